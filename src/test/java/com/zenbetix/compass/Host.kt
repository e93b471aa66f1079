/*
 * Sets up the emulated device the tests run against and gives them ways to drive it. install
 * registers a back camera with a flash, optional accelerometer and magnetic sensors, enabled GPS
 * and a media-store provider. heading and fix push sensor events and a location into the shadowed
 * managers, then drain the main looper so app listeners have reacted before the test asserts.
 * waitFor instead polls for work that finishes off the main thread. The media helpers insert rows
 * through the content resolver, which reaches MediaStoreProvider, and then write bytes to the file
 * it assigns. install must run first, because send and the media helpers look up what it
 * registers.
 */
package com.zenbetix.compass

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfigurationMap
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Range
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.SeekBar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * The host's hardware through Robolectric's shadows: a back camera with a torch, the compass
 * sensors, a GPS fix with its address, and a media store.
 */
object Host {
    /**
     * The fix that fix() reports and that tests compare against; HostGeocoder answers ADDRESS for
     * any coordinates.
     */
    const val LATITUDE = 21.0285
    const val LONGITUDE = 105.8542
    const val ALTITUDE = 100.0
    const val ADDRESS = "12 Trang Tien, Hanoi"

    /**
     * A getter, so each access returns the application Robolectric made for the current test; the
     * managers below are looked up from it the same way, and !! fails at once if a service is
     * missing.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val cameraManager get() = app.getSystemService(CameraManager::class.java)!!
    val sensorManager get() = app.getSystemService(SensorManager::class.java)!!
    val locationManager get() = app.getSystemService(LocationManager::class.java)!!

    /**
     * Call from each test's setup before building an activity. With sensors = false, no
     * accelerometer or magnetometer is registered. The provider is registered under the MediaStore
     * authority, so resolver calls on MediaStore URIs reach MediaStoreProvider.
     */
    fun install(sensors: Boolean = true) {
        addBackCamera()
        if (sensors) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        }
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Describes camera "0" as a back-facing LIMITED device with a flash, 90-degree sensor
     * orientation, zoom from 1x to 8x and a stream map. The camera feature flag is also set on the
     * package manager, so code that checks flash through either source finds it.
     */
    private fun addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics)
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f)
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 8f))
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadow.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
        )
        // Nine output entries in all: each of the three formats gets 1920x1080, 640x480 and
        // 320x240.
        val builder = StreamConfigurationMapBuilder.newBuilder()
        // HAL formats: 0x21 JPEG, 0x22 PRIVATE, 0x23 YUV_420_888
        for (format in 0x21..0x23) for (size in listOf(Size(1920, 1080), Size(640, 480), Size(320, 240))) {
            builder.addOutputSize(format, size)
        }
        val map: StreamConfigurationMap = builder.build()
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        shadowOf(cameraManager).addCamera("0", characteristics)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
    }

    /**
     * These set what permission checks report from now on; a request's result still has to be
     * delivered to the activity by the test, as LocationBaseTest.answer does.
     */
    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    fun deny(vararg permissions: String) = shadowOf(app).denyPermissions(*permissions)

    /** Readings of a device lying flat with its top towards [degrees] from north. */
    fun heading(degrees: Double) {
        // Gravity along +z means face-up. The magnetic vector has a horizontal part of 22 rotated
        // by the heading, plus a downward part of -40. At 0 degrees it is (0, 22): north along the
        // device's top. At 90 degrees it is (-22, ~0): north lies to the left, so the top faces
        // east.
        val radians = Math.toRadians(degrees)
        send(Sensor.TYPE_ACCELEROMETER, floatArrayOf(0f, 0f, 9.81f))
        send(Sensor.TYPE_MAGNETIC_FIELD, floatArrayOf((-22 * sin(radians)).toFloat(), (22 * cos(radians)).toFloat(), -40f))
        // Drains the main looper so that whatever the listeners post, such as view updates and
        // animations, has run before the caller asserts.
        idle()
    }

    /** Turns the heading from 350 to 10 degrees and gives how far the dial's last animation turns. */
    fun turnAcrossNorth(dial: View): Float {
        heading(350.0)
        heading(10.0)
        val turn = dial.animation as RotateAnimation
        // Reads the animation's private start and end angles by reflection, and fails if the
        // dial's last animation is not a RotateAnimation. A turn of 20 degrees either way means
        // the dial crossed north the short way; 340 means it swung the long way round.
        return field<Float>(turn, "mFromDegrees") - field<Float>(turn, "mToDegrees")
    }

    /**
     * Builds an event for the sensor that install registered and hands it to the listeners held by
     * the shadow SensorManager.
     */
    private fun send(type: Int, values: FloatArray) {
        val sensor = sensorManager.getDefaultSensor(type)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build())
    }

    /**
     * Reports one GPS location at the constant coordinates, stamped with the current clock, then
     * drains the main looper so location listeners and the geocoding that follows can run.
     */
    fun fix() {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = LATITUDE
            longitude = LONGITUDE
            altitude = ALTITUDE
            time = System.currentTimeMillis()
        }
        shadowOf(locationManager).simulateLocation(location)
        idle()
    }

    /**
     * Runs every task already due on the main looper; it does not advance the looper's clock for
     * delayed ones.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done], for work that Rx, Glide or CameraX do off it. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Removes and returns the oldest intent the activity started that the test has not read yet,
     * or null; each call consumes one.
     */
    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** The colour at the centre of what an ImageView shows. */
    fun centerColor(view: ImageView): Int {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /**
     * A null drawable, or one that is not a bitmap, also gives false.
     */
    fun shows(view: ImageView, color: Int) = (view.drawable as? BitmapDrawable)?.let { centerColor(view) == color } ?: false

    /** A JPEG of the bitmap, filed in the media store. */
    fun addPhoto(bitmap: Bitmap, dateAdded: Long = 0) = addFile(dateAdded) { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

    /**
     * Inserts the row first, because the provider derives the file path from the new row id. Then
     * it opens that URI for writing, which reaches MediaStoreProvider.openFile. write may put any
     * bytes there, image or not. Every row is named photo.jpg. dateAdded is stored as given, so
     * the default 0 overrides the column's default of the current time.
     */
    fun addFile(dateAdded: Long = 0, write: (java.io.OutputStream) -> Unit): Uri {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg")
            put(MediaStore.Images.Media.DATE_ADDED, dateAdded)
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use(write)
        return uri
    }

    /** A bitmap whose left part is [left] and the rest [right]. */
    fun halves(width: Int, height: Int, left: Int, right: Int, split: Int = width / 2): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            // Fills the whole bitmap with right, then paints columns 0 up to split with left.
            // split defaults to width / 2, so a 400-wide bitmap gets x 0–199 left and x 200–399
            // right.
            eraseColor(right)
            Canvas(this).drawRect(0f, 0f, split.toFloat(), height.toFloat(), Paint().apply { color = left })
        }

    /**
     * Every event has down time 0 and the current event time; x and y are in the view's own
     * coordinates. The event comes from obtain's pool, so it is recycled after dispatch.
     */
    fun touch(view: View, action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Reads SeekBar's private listener field, the one the app set, so a test can call its
     * callbacks directly. It throws if no listener was set.
     */
    fun seekBarListener(seekBar: SeekBar) = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener")
        .apply { isAccessible = true }.get(seekBar) as SeekBar.OnSeekBarChangeListener

    /**
     * Sees only fields declared by the target's own runtime class, not inherited ones. The cast is
     * unchecked, so a wrong T fails only where the caller uses the value.
     */
    fun <T> field(target: Any, name: String): T {
        val field = target.javaClass.getDeclaredField(name).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return field.get(target) as T
    }

    /**
     * True when each of the red, green and blue bytes (shifts 16, 8 and 0) differs by at most 8;
     * alpha is ignored. Example: 0xFF0000FF against 0xFF0505F8 differs by 5, 5 and 7, so it
     * passes.
     */
    fun near(expected: Int, actual: Int) =
        listOf(16, 8, 0).all { shift -> Math.abs((expected shr shift and 0xff) - (actual shr shift and 0xff)) <= 8 }
}

/** The host's geocoder: every place is at [Host.ADDRESS]. */
@Implements(Geocoder::class)
class HostGeocoder {
    /**
     * Ignores maxResults and returns a single address that carries the requested coordinates. It
     * takes effect only where this class is named as a shadow in the Robolectric configuration.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply {
            setAddressLine(0, Host.ADDRESS)
            this.latitude = latitude
            this.longitude = longitude
        })

    companion object {
        // Geocoder.isPresent is static, so the shadow needs a @JvmStatic companion function.
        // Answering true lets code that checks it go on to getFromLocation.
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}

/**
 * The host's media store: images in a table, their bytes in files of the app's cache. Like a device
 * without stored thumbnails, it holds no thumbnail rows.
 */
class MediaStoreProvider : ContentProvider() {
    /**
     * An in-memory database made anew by every onCreate, so each test's provider starts with an
     * empty table.
     */
    private lateinit var db: SQLiteDatabase
    /**
     * Created on each access if missing; it needs the provider to be attached to a context.
     */
    private val folder get() = File(context!!.cacheDir, "media").apply { mkdirs() }

    /**
     * Closes the previous test's database before opening a new one. When an insert omits
     * date_added, it defaults to the current Unix time in seconds.
     */
    override fun onCreate(): Boolean {
        opened?.close()
        db = SQLiteDatabase.create(null)
        opened = db
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, " +
                "relative_path TEXT, date_added INTEGER DEFAULT (strftime('%s','now')))"
        )
        return true
    }

    /**
     * Ignores uri and puts every row in images. A row inserted without _data then gets the file
     * <cache>/media/<id>.jpg, so the path follows the id SQLite assigned. The returned URI is the
     * external images URI with that id appended, for example …/images/media/3.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val id = db.insert("images", null, row)
        if (!row.containsKey("_data")) {
            db.execSQL("UPDATE images SET _data = ? WHERE _id = ?", arrayOf(File(folder, "$id.jpg").path, id))
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }

    /**
     * Chooses by path. A URI with a thumbnails segment gets an empty cursor with the requested
     * columns, so thumbnail lookups find nothing. A URI ending in a number reads that one row and
     * ignores selection and sort. Any other URI queries the whole table with the caller's
     * selection, arguments and sort.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull()
        return if (uri.pathSegments.contains("thumbnails")) MatrixCursor(projection ?: arrayOf("_id"))
        else if (id == null) db.query("images", projection, selection, args, null, null, sort)
        else db.query("images", projection, "_id = ?", arrayOf(id.toString()), null, null, null)
    }

    /**
     * Looks up the row's _data path through query and opens that file in the requested mode;
     * parseMode("w") includes create, so the first write makes the file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        query(uri, arrayOf("_data"), null, null, null).use { it.moveToFirst(); return ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode)) }
    }

    /**
     * Every URI reports image/jpeg, whatever bytes were written.
     */
    override fun getType(uri: Uri) = "image/jpeg"

    private companion object {
        /** Closed when the next test opens its own, so that it is not left to the collector. */
        var opened: SQLiteDatabase? = null
    }

    /**
     * Updates and deletes change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
