/*
 * Shows a live compass: sensor headings arrive through onAzimuthChanged, which turns the dial
 * image and writes the degree and direction text. The location flow inherited from
 * BaseLocationActivity fills the latitude, longitude and street views through updateLocationViews.
 * onCreate builds the layout, then initContent sets up the ads, the formatter, the sensor, the
 * location permission check and the dial, needle and background images; onResume and onPause start
 * and stop the sensor. The style and theme screens are opened through result launchers, and a
 * successful result reloads the dial images or the background. The flashlight is toggled from a
 * button and released in onDestroy.
 */
package com.zenbetix.compass.ui.activity.compass

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenbetix.compass.R
import ih.AdConfig
import ih.AdHelper
import ih.AdPlacement
import ih.Analytics
import kh.BaseLocationActivity
import kh.LocationUtils
import nh.ActivityCompassBinding
import uh.PermissionDialog
import vh.AzimuthFormatter
import vh.CompassSensor
import wh.CompassPrefs
import wh.FeedbackDialog
import wh.FlashlightController
import wh.ToastUtils

class CompassActivity : BaseLocationActivity(), CompassSensor.CompassSensorListener,
    BaseLocationActivity.PermissionCallback {

    private lateinit var binding: ActivityCompassBinding
    /**
     * Stays null when the CompassSensor constructor throws, so the safe calls in onResume and
     * onPause then do nothing.
     */
    private var compassSensor: CompassSensor? = null
    private lateinit var azimuthFormatter: AzimuthFormatter
    /**
     * Heading used by the previous animation, which becomes the start of the next one; because it
     * starts at 0, the first reading animates from north.
     */
    private var lastAzimuth = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initContent()
        setClickListeners()
        //Track event onScreen_compass
        Analytics.logEvent("on_screen_compass")
    }

    override fun onLocationFailed() {
        return
    }

    override fun onAzimuthChanged(azimuth: Float) {
        // The view updates are posted to the main thread, whatever thread the sensor calls back
        // on.
        runOnUiThread {
            rotateNeedle(azimuth)
            updateDirectionText(azimuth)
        }
    }

    /**
     * The dial rotates by the negated heading, so north on the dial keeps pointing north while the
     * device turns. For example, a heading going from 30 to 40 animates the dial from -30 to -40
     * degrees, pivoting on its own centre. Across north the start is shifted by a full turn, so
     * 350 to 10 animates from 10 to -10 degrees, the short way.
     */
    private fun rotateNeedle(azimuth: Float) {
        val animation = RotateAnimation(
            -(lastAzimuth + if (lastAzimuth - azimuth > 180) -360 else if (azimuth - lastAzimuth > 180) 360 else 0),
            -azimuth,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // Stored only after the animation is built, so the start angle above uses the previous
        // heading and the next call starts where this one ends.
        lastAzimuth = azimuth

        animation.duration = 500
        animation.repeatCount = 0
        // Keeps the dial at its end angle after the 500 ms run instead of letting it snap back to
        // its unrotated state.
        animation.fillAfter = true
        binding.imgCompass.startAnimation(animation)
    }

    private fun updateDirectionText(azimuth: Float) {
        try {
            // Any exception from the formatter or the views is printed, and the text keeps its
            // previous values.
            val angle = azimuthFormatter.formatDegrees(azimuth)
            val direction = azimuthFormatter.formatDirection(azimuth)
            binding.tvDegree.text = angle
            binding.tvDirection.text = direction
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun initSensor() {
        try {
            // The activity becomes the listener, so readings reach onAzimuthChanged once start is
            // called in onResume.
            compassSensor = CompassSensor(this).apply {
                listener = this@CompassActivity
            }
        } catch (e: Exception) {
            e.printStackTrace()
            compassSensor = null
            ToastUtils.cancel()
            ToastUtils.makeText(
                this, getString(R.string.sensor_error_message), Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // initSensor already ran in onCreate, so on the first resume the sensor either exists or
        // is null.
        compassSensor?.start()
    }

    override fun onPause() {
        super.onPause()
        compassSensor?.stop()
    }

    private fun setupAds(){
        // Both kinds of ad go into the same container, and only one of them is requested each time
        // the screen is created.
        if(AdConfig.isBannerEnabled()){
            AdHelper.loadBanner(this, binding.adContainer, "BANNER_COMPASS", AdPlacement.AdSize.ADAPTIVE)
        } else{
            AdHelper.showNativeAd(this, binding.adContainer, "NATIVE_COMPASS")
        }
    }

    private fun checkLocationPermission() {
        // The location client is set up before either branch, so it exists whether updates start
        // now or after the permission request.
        initLocationClient(this)
        if (LocationUtils.isLocationPermissionGranted(this)) {
            startLocationUpdates()
        } else {
            val requirePermissionDialog = PermissionDialog(this)
            // The permission is requested only from the dialog's confirm callback.
            requirePermissionDialog.onConfirm = {
                requestLocationPermission()
            }
            requirePermissionDialog.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 222: request code of the GPS settings resolution
        if (resultCode == RESULT_OK && requestCode == 222) {
            onLocationEnabled()
        }
    }

    private fun releaseFlashlight() {
        try {
            FlashlightController.getInstance(this)?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleFlashlight() {
        try {
            val controller = FlashlightController.getInstance(this)
            // A null controller counts as off. For example, with the torch off this calls
            // setTorch(true) and sets the pressed icon; with it on, it calls setTorch(false) and
            // sets the normal icon.
            val isLightOn = controller?.isOn ?: false
            controller?.setTorch(!isLightOn)
            if (!isLightOn) {
                binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_press)
            } else {
                binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_normal)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateLocationViews() {
        // latitude, longitude and street are inherited fields. Both layouts become visible on the
        // first update.
        binding.layoutLocation.visibility = View.VISIBLE
        binding.layoutAddress.visibility = View.VISIBLE
        binding.tvLatitude.text = latitude.toString()
        binding.tvLongitude.text = longitude.toString()
        binding.tvAddress.text = street
    }

    private fun loadDialImages() {
        try {
            // The stored relative paths are appended to the app's asset URI prefix.
            val dialPath =
                "file:///android_asset/" + Uri.parse(CompassPrefs.getCompassPath(this))
            val needlePath =
                "file:///android_asset/" + Uri.parse(CompassPrefs.getNeedlePath(this))
            // Caching is off on disk and in memory, so a reload after a style change decodes the
            // chosen asset again instead of reusing a cached bitmap. The dial is sized to 500×500
            // px, while the needle keeps its natural size.
            Glide.with(this)
                .asBitmap()
                .load(dialPath)
                .override(500, 500)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.imgCompass)

            // The needle view is never animated, because rotateNeedle turns only imgCompass; the
            // needle stays fixed while the dial moves under it.
            Glide.with(this)
                .asBitmap()
                .load(needlePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.imgNeedle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadThemeBackground() {
        try {
            val filePath = CompassPrefs.getCompassTheme(this)
            // A null or empty theme path falls back to the bundled default background.
            if (!TextUtils.isEmpty(filePath)) {
                val path = "file:///android_asset/" + filePath
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.imgBackground)
            } else {
                Glide.with(this)
                    .load(R.drawable.bg_theme_default)
                    .into(binding.imgBackground)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered as a property initialiser, so registration happens before the activity starts, as
     * the Activity Result API requires. A result other than RESULT_OK leaves the background as it
     * is.
     */
    private val themeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            this.loadThemeBackground()
        }
    }

    private fun openAddressActivity() {
        // The extras use the key constants that CompassAddressActivity.bindData reads back.
        val intent = Intent(this, CompassAddressActivity::class.java).apply {
            putExtra(CompassAddressActivity.LAT_KEY, this@CompassActivity.latitude)
            putExtra(CompassAddressActivity.LONG_KEY, this@CompassActivity.longitude)
            putExtra(CompassAddressActivity.STREET_KEY, this@CompassActivity.street)
        }
        startActivity(intent)
    }

    /**
     * Same pattern as themeLauncher, but a successful result reloads the dial and needle images.
     */
    private val styleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            loadDialImages()
        }
    }

    private fun openAltimeterActivity() {
        val intent = Intent(this, CompassAltimeterActivity::class.java).apply {
            // These literal keys equal the values of CompassAddressActivity's key constants.
            putExtra("EXTRA_LAT", this@CompassActivity.latitude)
            putExtra("EXTRA_LONG", this@CompassActivity.longitude)
            putExtra("EXTRA_STREET", this@CompassActivity.street)
            putExtra("EXTRA_ALTIMETER", this@CompassActivity.altitude)
        }
        startActivity(intent)
    }

    private fun setClickListeners() {
        binding.btnBack.setOnClickListener {
           finish()
        }

        binding.btnAddress.setOnClickListener {
            // The address screen opens only when location permission is granted, and only from the
            // interstitial's callback; otherwise a toast asks for the permission.
            if (LocationUtils.isLocationPermissionGranted(this)) {
                AdHelper.showInterstitial(this) {
                    openAddressActivity()
                }
            }
            else{
                ToastUtils.makeText(
                    this, getString(R.string.need_permission_location), Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.btnFlashlight.setOnClickListener {
            // On a device without a torch, the click does nothing.
            if (LocationUtils.isTorchAvailable(this))
                toggleFlashlight()
        }

        binding.btnStyle.setOnClickListener {
            // The style screen is launched through styleLauncher so that its result can trigger
            // loadDialImages.
            AdHelper.showInterstitial(this) {
                styleLauncher.launch(Intent(this, CompassStyleActivity::class.java))
            }
        }

        binding.btnTheme.setOnClickListener {
            AdHelper.showInterstitial(this) {
                themeLauncher.launch(Intent(this, CompassThemeActivity::class.java))
            }
        }

        binding.btnAltimeter.setOnClickListener {
            // Same gate as the address button, and the extras include the inherited altitude.
            if (LocationUtils.isLocationPermissionGranted(this)) {
                AdHelper.showInterstitial(this) {
                    openAltimeterActivity()
                }
            } else {
                ToastUtils.makeText(
                    this,
                    getString(R.string.need_permission_location), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun showFeedbackDialog() {
        FeedbackDialog(this).show()
    }

    override fun onDestroy() {
        releaseFlashlight()
        super.onDestroy()
    }

    private fun initContent() {
        setupAds()
        // The formatter is created before the sensor, so the lateinit is set before any heading
        // can reach updateDirectionText.
        azimuthFormatter = AzimuthFormatter(this)
        initSensor()
        checkLocationPermission()
        loadDialImages()
        loadThemeBackground()
    }

}
