/*
 * Makes two warning images trade highlights every 500 ms on the main thread until the activity is
 * destroyed. startBlinking schedules the first toggle, and each toggle schedules the next, so the
 * handler alone keeps the loop going. onDestroy drops every pending callback to end it.
 */
package com.zenbetix.compass.ui.activity.flashlight

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zenbetix.compass.R
import ih.Analytics
import kh.BaseActivity
import nh.ActivityWarningLightBinding

class WarningLightActivity : BaseActivity() {
    private lateinit var binding: ActivityWarningLightBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true, so the first toggle, 500 ms after onCreate, highlights the bottom image; until
     * then the layout's own images show.
     */
    private var lightOn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWarningLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startBlinking()
        Analytics.logEvent("on_screen_flashlight_warning_light")
    }

    private fun startBlinking() {
        handler.postDelayed({
            toggleWarningLight()
        }, 500)
    }

    private fun toggleWarningLight() {
        lightOn = !lightOn
        if (lightOn) {
            binding.topImage.setImageResource(R.drawable.ic_warning_press)
            binding.bottomImage.setImageResource(R.drawable.ic_warning_normal)
        } else {
            binding.topImage.setImageResource(R.drawable.ic_warning_normal)
            binding.bottomImage.setImageResource(R.drawable.ic_warning_press)
        }
        handler.postDelayed({
            toggleWarningLight()
        }, 500)
    }

    override fun onDestroy() {
        // A null token removes all pending posts, which ends the self-scheduling loop so it no
        // longer touches the views after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
