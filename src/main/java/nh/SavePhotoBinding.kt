/*
 * Resolves the save photo screen's views into typed fields when inflate runs, throwing if an id is
 * absent. Besides the photo, path text and loading layer, it holds a general share button and four
 * separate per-service buttons.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenbetix.compass.R

/** The views of layout/save_photo.xml. */
class SavePhotoBinding private constructor(val root: View) {
    val btnClose: Button = root.requireViewById(R.id.btn_close)
    val btnHome: Button = root.requireViewById(R.id.btn_home)
    val ivPhoto: ImageView = root.requireViewById(R.id.iv_photo)
    /**
     * A FrameLayout, so whatever it contains is shown or hidden together through its visibility.
     */
    val layoutLoading: FrameLayout = root.requireViewById(R.id.layout_loading)
    val tvPath: TextView = root.requireViewById(R.id.tv_path)
    val btnShare: Button = root.requireViewById(R.id.btn_share)
    val btnFacebook: Button = root.requireViewById(R.id.btn_facebook)
    val btnInstagram: Button = root.requireViewById(R.id.btn_instagram)
    val btnSkype: Button = root.requireViewById(R.id.btn_skype)
    val btnTwitter: Button = root.requireViewById(R.id.btn_twitter)
    val layoutAds: FrameLayout = root.requireViewById(R.id.layout_ads)

    companion object {
        fun inflate(inflater: LayoutInflater) = SavePhotoBinding(inflater.inflate(R.layout.save_photo, null, false))
    }
}
