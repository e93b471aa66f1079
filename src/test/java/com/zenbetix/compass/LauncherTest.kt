/*
 * Checks that each of the main screen's four buttons starts its own activity. It clicks them in
 * turn on one MainActivity and reads the class of the next started intent.
 */
package com.zenbetix.compass

import com.zenbetix.compass.ui.activity.MainActivity
import com.zenbetix.compass.ui.activity.compass.CompassActivity
import com.zenbetix.compass.ui.activity.flashlight.FlashlightActivity
import com.zenbetix.compass.ui.activity.timestamp.CameraGPSActivity
import com.zenbetix.compass.ui.activity.timestamp.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun setUp() = Host.install()

    @Test
    fun eachButtonOpensItsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val buttons = listOf(
            R.id.btn_compass to CompassActivity::class.java,
            R.id.btn_flashlight to FlashlightActivity::class.java,
            R.id.btn_camera to CameraGPSActivity::class.java,
            R.id.btn_gallery to GalleryActivity::class.java
        )
        // nextStarted consumes one intent per click. If a click started more than one activity,
        // the leftover would be read by the next button's assertion.
        for ((id, screen) in buttons) {
            main.findViewById<android.view.View>(id).performClick()
            assertEquals(screen.name, Host.nextStarted(main).component?.className)
        }
    }
}
