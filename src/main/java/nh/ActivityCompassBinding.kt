/*
 * Resolves the views of the main compass screen's layout into typed fields when inflate runs. A
 * lookup whose id is missing from the layout throws at once, so a renamed id fails when the screen
 * opens, not when a field is first used.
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

/** The views of layout/activity_compass.xml. */
class ActivityCompassBinding private constructor(val root: View) {
    val imgBackground: ImageView = root.requireViewById(R.id.img_background)
    val btnBack: Button = root.requireViewById(R.id.btn_back)
    val btnFlashlight: ImageView = root.requireViewById(R.id.btn_flashlight)
    val tvDegree: TextView = root.requireViewById(R.id.tv_degree)
    val tvDirection: TextView = root.requireViewById(R.id.tv_direction)
    /**
     * The dial and needle are separate ImageViews, so each can be rotated or swapped on its own.
     */
    val imgCompass: ImageView = root.requireViewById(R.id.img_compass)
    val imgNeedle: ImageView = root.requireViewById(R.id.img_needle)
    val layoutLocation: LinearLayout = root.requireViewById(R.id.layout_location)
    val tvLatitude: TextView = root.requireViewById(R.id.tv_latitude)
    val tvLongitude: TextView = root.requireViewById(R.id.tv_longitude)
    val layoutAddress: LinearLayout = root.requireViewById(R.id.layout_address)
    val tvAddress: TextView = root.requireViewById(R.id.tv_address)
    /**
     * The address, altimeter, style and theme buttons are Buttons, while btnFlashlight is a plain
     * ImageView.
     */
    val btnAddress: Button = root.requireViewById(R.id.btn_address)
    val btnAltimeter: Button = root.requireViewById(R.id.btn_altimeter)
    val btnStyle: Button = root.requireViewById(R.id.btn_style)
    val btnTheme: Button = root.requireViewById(R.id.btn_theme)
    val adContainer: FrameLayout = root.requireViewById(R.id.ad_container)

    companion object {
        // Each call inflates a fresh view tree with no parent; the constructor is private, so this
        // is the only entry point.
        fun inflate(inflater: LayoutInflater) = ActivityCompassBinding(inflater.inflate(R.layout.activity_compass, null, false))
    }
}
