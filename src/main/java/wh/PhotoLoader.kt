/*
 * Queries the media store for all images, sorted by date added with the newest first. It builds
 * one PhotoItem per row from the row's file path, its content uri and a flag set when the image
 * cannot be decoded. Each image is opened once during the load to test it, so the load does more
 * work the larger the library.
 */
package wh

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.zenbetix.compass.bean.PhotoItem

object PhotoLoader {

    /** The device's images, newest first; one that does not decode is flagged is_error. */
    fun loadPhotos(context: Context): List<PhotoItem> {
        val photos = ArrayList<PhotoItem>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        @Suppress("DEPRECATION")
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        context.contentResolver.query(
            collection, projection, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(0))
                // A null DATA value becomes an empty path, and the third argument is true when the
                // image fails the decode test.
                photos.add(PhotoItem(cursor.getString(1) ?: "", uri, !decodes(context, uri)))
            }
        }
        return photos
    }

    /**
     * A bounds-only decode reads the image header without allocating pixels. A null stream, an
     * unreadable header or any exception leaves a non-positive width or returns false, and all of
     * them count as not decodable.
     */
    private fun decodes(context: Context, uri: Uri): Boolean = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        bounds.outWidth > 0
    } catch (e: Exception) {
        false
    }
}
