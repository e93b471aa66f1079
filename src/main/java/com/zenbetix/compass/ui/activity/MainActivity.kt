/*
 * Serves as the launcher menu: onCreate inflates the main layout binding, makes its root the
 * content and wires each of the four buttons to open, which starts the matching screen with an
 * explicit Intent. No result is awaited and nothing else is kept.
 */
package com.zenbetix.compass.ui.activity

import android.content.Intent
import android.os.Bundle
import com.zenbetix.compass.ui.activity.compass.CompassActivity
import com.zenbetix.compass.ui.activity.flashlight.FlashlightActivity
import com.zenbetix.compass.ui.activity.timestamp.CameraGPSActivity
import com.zenbetix.compass.ui.activity.timestamp.GalleryActivity
import kh.BaseActivity
import nh.ActivityMainBinding

/** The launcher: one button to each part of the app. */
class MainActivity : BaseActivity() {
    /**
     * lateinit: assigned in onCreate before any listener exists, and reading it earlier throws.
     */
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnCompass.setOnClickListener { open(CompassActivity::class.java) }
        binding.btnFlashlight.setOnClickListener { open(FlashlightActivity::class.java) }
        binding.btnCamera.setOnClickListener { open(CameraGPSActivity::class.java) }
        binding.btnGallery.setOnClickListener { open(GalleryActivity::class.java) }
    }

    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
    }
}
