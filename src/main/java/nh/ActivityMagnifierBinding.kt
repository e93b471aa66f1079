/*
 * Resolves the magnifier screen's views into typed fields when inflate runs, throwing if an id is
 * missing from the layout.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.camera.view.PreviewView
import com.zenbetix.compass.R

/** The views of layout/activity_magnifier.xml. */
class ActivityMagnifierBinding private constructor(val root: View) {
    /**
     * A CameraX PreviewView, which shows frames only after a Preview use case is bound to it.
     */
    val viewFinder: PreviewView = root.requireViewById(R.id.view_finder)
    val zoomSeekBar: SeekBar = root.requireViewById(R.id.zoom_seek_bar)
    val flashButton: ImageView = root.requireViewById(R.id.flash_button)
    val captureButton: Button = root.requireViewById(R.id.capture_button)
    val bannerContainer: FrameLayout = root.requireViewById(R.id.banner_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMagnifierBinding(inflater.inflate(R.layout.activity_magnifier, null, false))
    }
}
