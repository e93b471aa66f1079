/*
 * Resolves the altimeter layout's views into typed fields when inflate runs, throwing at once if
 * an id is missing. Each lookup is done once, so later access costs nothing.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenbetix.compass.R

/** The views of layout/altimeter.xml. */
class AltimeterBinding private constructor(val root: View) {
    val backButton: Button = root.requireViewById(R.id.back_button)
    /**
     * The feet and meter toggles are TextViews, not Buttons, so they act as clickable text.
     */
    val feetButton: TextView = root.requireViewById(R.id.feet_button)
    val meterButton: TextView = root.requireViewById(R.id.meter_button)
    val altitudeLayout: LinearLayout = root.requireViewById(R.id.altitude_layout)
    val altitudeValue: TextView = root.requireViewById(R.id.altitude_value)
    val unitText: TextView = root.requireViewById(R.id.unit_text)
    val latitudeText: TextView = root.requireViewById(R.id.latitude_text)
    val longitudeText: TextView = root.requireViewById(R.id.longitude_text)
    val streetText: TextView = root.requireViewById(R.id.street_text)
    /**
     * The needle is its own ImageView, so it can be turned apart from the rest of the screen.
     */
    val needle: ImageView = root.requireViewById(R.id.needle)
    val azimuthText: TextView = root.requireViewById(R.id.azimuth_text)
    val directionText: TextView = root.requireViewById(R.id.direction_text)
    val adContainer: FrameLayout = root.requireViewById(R.id.ad_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = AltimeterBinding(inflater.inflate(R.layout.altimeter, null, false))
    }
}
