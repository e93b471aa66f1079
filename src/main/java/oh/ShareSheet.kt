/*
 * Writes a bitmap into the shared media store as a JPEG on an RxJava IO thread and reports the
 * outcome on the Android main thread. show() wraps save() in a Single, so any exception inside
 * save reaches the error branch and becomes onSaveFailed. Such exceptions include a null bitmap, a
 * refused insert or a missing output stream. save() works in a fixed order: it inserts a media
 * store row with name, type and relative folder, then writes the compressed bytes to the returned
 * uri, then queries the row back for its file path. The listener is read only when the result
 * arrives.
 */
package oh

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import com.zenbetix.compass.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Saves the bitmap as a JPEG in the device's pictures through the media store, off the main
 * thread, and tells its listener on the main thread.
 */
class ShareSheet(private val activity: Activity, private val bitmap: Bitmap?) {

    interface SaveResultListener {
        fun onSaved(path: String?, uriSave: Uri?, name: String?, size: String?)
        fun onSaveFailed()
    }

    private class Saved(val path: String, val uri: Uri, val name: String, val size: String)

    var listener: SaveResultListener? = null

    fun show() {
        Single.fromCallable { save() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listener?.onSaved(it.path, it.uri, it.name, it.size) },
                { it.printStackTrace(); listener?.onSaveFailed() }
            )
    }

    /**
     * The steps must run in this order, because the uri that receives the bytes only exists after
     * the insert succeeds.
     */
    private fun save(): Saved {
        val photo = bitmap ?: throw IOException("No photo")
        val name = "IMG_${System.currentTimeMillis()}.jpg"
        val folder = "${Environment.DIRECTORY_PICTURES}/${activity.getString(R.string.app_name)}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, folder)
        }
        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("The media store refused the photo")
        // The whole JPEG is built in memory at quality 95 before the stream opens, so its byte
        // count is known for the size reported to the listener.
        val bytes = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        (resolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")).use { it.write(bytes) }
        // If the query gives no cursor, no row or a null DATA string, the path falls back to the
        // relative folder plus the file name, not an absolute path.
        @Suppress("DEPRECATION")
        val path = resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "$folder/$name"
        return Saved(path, uri, name, Formatter.formatShortFileSize(activity, bytes.size.toLong()))
    }
}
