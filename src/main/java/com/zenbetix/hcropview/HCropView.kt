/*
 * Lets the user pick a rectangle of a bitmap by touch and cuts that rectangle out at full
 * resolution. resetFrame fits the bitmap into the view and records where it lands in imageRect.
 * onTouchEvent moves or resizes frame in view pixels, and onDraw dims everything outside frame.
 * croppedBitmap maps frame back to bitmap pixels through the same fit scale. Both rects are shared
 * state that setImageBitmap and every size change reset, so a new layout pass discards the user's
 * frame.
 */
package com.zenbetix.hcropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a bitmap fitted to the view with a crop frame over it, at first the whole image. In
 * CropMode.FREE a drag inside the frame moves it and a drag at a corner resizes it, always within
 * the image. croppedBitmap is a new bitmap of the part under the frame.
 */
class HCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class CropMode { FREE }

    private var bitmap: Bitmap? = null
    private var cropMode = CropMode.FREE
    /**
     * Where the fitted bitmap is drawn, in view pixels; empty until the view has both a size and a
     * bitmap.
     */
    private val imageRect = RectF()
    /**
     * The crop rectangle in view pixels; move and resize clamp their touch input to imageRect.
     */
    private val frame = RectF()
    private val density = resources.displayMetrics.density
    /**
     * A corner counts as grabbed within 24 dp of it, which is 48 px on a density-2 screen.
     */
    private val touchRadius = 24 * density
    /**
     * The smallest side resize leaves the frame with, 32 dp.
     */
    private val minFrame = 32 * density
    /**
     * Index from cornerAt of the corner being dragged, or NONE.
     */
    private var corner = NONE
    /**
     * True while a drag that began inside the frame, but off every corner, is moving it.
     */
    private var moving = false
    /**
     * Previous touch position, so each ACTION_MOVE moves the frame by the step since the last
     * event rather than since ACTION_DOWN.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * ARGB with alpha 0x99 of 0xFF: a translucent black laid over the image outside the frame.
     */
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    fun setCropMode(mode: CropMode) {
        cropMode = mode
    }

    /** The frame is always placed at once: this view has no animation to turn on or off. */
    fun setAnimationEnabled(enabled: Boolean) {}

    /**
     * Refits at once if the view is laid out; otherwise onSizeChanged does it later. With null,
     * onDraw draws nothing and onTouchEvent declines every touch.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        resetFrame()
        invalidate()
    }

    /**
     * Recomputed on each read, and each read allocates a new bitmap, so read it once.
     */
    val croppedBitmap: Bitmap?
        get() {
            val source = bitmap ?: return null
            // Before layout imageRect is empty and scale would be 0, so the whole image is
            // returned as a copy instead.
            if (imageRect.isEmpty) return source.copy(Bitmap.Config.ARGB_8888, false)
            // imageRect holds the bitmap at one uniform scale, so its width ratio serves both
            // axes. Example: a 2000×1000 bitmap in a 1000×1000 view gives scale 0.5 and imageRect
            // (0, 250, 1000, 750).
            val scale = imageRect.width() / source.width
            // Frame edges are taken relative to imageRect and divided by scale. Continuing the
            // example, frame (100, 300, 500, 700) gives left 200 and top (300 − 250) / 0.5 = 100.
            val left = ((frame.left - imageRect.left) / scale).roundToInt().coerceIn(0, source.width - 1)
            val top = ((frame.top - imageRect.top) / scale).roundToInt().coerceIn(0, source.height - 1)
            // right and bottom are clamped to at least one pixel past left and top, so the crop is
            // never 0 wide or high. The example gives right 1000 and bottom 900, an 800×800 crop.
            val right = ((frame.right - imageRect.left) / scale).roundToInt().coerceIn(left + 1, source.width)
            val bottom = ((frame.bottom - imageRect.top) / scale).roundToInt().coerceIn(top + 1, source.height)
            val cropped = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888)
            // The source and destination rects have the same size, so pixels are copied 1:1 with
            // no scaling.
            Canvas(cropped).drawBitmap(source, Rect(left, top, right, bottom), Rect(0, 0, cropped.width, cropped.height), null)
            return cropped
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Each size change refits the bitmap and resets the frame to cover the whole image.
        resetFrame()
    }

    private fun resetFrame() {
        val source = bitmap ?: return
        // Before the first layout width and height are 0; imageRect is left as it was and
        // onSizeChanged fits later.
        if (width == 0 || height == 0) return
        // The smaller ratio fits the whole bitmap inside the view, leaving bars on one axis. A
        // 2000×1000 bitmap in 1000×1000 gives min(0.5, 1.0) = 0.5.
        val scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        val w = source.width * scale
        val h = source.height * scale
        // Centres the fitted image, so 1000×500 in a 1000×1000 view lands at (0, 250, 1000, 750).
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        // A new or refitted image starts with the frame over all of it.
        frame.set(imageRect)
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        canvas.drawBitmap(source, null, imageRect, null)
        // Four strips shade imageRect outside the frame. Full-width bands go above and below it,
        // then left and right bands go between its top and bottom, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint)
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint)
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint)
        // The outline is drawn last, so it sits over the shade.
        canvas.drawRect(frame, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch go on to the parent.
        if (bitmap == null || cropMode != CropMode.FREE) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tested first, so a touch near a corner resizes even when it is also
                // inside the frame.
                corner = cornerAt(x, y)
                moving = corner == NONE && frame.contains(x, y)
                // A down away from the frame is declined, so this view receives none of the rest
                // of that gesture.
                if (corner == NONE && !moving) return false
            }
            MotionEvent.ACTION_MOVE -> {
                // resize follows the finger's absolute position, while move uses only the step
                // since the previous event.
                if (corner != NONE) resize(x, y) else if (moving) move(x - lastX, y - lastY)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the drag state so that the next gesture starts fresh from ACTION_DOWN.
                corner = NONE
                moving = false
            }
        }
        // Stored after every handled event, including ACTION_DOWN, so the first ACTION_MOVE
        // measures from the down point.
        lastX = x
        lastY = y
        return true
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or NONE. */
    private fun cornerAt(x: Float, y: Float): Int {
        // Listed in the order the indices above give them, which resize relies on.
        val corners = listOf(frame.left to frame.top, frame.right to frame.top, frame.right to frame.bottom, frame.left to frame.bottom)
        // indexOfFirst yields -1, which is NONE, when no corner is within touchRadius. Where
        // corners overlap on a small frame, the lower index wins.
        return corners.indexOfFirst { (cx, cy) -> hypot(x - cx, y - cy) <= touchRadius }
    }

    private fun move(dx: Float, dy: Float) {
        // Each step is clamped to the room between the frame and the image edges, so the frame
        // stops flush with the image. Example: 10 px of room on the left turns dx = −30 into −10.
        frame.offset(
            dx.coerceIn(imageRect.left - frame.left, imageRect.right - frame.right),
            dy.coerceIn(imageRect.top - frame.top, imageRect.bottom - frame.bottom)
        )
    }

    private fun resize(x: Float, y: Float) {
        // The finger is clamped into the image, so an edge cannot be dragged past it.
        val cx = x.coerceIn(imageRect.left, imageRect.right)
        val cy = y.coerceIn(imageRect.top, imageRect.bottom)
        // Each corner moves only its own two edges, and each edge stops minFrame short of the
        // opposite edge. Example: at density 2, minFrame is 64 px, so with right at 300 a finger
        // at 280 gives left = min(280, 236) = 236.
        if (corner == 0 || corner == 3) frame.left = min(cx, frame.right - minFrame)
        if (corner == 1 || corner == 2) frame.right = max(cx, frame.left + minFrame)
        if (corner == 0 || corner == 1) frame.top = min(cy, frame.bottom - minFrame)
        if (corner == 2 || corner == 3) frame.bottom = max(cy, frame.top + minFrame)
    }

    private companion object {
        /**
         * Equals the −1 that indexOfFirst returns when nothing matches.
         */
        const val NONE = -1
    }
}
