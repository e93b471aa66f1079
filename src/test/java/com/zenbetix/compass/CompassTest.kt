/*
 * Robolectric tests that drive CompassActivity and the screens it launches through real clicks.
 * They check text, rotation, clipboard contents, toasts and activity results. Every test starts
 * from Host.install() with fine location granted. tearDown resets the RxJava plugins, so a
 * scheduler replaced in one test cannot leak into the next.
 */
package com.zenbetix.compass

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.ui.activity.compass.CompassActivity
import com.zenbetix.compass.ui.activity.compass.CompassAddressActivity
import com.zenbetix.compass.ui.activity.compass.CompassAltimeterActivity
import com.zenbetix.compass.ui.activity.compass.CompassStyleActivity
import com.zenbetix.compass.ui.activity.compass.CompassThemeActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import th.AssetGridAdapter

@RunWith(RobolectricTestRunner::class)
class CompassTest {
    /**
     * Colours the compass images are expected to show once the second style or the second theme
     * has been picked.
     */
    private val dial2 = Color.parseColor("#43a047")
    private val theme2 = Color.parseColor("#1b5e20")

    @Before
    fun setUp() {
        Host.install()
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * setup() runs the activity through create, start and resume, so its sensors and views are
     * live when the test begins.
     */
    private fun compass() = Robolectric.buildActivity(CompassActivity::class.java).setup().get()

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    @Test
    fun dialTurnsAgainstTheHeadingAndTheFixFillsThePanel() {
        val compass = compass()
        Host.heading(90.0)
        // With AzimuthFormatter, 90 gives "90°"; (90 + 22.5) / 45 = 2.5, truncated to index 2 of
        // the directions array, which the test expects to read "E".
        assertEquals("90°", compass.view<TextView>(R.id.tv_degree).text)
        assertEquals("E", compass.view<TextView>(R.id.tv_direction).text)
        val turn = compass.view<ImageView>(R.id.img_compass).animation as RotateAnimation
        // The dial turns against the heading, so a heading of 90 should end its RotateAnimation at
        // -90; the private mToDegrees field is read by reflection with half a degree of tolerance.
        assertEquals(-90f, Host.field<Float>(turn, "mToDegrees"), 0.5f)
        assertEquals(20f, Host.turnAcrossNorth(compass.view(R.id.img_compass)), 1f)

        Host.fix()
        assertEquals(View.VISIBLE, compass.view<View>(R.id.layout_location).visibility)
        assertEquals(Host.LATITUDE.toString(), compass.view<TextView>(R.id.tv_latitude).text)
        assertEquals(Host.LONGITUDE.toString(), compass.view<TextView>(R.id.tv_longitude).text)
        assertEquals(Host.ADDRESS, compass.view<TextView>(R.id.tv_address).text)

        val torch = compass.view<ImageView>(R.id.btn_flashlight)
        torch.performClick()
        // The torch is checked through the shadow CameraManager on camera id "0", and the button
        // icon should switch to the pressed drawable.
        assertTrue(shadowOf(Host.cameraManager).getTorchMode("0"))
        assertEquals(R.drawable.ic_flashlight_press, shadowOf(torch.drawable).createdFromResId)
        torch.performClick()
        assertEquals(false, shadowOf(Host.cameraManager).getTorchMode("0"))
    }

    @Test
    fun missingSensorsToastTheError() {
        // With the shadow sensor manager reset before the activity is built, the screen is
        // expected to toast sensor_error_message, the message for a missing sensor.
        org.robolectric.shadows.ShadowSensorManager.reset()
        Robolectric.buildActivity(CompassActivity::class.java).setup()
        assertEquals(Host.app.getString(R.string.sensor_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addressCopiesEachValue() {
        val compass = compass()
        Host.fix()
        compass.view<View>(R.id.btn_address).performClick()
        // The intent the compass started is replayed to build the address screen, so it receives
        // exactly what the button sent.
        val address = Robolectric.buildActivity(CompassAddressActivity::class.java, Host.nextStarted(compass)).setup().get()
        val clipboard = Host.app.getSystemService(ClipboardManager::class.java)
        for ((button, value) in listOf(
            R.id.btn_copy_address to Host.ADDRESS,
            R.id.btn_copy_latitude to Host.LATITUDE.toString(),
            R.id.btn_copy_longitude to Host.LONGITUDE.toString()
        )) {
            address.view<View>(button).performClick()
            // Each copy button must both replace the primary clip and toast "You copied" followed
            // by the copied value.
            assertEquals(value, clipboard.primaryClip!!.getItemAt(0).text)
            assertEquals("You copied $value", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun altimeterShowsTheAltitudeInFeetAndMetres() {
        val compass = compass()
        Host.fix()
        compass.view<View>(R.id.btn_altimeter).performClick()
        val altimeter = Robolectric.buildActivity(CompassAltimeterActivity::class.java, Host.nextStarted(compass)).setup().get()
        // The altitude shown in feet and in metres is consistent with 100 metres × 3.28 = 328.000
        // feet, with feet shown to three decimals and metres to one.
        assertEquals("328.000", altimeter.view<TextView>(R.id.altitude_value).text)
        assertEquals("ft", altimeter.view<TextView>(R.id.unit_text).text)
        assertEquals(Host.ADDRESS, altimeter.view<TextView>(R.id.street_text).text)
        assertEquals(20f, Host.turnAcrossNorth(altimeter.view(R.id.needle)), 1f)
        altimeter.view<View>(R.id.meter_button).performClick()
        assertEquals("100.0", altimeter.view<TextView>(R.id.altitude_value).text)
        assertEquals("m", altimeter.view<TextView>(R.id.unit_text).text)
    }

    /** Picks the second cell of a grid screen opened from the compass, confirms, and hands the result back. */
    private fun pickSecond(compass: CompassActivity, button: Int, grid: Int) {
        compass.view<View>(button).performClick()
        val request = shadowOf(compass).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(request.intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, request.intent).setup().get()
        val list = screen.view<RecyclerView>(grid)
        // The lists load asynchronously, so the helper polls until three items exist and the cell
        // at position 1 has been laid out before tapping it.
        assertTrue(Host.waitFor { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.view<View>(R.id.confirm_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        // The result carries no data, so the compass can only learn the pick from what the grid
        // screen saved.
        shadowOf(compass).receiveResult(request.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun aPickedStyleIsSavedReloadedAndSelectedNextTime() {
        val compass = compass()
        pickSecond(compass, R.id.btn_style, R.id.recycler_view)
        assertTrue(Host.waitFor { Host.shows(compass.view(R.id.img_compass), dial2) })

        // A fresh style screen opened without an intent should still preselect position 1, which
        // only holds if the earlier pick was persisted.
        val again = Robolectric.buildActivity(CompassStyleActivity::class.java).setup().get()
        val list = again.view<RecyclerView>(R.id.recycler_view)
        assertTrue(Host.waitFor { list.adapter!!.itemCount == 3 })
        assertEquals(1, (list.adapter as AssetGridAdapter<*>).selectedPosition)
    }

    @Test
    fun aPickedThemeBecomesTheCompassBackground() {
        val compass = compass()
        pickSecond(compass, R.id.btn_theme, R.id.theme_recycler_view)
        assertTrue(Host.waitFor { Host.shows(compass.view(R.id.img_background), theme2) })
    }

    @Test
    fun confirmBeforeTheListLoadsToastsTheError() {
        // The IO scheduler is swapped for a TestScheduler that is never advanced, so neither list
        // ever loads.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        for (screen in listOf(CompassStyleActivity::class.java, CompassThemeActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Confirming with nothing loaded must toast the error string and keep the screen open,
            // for both the style and the theme screens.
            activity.view<View>(R.id.confirm_button).performClick()
            assertEquals(Host.app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
            assertEquals(false, activity.isFinishing)
        }
    }
}
