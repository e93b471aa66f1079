package kh

import androidx.activity.ComponentActivity

/**
 * The plain base of every screen: a ComponentActivity gives the screens result launchers, the
 * layout inflater and a lifecycle owner for CameraX.
 */
open class BaseActivity : ComponentActivity()
