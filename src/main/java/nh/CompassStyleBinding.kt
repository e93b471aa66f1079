/*
 * Resolves the compass style picker's views into typed fields when inflate runs, throwing if the
 * layout lacks any id.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.R

/** The views of layout/compass_style.xml. */
class CompassStyleBinding private constructor(val root: View) {
    val backButton: Button = root.requireViewById(R.id.back_button)
    val confirmButton: Button = root.requireViewById(R.id.confirm_button)
    /**
     * A RecyclerView shows nothing until it has an adapter and a layout manager.
     */
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val adContainer: FrameLayout = root.requireViewById(R.id.ad_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = CompassStyleBinding(inflater.inflate(R.layout.compass_style, null, false))
    }
}
