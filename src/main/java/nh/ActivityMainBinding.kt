/*
 * Resolves the launcher's four buttons by id when inflate runs; MainActivity wires btnCompass,
 * btnFlashlight, btnCamera and btnGallery to their screens.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.zenbetix.compass.R

/** The views of layout/activity_main.xml. */
class ActivityMainBinding private constructor(val root: View) {
    val btnCompass: Button = root.requireViewById(R.id.btn_compass)
    val btnFlashlight: Button = root.requireViewById(R.id.btn_flashlight)
    val btnCamera: Button = root.requireViewById(R.id.btn_camera)
    val btnGallery: Button = root.requireViewById(R.id.btn_gallery)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
