/*
 * Stand-in for the outside colour picker view, which no registry serves: a field of hues from
 * left to right, paler towards the top, that reports the touched colour to its subscribers.
 */
package colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val observers = ArrayList<(color: Int, isInitialize: Boolean, isPicked: Boolean) -> Unit>()
    private val huePaint = Paint()
    private val palePaint = Paint()

    fun subscribe(observer: (color: Int, isInitialize: Boolean, isPicked: Boolean) -> Unit) {
        observers.add(observer)
    }

    fun setInitialColor(color: Int) {
        observers.forEach { it(color, true, false) }
    }

    /** Hue runs 0..360 across the width, saturation 0..1 down the height, at full brightness. */
    private fun colorAt(x: Float, y: Float): Int {
        val hue = (x / width).coerceIn(0f, 1f) * 360f
        val saturation = (y / height).coerceIn(0f, 1f)
        return Color.HSVToColor(floatArrayOf(hue, saturation, 1f))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val hues = intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED)
        huePaint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        palePaint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), huePaint)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), palePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            val color = colorAt(event.x, event.y)
            observers.forEach { it(color, false, true) }
        }
        return true
    }
}
