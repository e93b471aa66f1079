/*
 * Answers permission and capability questions for the screens. Each check queries ContextCompat,
 * the package manager or LocationManager at the moment of the call and caches nothing, so grants
 * or settings changed while the app runs are seen on the next call.
 */
package kh

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object LocationUtils {

    /**
     * The shared test the permission checks build on.
     */
    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Either grant passes, so a coarse-only grant counts as permission.
     */
    fun isLocationPermissionGranted(context: Context) =
        isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasCameraPermission(context: Context) = isGranted(context, Manifest.permission.CAMERA)

    /**
     * Tests only WRITE_EXTERNAL_STORAGE.
     */
    fun checkStoragePermission(context: Context) =
        isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The camera's torch needs the camera permission and a flash. */
    fun checkFlashPermission(context: Context) = hasCameraPermission(context) && isTorchAvailable(context)

    /**
     * A hardware feature of the device, independent of any permission.
     */
    fun isTorchAvailable(context: Context) =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /** Location turned on in the system settings. */
    fun isLocationEnabled(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

    /** Opens this app's page in the system settings. */
    fun openPermissionSettings(context: Context) {
        // Pass an Activity: the intent carries no FLAG_ACTIVITY_NEW_TASK, which startActivity from
        // other contexts requires.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
