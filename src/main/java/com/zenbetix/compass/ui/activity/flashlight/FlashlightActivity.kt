/*
 * Runs the device torch steady or blinking, while a compass dial and heading text track the sensor
 * and a banner ad sits below. Torch state lives in flashOn and blinking, and every switch goes
 * through toggleTorch, which flips flashOn, drives FlashlightController and sets the power icon.
 * Blinking is a chain on the main-thread handler: startBlinking posts runBlinkStep, which enters
 * scheduleTorchToggle, which toggles and reposts itself through runScheduledToggle until the
 * handler's callbacks are cleared. Compass updates run only between onResume and onPause, and the
 * side screens open behind AdHelper.showInterstitial.
 */
package com.zenbetix.compass.ui.activity.flashlight

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.zenbetix.compass.R
import ih.AdHelper
import ih.Analytics
import ih.BannerAd
import kh.BaseActivity
import kh.LocationUtils
import nh.ActivityFlashlightBinding
import vh.AzimuthFormatter
import vh.CompassSensor
import wh.FlashlightController
import wh.ToastUtils

class FlashlightActivity : BaseActivity(), CompassSensor.CompassSensorListener {

    private lateinit var binding: ActivityFlashlightBinding
    private lateinit var azimuthFormatter: AzimuthFormatter

    private var compassSensor: CompassSensor? = null

    /**
     * The last heading the dial was animated to, starting at 0; each new animation starts from it.
     */
    private var currentAzimuth = 0f
    /**
     * Seek bar progress from 0 to 5. 0 means a steady light; any other value sets the toggle
     * interval to 1000 / blinkRate ms.
     */
    private var blinkRate = 0
    /**
     * Mirrors the last value sent to setTorch, so toggleTorch can invert it.
     */
    private var flashOn = false
    /**
     * True while the blink chain is meant to run; it also keeps the power icon lit during off
     * phases.
     */
    private var blinking = false

    /**
     * Posts run on the main thread. Clearing this handler with null removes every pending toggle,
     * and that is the only way the blink chain stops.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var bannerAd: BannerAd? = null
    /**
     * onCreate already asked for a banner, so the first onResume must not load a second one.
     */
    private var firstResume = true

    
    // ================= CAMERA =================

    private val cameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted -> onCameraPermissionResult(granted) }

    /**
     * The granted flag is not used; the permission is checked again, and a refusal sends the user
     * to the permission settings page.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (LocationUtils.hasCameraPermission(this)) {
            openMagnifier()
        } else {
            LocationUtils.openPermissionSettings(this)
        }
    }

    fun onMagnifierClick(view: View) {
        if (LocationUtils.hasCameraPermission(this)) {
            // The magnifier opens from the interstitial's callback.
            AdHelper.showInterstitial(this) { openMagnifierWithAd() }
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openMagnifierWithAd() {
        openMagnifier()
    }

    // ================= LIFECYCLE =================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlashlightBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        bindClickListeners()

        Analytics.logEvent("on_screen_flashlight")
    }

    private fun setupViews() {
        loadBanner()

        azimuthFormatter = AzimuthFormatter(this)

        initSensor()

        // Blink rate seek bar setup
        binding.seekBarBlink.apply {
            max = 5
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Pending toggles are dropped while the thumb is dragged, but blinking stays
                    // true.
                    this@FlashlightActivity.handler.removeCallbacksAndMessages(null)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The new rate takes effect only when the thumb is released.
                    blinkRate = seekBar.progress
                    try {
                        startBlinking()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        // At startup blinkRate is 0 and flashOn is false, so this falls to toggleTorch and the
        // torch turns on as the screen opens.
        handleTorchPress()
    }

    private fun loadBanner() {
        AdHelper.loadCollapsibleBanner(
            this,
            binding.bannerContainer,
            "COLLAPSIBLE_BANNER_FLASHLIGHT",
            ::setBannerAd
        )
    }

    override fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
            // Pending toggles are removed first so none can reach the controller after release.
            FlashlightController.getInstance(this)?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()

    }

   
    // ================= TORCH LOGIC =================

    private fun handleTorchPress() {
        try {
            if (blinking) {
                blinking = false
                handler.removeCallbacksAndMessages(null)
                // Setting flashOn to true makes the next toggle send false, so leaving blink mode
                // always ends with the torch off.
                flashOn = true
                toggleTorch()
                return
            }

            // Example: rate 3 with the torch off starts blinking; rate 0, or any rate with the
            // torch on, just flips the steady light.
            if (blinkRate != 0 && !flashOn) {
                startBlinking()
            } else {
                toggleTorch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openMagnifier() {
        // Stops the blink loop, then switches the torch off before leaving so flashOn matches the
        // hardware state.
        blinking = false
        handler.removeCallbacksAndMessages(null)
        if (flashOn) toggleTorch()
        startActivity(Intent(this, MagnifierActivity::class.java))
    }

    private fun startBlinking() {
        try {
            handler.removeCallbacksAndMessages(null)
            // Resetting to false makes the first toggle turn the torch on. With rate 0 that single
            // toggle leaves it steadily on.
            flashOn = false

            if (blinkRate == 0) {
                toggleTorch()
                return
            }

            blinking = true
            // Example: rate 2 gives 500 ms between toggles, a full on-off cycle per second; rate 5
            // gives 200 ms.
            val interval = 1000 / blinkRate

            // The first toggle fires after one interval, so the torch stays dark for that first
            // interval.
            handler.postDelayed({ runBlinkStep(interval) }, interval.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun runBlinkStep(interval: Int) {
        scheduleTorchToggle(interval.toLong())
    }

    private fun toggleTorch() {
        try {
            flashOn = !flashOn
            FlashlightController.getInstance(this)?.setTorch(flashOn)

            // The icon stays "on" during a blink's dark phase because blinking is true.
            binding.btnPower.setImageResource(
                if (flashOn || blinking) R.drawable.ic_turn_on
                else R.drawable.ic_turn_off
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleTorchToggle(delay: Long) {
        toggleTorch()
        // Each step reposts itself with the same delay, so the chain never ends until the handler
        // is cleared.
        handler.postDelayed({ runScheduledToggle(delay) }, delay)
    }

    private fun runScheduledToggle(delay: Long) {
        scheduleTorchToggle(delay)
    }

    // ================= COMPASS =================

    private fun initSensor() {
        try {
            // If construction throws, compassSensor stays null and the start and stop calls in
            // onResume and onPause are skipped.
            compassSensor = CompassSensor(this).apply { listener = this@FlashlightActivity }
        } catch (e: Exception) {
            e.printStackTrace()
            compassSensor = null
            // Any toast already showing is cancelled so the error message appears at once.
            ToastUtils.cancel()
            ToastUtils.makeText(this, getString(R.string.sensor_error_message), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAzimuthChanged(azimuth: Float) {
        // Sensor callbacks are moved onto the UI thread before views are touched.
        runOnUiThread {
            updateCompass(azimuth)
        }
    }

    private fun updateCompass(azimuth: Float) {
        rotateNeedle(azimuth)
        updateAzimuthText(azimuth)
    }

    private fun rotateNeedle(azimuth: Float) {
        // Angles are negated so the dial turns against the heading. It animates from the last
        // heading to the new one about its center, the short way across north (350 to 10 animates
        // from 10 to -10).
        val anim = RotateAnimation(
            -(currentAzimuth + if (currentAzimuth - azimuth > 180) -360 else if (azimuth - currentAzimuth > 180) 360 else 0),
            -azimuth,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        // The new heading is stored only after the start angle above has been computed from the
        // old one.
        currentAzimuth = azimuth

        anim.duration = 500
        anim.repeatCount = 0
        // fillAfter keeps the dial at the end angle once the 500 ms animation ends, instead of
        // snapping back.
        anim.fillAfter = true

        binding.imgCompass.startAnimation(anim)
    }

    @SuppressLint("SetTextI18n")
    private fun updateAzimuthText(azimuth: Float) {
        try {
            val degree = azimuthFormatter.formatDegrees(azimuth)
            val direction = azimuthFormatter.formatDirection(azimuth)

            // The degree text and the direction text are joined with a single space.
            binding.tvAzimuth.text =
                "$degree $direction"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ================= BANNER =================

    private fun setBannerAd(ad: BannerAd?) {
        bannerAd = ad
    }

    override fun onResume() {
        super.onResume()
        try {
            compassSensor?.start()

            val ad = bannerAd
            // A banner that is already loaded is reactivated; null means none has arrived yet.
            if (ad != null) {
                ad.setActive(true)
            } else {
                // From the second resume on, a missing banner is requested again.
                if (!firstResume) loadBanner()
                firstResume = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stop compass updates while paused
        compassSensor?.stop()
    }

    // ================= CLICK HANDLERS =================

    private fun bindClickListeners() {
        binding.btnPower.setOnClickListener { onPowerClick(it) }
        binding.btnColor.setOnClickListener { onColorClick(it) }
        binding.btnWarning.setOnClickListener { onWarningClick(it) }
        binding.btnMagnifier.setOnClickListener { onMagnifierClick(it) }
    }

    fun onPowerClick(view: View) {
        // Presses are ignored when isTorchAvailable returns false.
        if (LocationUtils.isTorchAvailable(this)) handleTorchPress()
    }

    fun onColorClick(view: View) {
        AdHelper.showInterstitial(this) { openColorScreen() }
    }

    private fun openColorScreen() {
        startActivity(Intent(this, ColorActivity::class.java))
    }

    fun onWarningClick(view: View) {
        AdHelper.showInterstitial(this) {
            openWarningLight()
        }
    }

    private fun openWarningLight() {
        startActivity(Intent(this, WarningLightActivity::class.java))
    }
}
