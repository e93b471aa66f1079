/*
 * Resolves the photo timestamp layout's views into typed fields when inflate runs, throwing at
 * once if an id is missing. Date and time have their own TextViews, and day, month and year each
 * have a further view of their own.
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

/** The views of layout/photo_timestamp.xml. */
class PhotoTimestampBinding private constructor(val root: View) {
    val btnBack: Button = root.requireViewById(R.id.btn_back)
    val btnRefresh: Button = root.requireViewById(R.id.btn_refresh)
    val btnSave: Button = root.requireViewById(R.id.btn_save)
    /**
     * A FrameLayout container, separate from the ImageView ivPhoto.
     */
    val layoutPhoto: FrameLayout = root.requireViewById(R.id.layout_photo)
    val ivPhoto: ImageView = root.requireViewById(R.id.iv_photo)
    val layoutLocation: LinearLayout = root.requireViewById(R.id.layout_location)
    val tvDate: TextView = root.requireViewById(R.id.tv_date)
    val tvTime: TextView = root.requireViewById(R.id.tv_time)
    val tvDay: TextView = root.requireViewById(R.id.tv_day)
    val tvMonth: TextView = root.requireViewById(R.id.tv_month)
    val tvYear: TextView = root.requireViewById(R.id.tv_year)
    val layoutAds: FrameLayout = root.requireViewById(R.id.layout_ads)

    companion object {
        // Inflates with no parent, so the root's layout_ attributes are not applied; the private
        // constructor makes this the only entry point.
        fun inflate(inflater: LayoutInflater) = PhotoTimestampBinding(inflater.inflate(R.layout.photo_timestamp, null, false))
    }
}
