/*
 * Fills the asset grid with dial styles, showing each style's compass_path image, and forwards
 * each tap's new position to an optional listener.
 */
package th

import android.content.Context
import com.zenbetix.compass.bean.style.ListCompass

/** The dial styles, each cell showing its dial. */
class CompassStyleAdapter(context: Context, list: List<ListCompass>, selectedPosition: Int) :
    AssetGridAdapter<ListCompass>(context, list, selectedPosition) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    var listener: OnItemSelectedListener? = null

    override fun pathOf(item: ListCompass) = item.compass_path

    override fun onSelected(position: Int) {
        listener?.onItemSelected(position)
    }
}
