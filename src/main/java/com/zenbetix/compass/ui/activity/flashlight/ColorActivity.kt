/*
 * Fills the screen with a user-picked color to act as a light, with a seek bar that sets the
 * window's screen brightness. The picker sends each color to the preview's background. Tapping the
 * preview hides or shows the controls. Brightness is kept as a percentage and divided by 100
 * before it is applied to the window.
 */
package com.zenbetix.compass.ui.activity.flashlight

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import ih.Analytics
import kh.BaseActivity
import nh.ColorBinding
import wh.WindowHelper

class ColorActivity : BaseActivity() {
    private lateinit var binding: ColorBinding

    /**
     * Holds the window's attributes object once applyBrightness has run, so the seek bar listener
     * edits and reapplies the same params.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    /**
     * A percentage: 100 maps to full brightness 1.0f and 50 maps to 0.5f.
     */
    private var brightness = 100
    private var controlsVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowHelper.setupWindow(this)

        binding = ColorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Needs binding to be inflated first, because it sets the seek bar's progress and
        // listener.
        applyBrightness()
        setupColorPicker()

        Analytics.logEvent("on_screen_flashlight_color")
    }

    private fun setupColorPicker() {
        binding.colorPicker.subscribe { color, isInitialize, isPicked ->
            updateColor(color, isInitialize, isPicked)
        }

        binding.colorPicker.setInitialColor(Color.WHITE)
        binding.colorPreview.setOnClickListener(::toggleControls)
    }

    private fun updateColor(
        color: Int,
        isInitialize: Boolean,
        isPicked: Boolean
    ) {
        // Only the color is used, so the preview background follows every picker update.
        binding.colorPreview.setBackgroundColor(color)
    }

    private fun applyBrightness() {
        try {
            windowParams = window.attributes

            windowParams?.let {
                it.screenBrightness = (brightness / 100f)
            }

            // Changed params take effect only once they are assigned back to window.attributes.
            window.attributes = windowParams
            // The progress is set before the listener is attached below, so this does not trigger
            // onProgressChanged.
            binding.brightnessSeekBar.progress = brightness

        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    brightness = progress
                    windowParams?.let {
                        // For example, progress 30 gives a screenBrightness of 0.3f.
                        it.screenBrightness = (brightness / 100f)
                    }
                    window.attributes = windowParams

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun toggleControls(view: View?) {
        // Starts true, so the first tap on the preview hides the controls and the next tap shows
        // them again.
        controlsVisible = !controlsVisible

        if (controlsVisible) {
            binding.colorPicker.setVisibility(View.VISIBLE)
            binding.colorLabel.setVisibility(View.VISIBLE)
            binding.brightnessSeekBar.setVisibility(View.VISIBLE)
        } else {
            // GONE also frees the layout space of the hidden controls, not just their visibility.
            binding.colorPicker.setVisibility(View.GONE)
            binding.colorLabel.setVisibility(View.GONE)
            binding.brightnessSeekBar.setVisibility(View.GONE)
        }
    }

}
