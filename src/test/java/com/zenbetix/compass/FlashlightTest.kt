/*
 * Robolectric tests for FlashlightActivity and the screens it launches, covering the torch button,
 * blinking, the colour screen, the warning light and the magnifier. The last test checks
 * ImageUtil's decode and rotation. Torch state is always read from the shadow CameraManager for
 * camera id "0". Delayed work is driven by advancing the main looper's clock with later() rather
 * than by real waiting.
 */
package com.zenbetix.compass

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.core.Camera
import com.zenbetix.compass.ui.activity.flashlight.ColorActivity
import com.zenbetix.compass.ui.activity.flashlight.FlashlightActivity
import com.zenbetix.compass.ui.activity.flashlight.MagnifierActivity
import com.zenbetix.compass.ui.activity.flashlight.WarningLightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import wh.ImageUtil
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class FlashlightTest {
    @Before
    fun setUp() = Host.install()

    private fun torchOn() = shadowOf(Host.cameraManager).getTorchMode("0")

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * Advances the paused main looper by the given milliseconds and runs every post that falls due
     * in that window.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    @Test
    fun torchLightsAsItOpensAndThePowerButtonSwitchesIt() {
        val flashlight = Robolectric.buildActivity(FlashlightActivity::class.java).setup().get()
        val power = flashlight.view<ImageView>(R.id.btn_power)
        // The torch must already be on after setup, before any click.
        assertTrue(torchOn())
        assertEquals(R.drawable.ic_turn_on, shadowOf(power.drawable).createdFromResId)
        power.performClick()
        assertEquals(false, torchOn())
        assertEquals(R.drawable.ic_turn_off, shadowOf(power.drawable).createdFromResId)
        power.performClick()
        assertTrue(torchOn())

        Host.heading(45.0)
        // 45 degrees gives "45°", and (45 + 22.5) / 45 = 1.5, truncated to index 1 of the
        // directions array, which is expected to read "NE".
        assertEquals("45° NE", flashlight.view<TextView>(R.id.tv_azimuth).text)
        assertEquals(20f, Host.turnAcrossNorth(flashlight.view(R.id.img_compass)), 1f)
    }

    @Test
    fun blinkRateTwoTogglesEveryHalfSecondUntilThePowerButton() {
        val flashlight = Robolectric.buildActivity(FlashlightActivity::class.java).setup().get()
        val bar = flashlight.view<SeekBar>(R.id.seek_bar_blink)
        val listener = Host.seekBarListener(bar)
        // The seek bar listener is called by hand around the progress change, as a drag would call
        // it, so the activity sees a completed change to rate 2.
        listener.onStartTrackingTouch(bar)
        bar.progress = 2
        listener.onStopTrackingTouch(bar)
        // At rate 2 the torch should flip on every 500 ms step: on, off, on, off.
        val states = (1..4).map { later(500); torchOn() }
        assertEquals(listOf(true, false, true, false), states)

        // The power button must stop the blinking entirely, so the torch stays off across two
        // further seconds.
        flashlight.view<View>(R.id.btn_power).performClick()
        later(2000)
        assertEquals(false, torchOn())

        // Blinking again, then the magnifier: the torch goes off and stays off while it shows.
        Host.grant(Manifest.permission.CAMERA)
        flashlight.view<View>(R.id.btn_power).performClick()
        later(500)
        flashlight.view<View>(R.id.btn_magnifier).performClick()
        assertEquals(MagnifierActivity::class.java.name, Host.nextStarted(flashlight).component?.className)
        // While the magnifier is shown, two more blink periods must pass with the torch off.
        assertEquals(listOf(false, false), (1..2).map { later(500); torchOn() })
    }

    @Test
    fun buttonsOpenColourWarningAndMagnifier() {
        val flashlight = Robolectric.buildActivity(FlashlightActivity::class.java).setup().get()
        flashlight.view<View>(R.id.btn_color).performClick()
        assertEquals(ColorActivity::class.java.name, Host.nextStarted(flashlight).component?.className)
        flashlight.view<View>(R.id.btn_warning).performClick()
        assertEquals(WarningLightActivity::class.java.name, Host.nextStarted(flashlight).component?.className)

        // Camera denied: the magnifier button asks for the permission, and a denied answer must
        // open the app details settings screen instead of the magnifier.
        Host.deny(Manifest.permission.CAMERA)
        flashlight.view<View>(R.id.btn_magnifier).performClick()
        val request = shadowOf(flashlight).lastRequestedPermission
        flashlight.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.nextStarted(flashlight).action)

        // Once the camera is granted, the same button goes straight to the magnifier.
        Host.grant(Manifest.permission.CAMERA)
        flashlight.view<View>(R.id.btn_magnifier).performClick()
        assertEquals(MagnifierActivity::class.java.name, Host.nextStarted(flashlight).component?.className)
    }

    @Test
    fun warningLightSwapsItsImagesEveryHalfSecond() {
        val warning = Robolectric.buildActivity(WarningLightActivity::class.java).setup().get()
        val top = warning.view<ImageView>(R.id.top_image)
        // Expected centre colours of the two warning images; every 500 ms the lit and unlit images
        // trade places.
        val lit = Color.parseColor("#ff1744")
        val unlit = Color.parseColor("#5d1010")
        assertEquals(lit, Host.centerColor(top))
        later(500)
        assertEquals(unlit, Host.centerColor(top))
        assertEquals(lit, Host.centerColor(warning.view(R.id.bottom_image)))
        later(500)
        assertEquals(lit, Host.centerColor(top))
    }

    @Test
    fun colourScreenTakesThePickedColourBrightnessAndHidesItsControls() {
        val screen = Robolectric.buildActivity(ColorActivity::class.java).setup().get()
        val preview = screen.view<View>(R.id.color_preview)
        val picker = screen.view<View>(R.id.color_picker)
        assertEquals(Color.WHITE, (preview.background as android.graphics.drawable.ColorDrawable).color)
        // A press one third of the way across the picker, on its bottom edge, is expected to set
        // the preview to pure green.
        Host.touch(picker, MotionEvent.ACTION_DOWN, picker.width / 3f, picker.height.toFloat())
        assertEquals(Color.GREEN, (preview.background as android.graphics.drawable.ColorDrawable).color)

        screen.view<SeekBar>(R.id.brightness_seek_bar).progress = 40
        // Brightness progress 40 is expected to become a window screenBrightness of 0.4.
        assertEquals(0.4f, screen.window.attributes.screenBrightness, 0.001f)

        // Tapping the preview hides both the picker and the brightness bar, and a second tap
        // brings them back.
        preview.performClick()
        assertEquals(View.GONE, picker.visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.brightness_seek_bar).visibility)
        preview.performClick()
        assertEquals(View.VISIBLE, picker.visibility)
    }

    @Test
    fun magnifierBindsTheBackCameraZoomsAndSwitchesItsTorch() {
        Host.grant(Manifest.permission.CAMERA)
        val magnifier = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        // Camera binding is asynchronous, so the test polls the activity's private camera field by
        // reflection until it is set.
        assertTrue(Host.waitFor { Host.field<Camera?>(magnifier, "camera") != null })
        val camera = Host.field<Camera>(magnifier, "camera")
        magnifier.view<SeekBar>(R.id.zoom_seek_bar).progress = 4
        // Zoom progress 4 is expected to settle at a zoom ratio of 3.
        assertTrue(Host.waitFor { camera.cameraInfo.zoomState.value?.zoomRatio == 3f })

        val flash = magnifier.view<ImageView>(R.id.flash_button)
        flash.performClick()
        assertEquals(R.drawable.ic_flashlight_press, shadowOf(flash.drawable).createdFromResId)
        flash.performClick()
        assertEquals(R.drawable.ic_flashlight_normal, shadowOf(flash.drawable).createdFromResId)
    }

    @Test
    fun refusedStorageAndCameraLeadToTheSettingsDialog() {
        val magnifier = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        // Both camera and storage are denied, so the capture button's request is answered as
        // refused.
        Host.deny(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        magnifier.view<View>(R.id.capture_button).performClick()
        val request = shadowOf(magnifier).lastRequestedPermission
        magnifier.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The refusal must show a dialog whose tv_setting view starts the app details settings
        // screen for a result.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(magnifier).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun capturesAreDecodedAndTurnedUpright() {
        // A 40 by 20 source split into red and blue parts at column 10, whose layout the rotation
        // test traces below.
        val wide = Host.halves(40, 20, Color.RED, Color.BLUE, split = 10)
        // The JPEG is written at quality 100 to keep colours close; near() still allows for
        // compression error.
        val jpeg = ByteArrayOutputStream().also { wide.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        // A 90-degree turn is clockwise, so column x of the 40-wide source becomes row x of the
        // 20-wide result. Row 2 lies before the split at 10 and row 37 lies far past it, and the
        // test expects red and blue there.
        val upright = ImageUtil.decodeBitmap(jpeg, 90)
        assertEquals(20, upright.width)
        assertEquals(40, upright.height)
        assertTrue(Host.near(Color.RED, upright.getPixel(10, 2)))
        assertTrue(Host.near(Color.BLUE, upright.getPixel(10, 37)))
        // Zero degrees returns the decoded bitmap unrotated, so its width stays 40.
        assertEquals(40, ImageUtil.decodeBitmap(jpeg, 0).width)
    }
}
