/*
 * Tests the photo path from capture or gallery pick, through crop and timestamp, to the save
 * screen, using the media store, fix and sensor readings that Host provides. Screens pass bitmaps
 * through static setBitmap and getBitmap holders. So a test sets a bitmap before building a
 * screen, and reads the next screen's holder after the action that starts it. Gallery loading,
 * decoding and saving are awaited with Host.waitFor, while sensor and location updates apply once
 * Host.heading and Host.fix drain the looper. A stamped photo is recognised by a solid colour that
 * survives at the bottom right but is covered at the top left.
 */
package com.zenbetix.compass

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.ui.activity.MainActivity
import com.zenbetix.compass.ui.activity.PreviewActivity
import com.zenbetix.compass.ui.activity.timestamp.CameraGPSActivity
import com.zenbetix.compass.ui.activity.timestamp.CropActivity
import com.zenbetix.compass.ui.activity.timestamp.GalleryActivity
import com.zenbetix.compass.ui.activity.timestamp.PhotoTimestampActivity
import com.zenbetix.compass.ui.activity.timestamp.SavePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wh.BitmapUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    /**
     * Location permission is granted for every test, so screens go straight to waiting for the
     * fix.
     */
    @Before
    fun setUp() {
        Host.install()
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun text(activity: Activity, id: Int) = activity.view<TextView>(id).text.toString()

    /**
     * A single-colour bitmap, so any pixel the screens leave untouched still equals color exactly.
     */
    private fun solid(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** The photo keeps its colour at the bottom right, and the panel darkens its top left. */
    private fun assertStamped(photo: Bitmap, color: Int) {
        assertEquals(color, photo.getPixel(photo.width - 1, photo.height - 1))
        assertNotEquals(color, photo.getPixel(2, 2))
    }

    @Test
    fun gpsCameraShowsDateTimeFixHeadingAndTogglesTheOverlay() {
        val camera = Robolectric.buildActivity(CameraGPSActivity::class.java).setup().get()
        // The date is compared with today's in the default locale. The time is checked only for
        // its HH:mm shape, so a minute changing between screen and assertion cannot fail the test.
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date()), text(camera, R.id.tv_date))
        assertTrue(text(camera, R.id.tv_time).matches(Regex("\\d\\d:\\d\\d")))
        Host.fix()
        // Coordinates appear as Double.toString of the fix, for example 21.0285, and the address
        // comes from HostGeocoder.
        assertEquals(Host.LATITUDE.toString(), text(camera, R.id.tv_latitude))
        assertEquals(Host.LONGITUDE.toString(), text(camera, R.id.tv_longitude))
        assertEquals(Host.ADDRESS, text(camera, R.id.tv_address))
        // A heading of 180 shows the direction and the degrees together: S 180°.
        Host.heading(180.0)
        assertEquals("S 180°", text(camera, R.id.tv_azimuth))

        val toggle = camera.view<ImageView>(R.id.btn_compass)
        // The first click hides the compass image and gives the button its normal icon; the second
        // shows the compass frame again.
        toggle.performClick()
        assertEquals(View.INVISIBLE, camera.view<View>(R.id.img_compass).visibility)
        assertEquals(R.drawable.ic_compass_normal, shadowOf(toggle.drawable).createdFromResId)
        toggle.performClick()
        assertEquals(View.VISIBLE, camera.view<View>(R.id.compass_frame).visibility)
    }

    @Test
    fun captureAsksForTheCameraAndTheOverlayStepStampsThePanel() {
        // With the camera denied, the capture click only requests the camera permission.
        Host.deny(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraGPSActivity::class.java).setup().get()
        Host.fix()
        camera.view<View>(R.id.btn_capture).performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(camera).lastRequestedPermission.requestedPermissions.toList())

        // composeOverlay is private, so it is called by reflection on a 400x300 blue bitmap. It
        // must stamp the panel, keep the width and start SavePhotoActivity with the result.
        val compose = CameraGPSActivity::class.java.getDeclaredMethod("composeOverlay", Bitmap::class.java)
        compose.isAccessible = true
        compose.invoke(camera, solid(400, 300, Color.BLUE))
        assertEquals(SavePhotoActivity::class.java.name, Host.nextStarted(camera).component?.className)
        val stamped = SavePhotoActivity.getBitmap()!!
        assertEquals(400, stamped.width)
        assertStamped(stamped, Color.BLUE)
    }

    @Test
    fun galleryListsPhotosNewestFirstAndOpensCrop() {
        // Two photos with date_added 1000 and 2000. Newest first puts the blue one at position 0.
        Host.addPhoto(solid(60, 40, Color.RED), dateAdded = 1000)
        val newer = Host.addPhoto(solid(60, 40, Color.BLUE), dateAdded = 2000)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val list = gallery.view<RecyclerView>(R.id.recycler_view)
        // The list loads in the background, and position 0 must also be laid out before its cell
        // can be read.
        assertTrue(Host.waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null })
        assertEquals(View.GONE, gallery.view<View>(R.id.empty_view).visibility)
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView as ImageView
        assertTrue(Host.waitFor { cell.drawable != null })
        // near allows for JPEG encoding and thumbnail scaling shifting the blue slightly.
        assertTrue(Host.near(Color.BLUE, Host.centerColor(cell)))
        cell.performClick()
        val crop = Host.nextStarted(gallery)
        assertEquals(CropActivity::class.java.name, crop.component?.className)
        // The crop screen receives exactly the content URI that insert returned for the newer row.
        assertEquals(newer, crop.getParcelableExtra(CropActivity.EXTRA_URI_KEY, Uri::class.java))
    }

    @Test
    fun anEmptyStoreShowsTheEmptyViewAndAnUnreadablePhotoToastsTheError() {
        val empty = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        assertTrue(Host.waitFor { empty.view<View>(R.id.empty_view).visibility == View.VISIBLE })

        // This row's file holds text. It still appears in the list, but opening it must show the
        // error toast and start nothing.
        Host.addFile { it.write("not an image".toByteArray()) }
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val list = gallery.view<RecyclerView>(R.id.recycler_view)
        assertTrue(Host.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Host.app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(gallery).nextStartedActivity)
    }

    @Test
    fun cropHandsOnExactlyTheFramedPart() {
        val uri = Host.addPhoto(Host.halves(400, 200, Color.RED, Color.BLUE))
        val crop = Robolectric.buildActivity(CropActivity::class.java, Intent().putExtra(CropActivity.EXTRA_URI_KEY, uri)).setup().get()
        assertTrue(Host.waitFor { crop.view<View>(R.id.loading_view).visibility == View.GONE })
        val view = crop.view<View>(R.id.crop_image_view)
        // The 400x200 photo is expected to be fitted by the smaller scale and centred. For
        // example, a 1080x1500 view gives scale 2.7 and an image box of 1080x540 from y 480 to
        // 1020, and the lines below compute those edges.
        val scale = minOf(view.width / 400f, view.height / 200f)
        val left = (view.width - 400 * scale) / 2
        val top = (view.height - 200 * scale) / 2
        val right = left + 400 * scale
        val bottom = top + 200 * scale
        // Narrow the frame to the left half by its bottom-right corner, then drag it to the right half.
        Host.touch(view, MotionEvent.ACTION_DOWN, right - 1, bottom - 1)
        // Moving the corner to photo x 200 leaves a 200x200 frame over the left half.
        Host.touch(view, MotionEvent.ACTION_MOVE, left + 200 * scale, bottom - 1)
        Host.touch(view, MotionEvent.ACTION_UP, left + 200 * scale, bottom - 1)
        // The drag starts inside the frame, at photo (100, 100), and moves it 200 photo pixels to
        // the right.
        Host.touch(view, MotionEvent.ACTION_DOWN, left + 100 * scale, top + 100 * scale)
        Host.touch(view, MotionEvent.ACTION_MOVE, left + 300 * scale, top + 100 * scale)
        Host.touch(view, MotionEvent.ACTION_UP, left + 300 * scale, top + 100 * scale)

        crop.view<View>(R.id.confirm_button).performClick()
        assertEquals(PhotoTimestampActivity::class.java.name, Host.nextStarted(crop).component?.className)
        val part = PhotoTimestampActivity.getBitmap()!!
        // Each side may be off by 2 pixels of rounding; the failure message shows the actual size.
        assertTrue("${part.width}x${part.height}", abs(part.width - 200) <= 2 && abs(part.height - 200) <= 2)
        // Both sides of the result, 3 pixels in from each edge, must be blue, so none of the red
        // half was kept.
        assertTrue(Host.near(Color.BLUE, part.getPixel(3, 100)))
        assertTrue(Host.near(Color.BLUE, part.getPixel(part.width - 3, 100)))
        assertTrue(crop.isFinishing)

        // Cancelling only finishes the screen.
        val cancelled = Robolectric.buildActivity(CropActivity::class.java, Intent().putExtra(CropActivity.EXTRA_URI_KEY, uri)).setup().get()
        cancelled.view<View>(R.id.cancel_button).performClick()
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun largePhotosAreSampledDownToTheLimit() {
        // 4000x1000 against a 1920 limit. Halving once gives 2000, still over the limit; halving
        // again gives 1000, which fits. So the result is 1000x250 rather than a scale to exactly
        // 1920.
        val uri = Host.addPhoto(solid(4000, 1000, Color.GREEN))
        val bitmap = BitmapUtils(Host.app).loadBitmap(Host.app, uri, 1920, 1920)!!
        assertEquals(1000, bitmap.width)
        assertEquals(250, bitmap.height)
    }

    @Test
    fun timestampShowsTheDatePartsAndSaveStampsThem() {
        PhotoTimestampActivity.setBitmap(solid(300, 200, Color.BLUE))
        // A rotation recreates the screen, and the photo stays for the new one.
        val stamp = Robolectric.buildActivity(PhotoTimestampActivity::class.java).setup().recreate().get()
        // Today is read before the refresh, so day, month and year match unless the date changes
        // during the test.
        val now = Calendar.getInstance()
        Host.fix()
        assertEquals(View.VISIBLE, stamp.view<View>(R.id.layout_location).visibility)
        // The fields are blanked so that the refresh is what fills them again.
        for (id in listOf(R.id.tv_day, R.id.tv_date, R.id.tv_time)) stamp.view<TextView>(id).text = ""
        stamp.view<View>(R.id.btn_refresh).performClick()
        assertTrue(text(stamp, R.id.tv_date).matches(Regex("\\d\\d/\\d\\d/\\d{4}")))
        assertTrue(text(stamp, R.id.tv_time).matches(Regex("\\d\\d:\\d\\d")))
        assertEquals(now.get(Calendar.DAY_OF_MONTH).toString(), text(stamp, R.id.tv_day))
        assertEquals((now.get(Calendar.MONTH) + 1).toString(), text(stamp, R.id.tv_month))
        assertEquals(now.get(Calendar.YEAR).toString(), text(stamp, R.id.tv_year))
        // The photo view must keep the bitmap's 300:200 aspect, 1.5, within 0.02.
        val photo = stamp.view<ImageView>(R.id.iv_photo).layoutParams
        assertEquals(1.5f, photo.width.toFloat() / photo.height, 0.02f)

        // Saving stamps the panel onto the full 300-wide photo and hands it to SavePhotoActivity.
        stamp.view<View>(R.id.btn_save).performClick()
        assertEquals(SavePhotoActivity::class.java.name, Host.nextStarted(stamp).component?.className)
        val saved = SavePhotoActivity.getBitmap()!!
        assertEquals(300, saved.width)
        assertStamped(saved, Color.BLUE)
    }

    @Test
    fun saveWritesAJpegAndSharesPreviewsAndGoesHome() {
        val photo = solid(120, 80, Color.RED)
        SavePhotoActivity.setBitmap(photo)
        val opened = Robolectric.buildActivity(SavePhotoActivity::class.java).setup()
        // Saving runs in the background, and layout_loading is hidden once it finishes, both
        // before and after the recreate.
        assertTrue(Host.waitFor { opened.get().view<View>(R.id.layout_loading).visibility == View.GONE })
        // A rotation recreates the screen, and the photo stays for the new one.
        val save = opened.recreate().get()
        assertTrue(Host.waitFor { save.view<View>(R.id.layout_loading).visibility == View.GONE })
        val path = text(save, R.id.tv_path).removePrefix(Host.app.getString(R.string.path) + ": ")
        val jpeg = BitmapFactory.decodeFile(path)
        assertEquals(120, jpeg.width)
        assertTrue(File(path).length() > 0)
        assertEquals(Host.app.getString(R.string.save_photo_success) + ": " + path, ShadowToast.getTextOfLatestToast())

        save.view<View>(R.id.btn_share).performClick()
        val chooser = Host.nextStarted(save)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared stream is a media store URI, which is handled by MediaStoreProvider in these
        // tests.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().startsWith("content://media/"))

        // With no matching app installed, the Facebook button only toasts. Once a package named
        // com.twitter.android is installed, the Twitter button sends its intent to that package.
        save.view<View>(R.id.btn_facebook).performClick()
        assertEquals(Host.app.getString(R.string.need_install_app), ShadowToast.getTextOfLatestToast())
        shadowOf(Host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        save.view<View>(R.id.btn_twitter).performClick()
        assertEquals("com.twitter.android", Host.nextStarted(save).`package`)

        save.view<View>(R.id.iv_photo).performClick()
        // The photo click starts PreviewActivity, which is then built from that very intent and
        // must show the bitmap given to setBitmap.
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, Host.nextStarted(save)).setup().get()
        val shown = preview.findViewById<View>(android.R.id.content) as android.view.ViewGroup
        assertEquals(photo, ((shown.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)

        // Home starts MainActivity with CLEAR_TASK set and finishes this screen.
        save.view<View>(R.id.btn_home).performClick()
        val home = Host.nextStarted(save)
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(save.isFinishing)
    }

    @Test
    fun aFailedSaveToastsAndCloses() {
        // With no bitmap set, saving fails. The screen must toast save_photo_failed and finish
        // itself, which waitFor awaits.
        SavePhotoActivity.setBitmap(null)
        val save = Robolectric.buildActivity(SavePhotoActivity::class.java).setup().get()
        assertTrue(Host.waitFor { save.isFinishing })
        assertEquals(Host.app.getString(R.string.save_photo_failed), ShadowToast.getTextOfLatestToast())
    }
}
