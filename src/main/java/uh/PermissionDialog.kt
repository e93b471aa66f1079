package uh

import android.app.Activity
import android.app.AlertDialog
import com.zenbetix.compass.R

/** Tells why the location is needed; confirm runs the screen's action, cancel closes. */
class PermissionDialog(private val activity: Activity) {
    var onConfirm: (() -> Unit)? = null

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_location_title)
            .setMessage(R.string.permission_location_message)
            .setPositiveButton(R.string.allow) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
