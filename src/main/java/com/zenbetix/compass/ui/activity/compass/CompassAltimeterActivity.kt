/*
 * Shows the latitude, longitude, street and altitude passed in through intent extras, with a
 * feet/metre toggle for the altitude, and a live compass needle with heading text driven by
 * compass sensor callbacks. onCreate reads the extras, sets up the ad, the formatter and the
 * sensor, and then fills the views. onResume starts the sensor and onPause stops it, and both skip
 * this when construction failed and left the sensor null. Each azimuth callback is moved to the UI
 * thread, which animates the needle from the last stored heading and rewrites the degree and
 * direction readouts.
 */
package com.zenbetix.compass.ui.activity.compass

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import com.zenbetix.compass.R
import ih.AdConfig
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import nh.AltimeterBinding
import vh.AzimuthFormatter
import vh.CompassSensor
import wh.ToastUtils

class CompassAltimeterActivity : BaseActivity(),
    CompassSensor.CompassSensorListener {

    companion object {
        const val extraStreet = "EXTRA_STREET"
        const val extraAltimeter = "EXTRA_ALTIMETER"
        const val extraLat = "EXTRA_LAT"
        const val extraLong = "EXTRA_LONG"
    }

    private lateinit var binding: AltimeterBinding

    private var latitude = 0.0
    private var longitude = 0.0
    private var street = ""
    /**
     * The screen opens in feet; the two unit buttons flip this flag and redraw.
     */
    private var isFeet = true
    /**
     * Treated as metres: the feet view multiplies it by 3.28, and the metre view shows it as it
     * is.
     */
    private var altitude: Float? = 0f

    private var sensor: CompassSensor? = null
    private lateinit var formatter: AzimuthFormatter
    /**
     * Last heading the needle was animated to, used as the start of the next rotation; at 0 the
     * first turn swings from north.
     */
    private var currentAzimuth = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AltimeterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        bindClickListeners()

        // Track screen analytics
        Analytics.logEvent("on_screen_altimeter")
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.feetButton.setOnClickListener {
            isFeet = true
            updateUnitDisplay()
        }

        binding.meterButton.setOnClickListener {
            isFeet = false
            updateUnitDisplay()
        }
    }

    private fun initViews() {
        // Missing extras fall back to 0.0, an empty street and 0f altitude, which are shown as
        // they are.
        if (intent != null) {
            latitude = this.intent.getDoubleExtra(extraLat, 0.0)
            longitude = this.intent.getDoubleExtra(extraLong, 0.0)
            street = this.intent.getStringExtra(extraStreet) ?: ""
            altitude = this.intent.getFloatExtra(extraAltimeter, 0f)
        }

        initBannerAd()

        // Set here in onCreate, before onResume starts the sensor, so updateReadouts finds this
        // lateinit field initialised.
        formatter = AzimuthFormatter(this)
        initSensor()

        try {
            binding.altitudeLayout.visibility = View.VISIBLE
            binding.latitudeText.text = latitude.toString()
            binding.longitudeText.text = longitude.toString()
            binding.streetText.text = street

            updateUnitDisplay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the constructor throws, sensor stays null and an error toast replaces any toast already
     * showing; the compass then never moves, while the location readouts still work.
     */
    private fun initSensor() {
        try {
            sensor = CompassSensor(this).apply {
                listener = this@CompassAltimeterActivity
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sensor = null
            ToastUtils.cancel()
            ToastUtils.makeText(
                this@CompassAltimeterActivity,
                getString(R.string.sensor_error_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Both branches use the same container and placement key; the config flag only picks a native
     * ad or a banner.
     */
    private fun initBannerAd() {
        if (AdConfig.isNativeEnabled()) {
            AdHelper.showNativeAd(
                this@CompassAltimeterActivity,
                binding.adContainer,
                "NATIVE_ALTIMETER"
            )
        } else {
            AdHelper.loadBanner(
                this@CompassAltimeterActivity,
                binding.adContainer,
                "NATIVE_ALTIMETER"
            )
        }
    }

    /**
     * With altitude 100, feet mode shows "328.000" and "ft", while metre mode shows "100.0" and
     * "m"; the pressed background always marks the active unit's button.
     */
    private fun updateUnitDisplay() {
        if (isFeet) {
            val feet = altitude?.times(3.28)
            binding.altitudeValue.text = String.format("%.3f", feet)
            binding.unitText.text = "ft"
            binding.feetButton.setBackgroundResource(R.drawable.btn_unit_press)
            binding.meterButton.setBackgroundResource(R.drawable.btn_unit_normal)
        } else {
            binding.altitudeValue.text = altitude.toString()
            binding.unitText.text = "m"
            binding.feetButton.setBackgroundResource(R.drawable.btn_unit_normal)
            binding.meterButton.setBackgroundResource(R.drawable.btn_unit_press)
        }
    }

    // --- Sensor ---
    override fun onResume() {
        super.onResume()
        sensor?.start()
    }

    override fun onPause() {
        super.onPause()
        sensor?.stop()
    }

    /**
     * View updates must run on the main thread; runOnUiThread runs the block at once if already
     * there, or posts it otherwise.
     */
    override fun onAzimuthChanged(azimuth: Float) {
        runOnUiThread { updateAzimuth(azimuth) }
    }

    private fun updateAzimuth(azimuth: Float) {
        rotateNeedle(azimuth)
        updateReadouts(azimuth)
    }

    private fun rotateNeedle(azimuth: Float) {
        // Angles are negated so the needle turns against the heading, pivoting on its own centre.
        // Starting from -currentAzimuth makes each turn continue from where the last one stopped,
        // e.g. a change from 10° to 40° animates from -10° to -40°. Across north the start is
        // shifted by a full turn, so 350° to 10° animates from 10° to -10°, the short way.
        val rotateAnimation = RotateAnimation(
            -(currentAzimuth + if (currentAzimuth - azimuth > 180) -360 else if (azimuth - currentAzimuth > 180) 360 else 0), -azimuth,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Stored before the animation starts so the next callback measures its turn from this
        // heading.
        currentAzimuth = azimuth
        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        // Without fillAfter the needle would snap back to its unrotated pose when the 500 ms
        // animation ends.
        rotateAnimation.fillAfter = true
        binding.needle.startAnimation(rotateAnimation)
    }

    /**
     * If formatting throws, the error is printed and both text views keep their previous values.
     */
    private fun updateReadouts(azimuth: Float) {
        try {
            val azimuthText = formatter.formatDegrees(azimuth)
            val directionText = formatter.formatDirection(azimuth)

            binding.azimuthText.text = azimuthText
            binding.directionText.text = directionText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
