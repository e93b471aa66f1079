package wh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

class BitmapUtils(context: Context) {

    /** Decodes the image with a power-of-two sample size, so neither side passes its maximum. */
    fun loadBitmap(context: Context, uri: Uri?, maxWidth: Int, maxHeight: Int): Bitmap? {
        if (uri == null) return null
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    companion object {
        /** Recycles the bitmap and gives null back for the field that held it. */
        fun recycle(bitmap: Bitmap?): Bitmap? {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
            return null
        }
    }
}
