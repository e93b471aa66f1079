/*
 * Gives the compass address layout's views as typed fields, each resolved once in the constructor
 * with requireViewById, which throws if the layout lacks the id. Each value row has a label, a
 * value and its own copy button.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenbetix.compass.R

/** The views of layout/activity_compass_address.xml. */
class ActivityCompassAddressBinding private constructor(val root: View) {
    val btnBack: Button = root.requireViewById(R.id.btn_back)
    val tvAddressLabel: TextView = root.requireViewById(R.id.tv_address_label)
    val tvAddress: TextView = root.requireViewById(R.id.tv_address)
    val btnCopyAddress: Button = root.requireViewById(R.id.btn_copy_address)
    val tvLatitudeLabel: TextView = root.requireViewById(R.id.tv_latitude_label)
    val tvLatitude: TextView = root.requireViewById(R.id.tv_latitude)
    val btnCopyLatitude: Button = root.requireViewById(R.id.btn_copy_latitude)
    val tvLongitudeLabel: TextView = root.requireViewById(R.id.tv_longitude_label)
    val tvLongitude: TextView = root.requireViewById(R.id.tv_longitude)
    val btnCopyLongitude: Button = root.requireViewById(R.id.btn_copy_longitude)

    companion object {
        // Inflated without a parent, so the root's layout_ attributes apply only once a parent or
        // setContentView lays it out.
        fun inflate(inflater: LayoutInflater) = ActivityCompassAddressBinding(inflater.inflate(R.layout.activity_compass_address, null, false))
    }
}
