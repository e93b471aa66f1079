/*
 * Shows the bitmap from SavePhotoActivity.getBitmap full screen on black. The ImageView is built
 * in code and is the whole content, so there is no layout binding, and the picture is read once,
 * in onCreate.
 */
package com.zenbetix.compass.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import com.zenbetix.compass.ui.activity.timestamp.SavePhotoActivity
import kh.BaseActivity

/** Shows the photo that the save screen holds. */
class PreviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photo = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            setImageBitmap(SavePhotoActivity.getBitmap())
        }
        setContentView(photo)
    }
}
