/*
 * Fills the asset grid with theme backgrounds, showing each theme's path image, and forwards the
 * new position to an optional listener on each tap.
 */
package th

import android.content.Context
import com.zenbetix.compass.bean.theme.ListTheme

/** The compass backgrounds. */
class ThemeAdapter(context: Context, themes: List<ListTheme>, selectedPosition: Int) :
    AssetGridAdapter<ListTheme>(context, themes, selectedPosition) {

    interface OnThemeSelectedListener {
        fun onPositionChanged(position: Int)
    }

    var listener: OnThemeSelectedListener? = null

    override fun pathOf(item: ListTheme) = item.path

    override fun onSelected(position: Int) {
        listener?.onPositionChanged(position)
    }
}
