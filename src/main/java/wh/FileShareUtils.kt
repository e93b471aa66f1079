package wh

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Shares an image to any app through the chooser, or to one app by its package. */
object FileShareUtils {

    private fun sendIntent(uri: Uri) = Intent(Intent.ACTION_SEND)
        .setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** A file goes out through the app's FileProvider. */
    private fun fileUri(activity: Activity, file: File): Uri =
        FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)

    fun shareUri(activity: Activity, uri: Uri) {
        activity.startActivity(Intent.createChooser(sendIntent(uri), null))
    }

    fun shareFile(activity: Activity, file: File) {
        shareUri(activity, fileUri(activity, file))
    }

    fun shareUriToApp(packageName: String, activity: Activity, uri: Uri) {
        activity.startActivity(sendIntent(uri).setPackage(packageName))
    }

    fun shareFileToApp(packageName: String, activity: Activity, file: File) {
        shareUriToApp(packageName, activity, fileUri(activity, file))
    }
}
