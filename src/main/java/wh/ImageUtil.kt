package wh

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image

/** Decodes JPEG camera captures and turns them upright. */
object ImageUtil {

    /** The bytes of a JPEG capture, which come in its one plane. */
    fun toJpegBytes(image: Image): ByteArray {
        val buffer = image.planes[0].buffer
        return ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    fun toBitmap(image: Image): Bitmap = decodeBitmap(toJpegBytes(image), 0)

    fun decodeBitmap(bytes: ByteArray, rotationDegrees: Int): Bitmap =
        rotate(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), rotationDegrees)

    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
