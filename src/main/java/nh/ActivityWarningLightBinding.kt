/*
 * Resolves the two image views of the warning light layout when inflate runs, throwing if either
 * id is absent.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zenbetix.compass.R

/** The views of layout/activity_warning_light.xml. */
class ActivityWarningLightBinding private constructor(val root: View) {
    val topImage: ImageView = root.requireViewById(R.id.top_image)
    val bottomImage: ImageView = root.requireViewById(R.id.bottom_image)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityWarningLightBinding(inflater.inflate(R.layout.activity_warning_light, null, false))
    }
}
