package vh

import android.content.Context
import com.zenbetix.compass.R
import kotlin.math.roundToInt

class AzimuthFormatter(context: Context) {
    private val directions = context.resources.getStringArray(R.array.directions)

    fun formatDegrees(azimuth: Float) = "${azimuth.roundToInt() % 360}°"

    /** One of eight directions, each 45 degrees wide and centred on its own heading. */
    fun formatDirection(azimuth: Float): String =
        directions[((((azimuth % 360f) + 360f) % 360f + 22.5f) / 45f).toInt() % 8]
}
