package wh

import android.app.Activity
import android.app.AlertDialog
import com.zenbetix.compass.R
import kh.LocationUtils

/** Shown when the location permission was refused: says so and offers the app's settings page. */
class FeedbackDialog(private val activity: Activity) {
    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.permission_refused_message)
            .setPositiveButton(R.string.settings) { _, _ -> LocationUtils.openPermissionSettings(activity) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
