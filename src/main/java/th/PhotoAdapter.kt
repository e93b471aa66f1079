/*
 * Shows gallery photos as center-cropped grid cells that Glide loads from each item's uri, and
 * reports taps to an optional listener.
 */
package th

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenbetix.compass.bean.PhotoItem

/** The gallery's thumbnails; a tap hands the photo to the listener. */
class PhotoAdapter(private val context: Context, private val photos: List<PhotoItem>) :
    RecyclerView.Adapter<GridCell>() {

    interface OnItemClickListener {
        fun onItemClick(item: PhotoItem?, position: Int, view: View?)
    }

    var listener: OnItemClickListener? = null

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GridCell.create(parent, ImageView.ScaleType.CENTER_CROP)

    override fun onBindViewHolder(holder: GridCell, position: Int) {
        Glide.with(context).load(photos[position].uri).into(holder.image)
        holder.image.setOnClickListener {
            // The position is read when the tap happens; getOrNull passes a null item when it
            // falls outside the list, for example -1 for a holder no longer bound, so listeners
            // must accept null.
            val at = holder.bindingAdapterPosition
            listener?.onItemClick(photos.getOrNull(at), at, it)
        }
    }
}
