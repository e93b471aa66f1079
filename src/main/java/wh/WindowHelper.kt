package wh

import android.app.Activity
import android.view.WindowManager

object WindowHelper {
    /** Keeps the screen on while the colour shows. */
    fun setupWindow(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
