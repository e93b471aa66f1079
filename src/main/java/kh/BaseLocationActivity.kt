package kh

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import wh.CompassPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The location-and-time base of the compass, GPS camera and photo timestamp screens. Fixes come
 * from the platform LocationManager and the street from Geocoder; the screen hears of each step
 * through its PermissionCallback.
 */
abstract class BaseLocationActivity : BaseActivity(), LocationListener {

    interface PermissionCallback {
        /** A fix arrived, or the time was refreshed. */
        fun updateLocationViews() {}

        /** No fix can be had. */
        fun onLocationFailed() {}

        /** The location permission was refused. */
        fun showFeedbackDialog() {}

        /** A capture was asked for and the camera permission is held. */
        fun onCameraReady() {}
    }

    var latitude = 0.0
    var longitude = 0.0
    var altitude = 0f
    var street = ""
    var dayValue = 0
    var monthValue = 0
    var yearText = ""

    private var callback: PermissionCallback? = null
    private var locationManager: LocationManager? = null

    fun initLocationClient(callback: PermissionCallback) {
        this.callback = callback
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        refreshTime()
    }

    fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_REQUEST
        )
    }

    /**
     * Asks for what is missing first: the permission, then location turned on (showGpsDialog, whose
     * return continues through onLocationEnabled).
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        if (!LocationUtils.isLocationPermissionGranted(this)) {
            requestLocationPermission()
            return
        }
        if (!LocationUtils.isLocationEnabled(this)) {
            showGpsDialog()
            return
        }
        try {
            val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { manager.isProviderEnabled(it) }
            if (providers.isEmpty()) {
                callback?.onLocationFailed()
                return
            }
            providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?.let { onLocationChanged(it) }
            providers.forEach { manager.requestLocationUpdates(it, 5000L, 5f, this) }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onLocationFailed()
        }
    }

    fun onLocationEnabled() {
        startLocationUpdates()
    }

    open fun showGpsDialog() {
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQUEST)
    }

    /**
     * The settings screen reports no result, so its return is handed on as the resolution's
     * request 222: RESULT_OK when location is now on, RESULT_CANCELED when it is still off.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST) {
            val enabled = LocationUtils.isLocationEnabled(this)
            @Suppress("DEPRECATION")
            onActivityResult(222, if (enabled) RESULT_OK else RESULT_CANCELED, data)
        }
    }

    fun requestCapture() {
        if (LocationUtils.hasCameraPermission(this)) {
            callback?.onCameraReady()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            LOCATION_REQUEST -> if (granted) startLocationUpdates() else callback?.showFeedbackDialog()
            CAMERA_REQUEST -> if (granted) callback?.onCameraReady()
        }
    }

    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        altitude = location.altitude.toFloat()
        street = findStreet(location)
        CompassPrefs.setLocationString(this, street)
        callback?.updateLocationViews()
    }

    private fun findStreet(location: Location): String = try {
        @Suppress("DEPRECATION")
        Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
            ?.firstOrNull()?.getAddressLine(0) ?: street
    } catch (e: Exception) {
        e.printStackTrace()
        street
    }

    fun refreshTimestamp() {
        refreshTime()
        callback?.updateLocationViews()
    }

    private fun refreshTime() {
        val now = Calendar.getInstance()
        dayValue = now.get(Calendar.DAY_OF_MONTH)
        monthValue = now.get(Calendar.MONTH) + 1
        yearText = now.get(Calendar.YEAR).toString()
    }

    /** The view as drawn now, or null before it is laid out. */
    fun captureView(view: View): Bitmap? {
        if (view.width == 0 || view.height == 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun getDateText(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())

    fun getTimeText(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

    companion object {
        private const val LOCATION_REQUEST = 100
        private const val CAMERA_REQUEST = 101
        private const val SETTINGS_REQUEST = 102
    }
}
