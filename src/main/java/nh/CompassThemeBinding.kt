/*
 * Resolves the compass theme picker's views into typed fields when inflate runs, throwing if an id
 * is missing.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.R

/** The views of layout/compass_theme.xml. */
class CompassThemeBinding private constructor(val root: View) {
    val backButton: Button = root.requireViewById(R.id.back_button)
    val confirmButton: Button = root.requireViewById(R.id.confirm_button)
    /**
     * A RecyclerView shows nothing until it has an adapter and a layout manager.
     */
    val themeRecyclerView: RecyclerView = root.requireViewById(R.id.theme_recycler_view)
    val adContainer: FrameLayout = root.requireViewById(R.id.ad_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = CompassThemeBinding(inflater.inflate(R.layout.compass_theme, null, false))
    }
}
