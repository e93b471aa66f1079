/*
 * Resolves the gallery screen's views into typed fields when inflate runs, throwing if any id is
 * absent. The list, an empty message and a progress bar are separate views sharing one layout.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.R

/** The views of layout/activity_gallery.xml. */
class ActivityGalleryBinding private constructor(val root: View) {
    val backButton: Button = root.requireViewById(R.id.back_button)
    /**
     * A RecyclerView shows nothing until it is given an adapter and a layout manager.
     */
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val emptyView: TextView = root.requireViewById(R.id.empty_view)
    val loadingView: ProgressBar = root.requireViewById(R.id.loading_view)
    val bannerContainer: FrameLayout = root.requireViewById(R.id.banner_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityGalleryBinding(inflater.inflate(R.layout.activity_gallery, null, false))
    }
}
