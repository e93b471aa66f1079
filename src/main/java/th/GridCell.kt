/*
 * Holder whose whole item view is a single ImageView built in code rather than inflated. create
 * gives every cell the full parent width, a fixed height and equal padding on all sides, taken
 * from dimension resources. The caller chooses how the image scales.
 */
package th

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetix.compass.R

/** One image cell of the 3-column grids. */
class GridCell(val image: ImageView) : RecyclerView.ViewHolder(image) {
    companion object {
        fun create(parent: ViewGroup, scaleType: ImageView.ScaleType): GridCell {
            val resources = parent.resources
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.grid_cell_height)
                )
                val padding = resources.getDimensionPixelSize(R.dimen.grid_cell_padding)
                setPadding(padding, padding, padding, padding)
                // Inside apply, a bare scaleType would name the parameter, so this. is needed to
                // set the view's own property.
                this.scaleType = scaleType
            }
            return GridCell(image)
        }
    }
}
