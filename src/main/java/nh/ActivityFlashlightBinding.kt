/*
 * Resolves the flashlight screen's views into typed fields when inflate runs, throwing at once if
 * the layout lacks an id. The three feature buttons are Buttons, while the power control is a
 * plain ImageView.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.zenbetix.compass.R

/** The views of layout/activity_flashlight.xml. */
class ActivityFlashlightBinding private constructor(val root: View) {
    val tvAzimuth: TextView = root.requireViewById(R.id.tv_azimuth)
    val imgCompass: ImageView = root.requireViewById(R.id.img_compass)
    val btnPower: ImageView = root.requireViewById(R.id.btn_power)
    /**
     * A SeekBar, so its value is an integer progress within the range the layout sets.
     */
    val seekBarBlink: SeekBar = root.requireViewById(R.id.seek_bar_blink)
    val btnColor: Button = root.requireViewById(R.id.btn_color)
    val btnWarning: Button = root.requireViewById(R.id.btn_warning)
    val btnMagnifier: Button = root.requireViewById(R.id.btn_magnifier)
    val bannerContainer: FrameLayout = root.requireViewById(R.id.banner_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFlashlightBinding(inflater.inflate(R.layout.activity_flashlight, null, false))
    }
}
