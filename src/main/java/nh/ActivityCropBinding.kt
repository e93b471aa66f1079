/*
 * Resolves the crop screen's views into typed fields when inflate runs, throwing if any id is
 * missing. cropImageView is an HCropView, so the crop result is read from its croppedBitmap.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.zenbetix.compass.R
import com.zenbetix.hcropview.HCropView

/** The views of layout/activity_crop.xml. */
class ActivityCropBinding private constructor(val root: View) {
    val cancelButton: Button = root.requireViewById(R.id.cancel_button)
    val confirmButton: Button = root.requireViewById(R.id.confirm_button)
    val cropImageView: HCropView = root.requireViewById(R.id.crop_image_view)
    val loadingView: ProgressBar = root.requireViewById(R.id.loading_view)
    val bannerContainer: FrameLayout = root.requireViewById(R.id.banner_container)

    companion object {
        // Inflates with no parent, so the root's layout_ attributes are not applied.
        fun inflate(inflater: LayoutInflater) = ActivityCropBinding(inflater.inflate(R.layout.activity_crop, null, false))
    }
}
