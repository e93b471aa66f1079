/*
 * Holds typed references to the GPS camera layout's views, each found once when inflate builds the
 * binding. inflate passes no parent, so the root's layout_ attributes are not applied, and
 * setContentView(root) then sizes it to fill the window. Every lookup uses requireViewById, so a
 * missing id throws at inflate time instead of at first use.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.zenbetix.compass.R

/** The views of layout/activity_camera_gps.xml. */
class ActivityCameraGpsBinding private constructor(val root: View) {
    /**
     * A CameraX PreviewView: the surface that a bound Preview use case draws the camera feed into.
     */
    val viewFinder: PreviewView = root.requireViewById(R.id.view_finder)
    val compassFrame: FrameLayout = root.requireViewById(R.id.compass_frame)
    val imgCompass: ImageView = root.requireViewById(R.id.img_compass)
    val layoutLocation: LinearLayout = root.requireViewById(R.id.layout_location)
    val tvDate: TextView = root.requireViewById(R.id.tv_date)
    val tvTime: TextView = root.requireViewById(R.id.tv_time)
    val tvLatitude: TextView = root.requireViewById(R.id.tv_latitude)
    val tvLongitude: TextView = root.requireViewById(R.id.tv_longitude)
    val tvAddress: TextView = root.requireViewById(R.id.tv_address)
    val compassDetails: LinearLayout = root.requireViewById(R.id.compass_details)
    val tvAzimuth: TextView = root.requireViewById(R.id.tv_azimuth)
    val btnFlash: ImageView = root.requireViewById(R.id.btn_flash)
    val btnCapture: Button = root.requireViewById(R.id.btn_capture)
    val btnCompass: ImageView = root.requireViewById(R.id.btn_compass)
    val adContainer: FrameLayout = root.requireViewById(R.id.ad_container)

    companion object {
        // The constructor is private, so this is the only way to get a binding, and each call
        // inflates a new view tree.
        fun inflate(inflater: LayoutInflater) = ActivityCameraGpsBinding(inflater.inflate(R.layout.activity_camera_gps, null, false))
    }
}
