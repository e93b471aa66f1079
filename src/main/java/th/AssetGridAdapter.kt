/*
 * Base RecyclerView adapter that loads each item's asset image with Glide and highlights exactly
 * one cell. Subclasses supply the asset path for each item and react to taps. The adapter keeps
 * selectedPosition itself, and callers may read or replace it.
 */
package th

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenbetix.compass.R

/** A grid of asset images with one selected; a tap selects another. */
abstract class AssetGridAdapter<T>(
    private val context: Context,
    private val items: List<T>,
    var selectedPosition: Int
) : RecyclerView.Adapter<GridCell>() {

    protected abstract fun pathOf(item: T): String

    protected abstract fun onSelected(position: Int)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GridCell.create(parent, ImageView.ScaleType.FIT_CENTER)

    override fun onBindViewHolder(holder: GridCell, position: Int) {
        Glide.with(context).load("file:///android_asset/" + pathOf(items[position])).into(holder.image)
        holder.image.setBackgroundColor(
            if (position == selectedPosition) ContextCompat.getColor(context, R.color.selected) else 0
        )
        holder.image.setOnClickListener {
            val previous = selectedPosition
            // The position is read at tap time from the holder, not captured at bind time, so a
            // cell that has moved reports its current slot.
            selectedPosition = holder.bindingAdapterPosition
            // Both the old and the new cell are rebound so only one keeps the highlight; tapping
            // the selected cell just notifies the same position twice.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onSelected(selectedPosition)
        }
    }
}
