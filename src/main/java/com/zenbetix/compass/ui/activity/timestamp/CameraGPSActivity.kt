/*
 * Shows a live back-camera preview with a compass dial, a heading label, date and time, and a
 * location panel drawn over it, then captures photos that can carry that panel. The CameraX
 * provider arrives asynchronously, and once it binds, the stored Camera drives pinch zoom,
 * tap-to-focus and the torch. The compass sensor pushes headings into onAzimuthChanged, which
 * moves to the UI thread to animate the dial and rewrite the label; the sensor runs only between
 * onResume and onPause. When onCameraReady fires, takePhoto turns the frame into a bitmap, stamps
 * the location panel on it if that panel is visible, and passes the result to SavePhotoActivity.
 */
package com.zenbetix.compass.ui.activity.timestamp

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.LocationManager
import android.os.Bundle
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview

import com.zenbetix.compass.R

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import java.util.concurrent.TimeUnit

import ih.AdHelper
import ih.Analytics
import kh.BaseLocationActivity
import kh.BaseLocationActivity.PermissionCallback
import kh.LocationUtils
import nh.ActivityCameraGpsBinding
import uh.PermissionDialog
import vh.AzimuthFormatter
import vh.CompassSensor
import vh.CompassSensor.CompassSensorListener
import wh.CompassPrefs
import wh.FeedbackDialog
import wh.ImageUtil
import wh.ToastUtils

/**
 * Receives location fixes from its base class through updateLocationViews, headings through
 * CompassSensorListener, and the capture trigger through onCameraReady.
 */
class CameraGPSActivity : BaseLocationActivity(), CompassSensorListener, PermissionCallback {
    private lateinit var binding: ActivityCameraGpsBinding

    /**
     * Stays null until the provider listener builds it, and takePhoto returns without capturing
     * while it is null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Holds the state this activity last requested; it is never read back from the camera.
     */
    private var isFlashOn = false
    private var currentZoomRatio = 1f

    /**
     * Set only after a successful bind, and every camera-control call goes through ?. so taps
     * before then do nothing.
     */
    private var camera: Camera? = null
    /**
     * Null when construction failed in initSensor, which turns the start and stop calls into
     * no-ops.
     */
    private var compassSensor: CompassSensor? = null
    private lateinit var azimuthFormatter: AzimuthFormatter
    private lateinit var locationManager: LocationManager
    private var locationString: String? = null


    override fun showFeedbackDialog() {
        FeedbackDialog(this).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initialize, because the camera listener and label updates
        // write into its views.
        binding = ActivityCameraGpsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
        setupClickListeners()
        Analytics.logEvent("on_screen_compass_camera")
    }

    private fun initialize() {
        initCameraProvider()
        // The formatter must exist before any heading reaches updateAzimuthText; a lateinit read
        // before assignment would throw.
        azimuthFormatter = AzimuthFormatter(this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        initSensor()
        locationString = CompassPrefs.getLocationString(this)
        updateLabels()
        checkPermissions()
    }

    private fun setupClickListeners() {
        binding.btnCompass.setOnClickListener {

            // Hiding the dial also clears its animation, because fillAfter would otherwise hold
            // the last rotation. While hidden, rotateCompass returns early, so lastAzimuth stays
            // stale until the overlay is shown again.
            overlayVisible = !overlayVisible

            if (overlayVisible) {
                binding.imgCompass.visibility = View.VISIBLE
                binding.compassFrame.visibility = View.VISIBLE

                binding.compassDetails.visibility = View.VISIBLE
                binding.tvAzimuth.visibility = View.VISIBLE
                binding.btnCompass.setImageResource(R.drawable.ic_compass_press)

            } else {
                binding.imgCompass.visibility = View.INVISIBLE
                binding.imgCompass.clearAnimation()
                binding.compassFrame.visibility = View.INVISIBLE

                binding.compassDetails.visibility = View.INVISIBLE
                binding.tvAzimuth.visibility = View.INVISIBLE
                binding.btnCompass.setImageResource(R.drawable.ic_compass_normal)
            }
        }

        binding.btnFlash.setOnClickListener {
            // The torch needs camera permission here, and toggleFlash also needs a bound camera.
            if (LocationUtils.hasCameraPermission(this)) {
                toggleFlash()
            }
        }

        binding.btnCapture.setOnClickListener {
            requestCapture()
        }
    }


    private var overlayVisible = true

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPinchZoom() {
        val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val cameraInfo = camera?.cameraInfo
                val zoomState = cameraInfo?.zoomState?.value
                val prevZoom = zoomState?.zoomRatio ?: 1f
                // Scaling compounds on the current ratio: at 2.0 with a factor of 1.1 the request
                // is 2.2. Before the camera publishes a zoom state, the base ratio is 1.
                val newZoom = prevZoom * detector.scaleFactor
                camera?.cameraControl?.setZoomRatio(newZoom)
                return true
            }
        }
        val scaleDetector = ScaleGestureDetector(binding.viewFinder.context, listener)

        binding.viewFinder.setOnTouchListener { v, event ->
            scaleDetector.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Handle tap-to-focus
                val factory = binding.viewFinder.meteringPointFactory
                val point = factory.createPoint(event.x, event.y)
                // Focus locks on the tapped point and is cancelled after five seconds.
                val autoFocusAction = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(5, TimeUnit.SECONDS)
                    .build()
                camera?.cameraControl?.startFocusAndMetering(autoFocusAction)
            }
            true
        }
    }

    private fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so it writes views and the camera field on the
        // UI thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)

            // On the first pass the preview may not be laid out and can report 0 by 0. In that
            // case no target resolution is set; otherwise a 1080x1920 view asks for that size.
            imageCapture = if (binding.viewFinder.width > 0 && binding.viewFinder.height > 0) {
                ImageCapture.Builder()
                    .setTargetResolution(Size(binding.viewFinder.width, binding.viewFinder.height))
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
            } else {
                ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
            }
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Clearing earlier use cases first lets bindToLifecycle attach the preview and
                // capture use cases as a fresh set.
                cameraProvider.unbindAll()

                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
                // The touch listener is installed only after binding succeeds, so a failed bind
                // leaves the preview without zoom or focus.
                setupPinchZoom()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }


    @SuppressLint("UnsafeOptInUsageError")
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // The proxy is closed once read, so its buffer is free for the next capture.
                val mediaImage = image.image ?: return image.close()

                val jpegBytes = ImageUtil.toJpegBytes(mediaImage)
                // The rotation is read from the proxy before it is closed.
                val rotationDegrees = image.imageInfo.rotationDegrees
                image.close()
                val bitmap = ImageUtil.decodeBitmap(jpegBytes, rotationDegrees)

                // Visibility is checked when the capture completes, so hiding the panel during a
                // capture drops it from that photo.
                if (binding.layoutLocation.visibility == View.VISIBLE) {
                    composeOverlay(bitmap)
                } else {
                    openSavePhoto(bitmap)
                }

            }
        })
    }

    private var lastAzimuth = 0f
    private fun rotateCompass(newAzimuth: Float) {
        if (!overlayVisible) return
        // Angles are negated so the dial turns against the heading. Across north the start is
        // shifted by a full turn, so a jump from 350 to 10 animates from 10 to -10, the short way.
        val rotateAnim = RotateAnimation(
            -(lastAzimuth + if (lastAzimuth - newAzimuth > 180) -360 else if (newAzimuth - lastAzimuth > 180) 360 else 0),
            -newAzimuth,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The raw reading is stored, not the shifted start. Going from 10 to 350, newAzimuth minus
        // lastAzimuth is 340, which is over 180, so the dial animates from -370 to -350, a
        // 20-degree turn.
        lastAzimuth = newAzimuth
        rotateAnim.duration = 500
        rotateAnim.repeatCount = 0
        // Without fillAfter the dial would snap back to its unrotated pose when the 500 ms
        // animation ends.
        rotateAnim.fillAfter = true
        binding.imgCompass.startAnimation(rotateAnim)
    }

    private fun updateAzimuthText(azimuth: Float) {
        try {
            val dirText = azimuthFormatter.formatDirection(azimuth)
            val degText = azimuthFormatter.formatDegrees(azimuth)
            // Direction and degrees are joined by a single space, and a formatter failure leaves
            // the previous text in place.
            binding.tvAzimuth.text = "$dirText $degText"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null bitmap only shows the error toast. Otherwise the bitmap goes to SavePhotoActivity
     * through its static setter instead of through the Intent.
     */
    private fun openSavePhoto(photo : Bitmap?) {
        if (photo == null) {
            ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return
        }
        SavePhotoActivity.setBitmap(photo)
        startActivity(Intent(this@CameraGPSActivity, SavePhotoActivity::class.java))
    }

    /**
     * Renders layoutLocation at its on-screen size, then scales it by the photo width over the
     * panel width, keeping its aspect. A 1080x300 panel on a 3024-wide photo gives a ratio of 2.8
     * and an overlay of 3024x840, drawn at the top-left. A panel with zero width makes
     * createBitmap throw, which is caught, and no photo opens.
     */
    private fun composeOverlay(photo: Bitmap) {
        try {
            var overlay = Bitmap.createBitmap(
                binding.layoutLocation.width,
                binding.layoutLocation.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(overlay)
            binding.layoutLocation.draw(canvas)
            val ratio = photo.width * 1.0f / overlay.width
            if (ratio != 1.0f) {
                overlay = Bitmap.createScaledBitmap(
                    overlay, (overlay.width * ratio).toInt(), (overlay.height * ratio).toInt(), true
                )
            }
            val bitmapPaint = Paint().apply {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true
            }
            // Drawing into a new bitmap lets the source photo be recycled once the composite is
            // handed off.
            val bmp = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(bmp)
            tempCanvas.drawBitmap(photo, 0f, 0f, bitmapPaint)
            tempCanvas.drawBitmap(overlay, 0f, 0f, bitmapPaint)
            // Only the overlay and the source photo are recycled; the composite stays alive for
            // SavePhotoActivity.
            openSavePhoto(bmp)
            overlay.recycle()
            photo.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleFlash() {
        // Until the camera is bound there is no torch to switch, so the flag and icon stay off.
        if (camera == null) return
        try {
            // The flag flips before the torch call, so the flag and the icon always switch
            // together.
            isFlashOn = !isFlashOn
            if (isFlashOn) {
                enableTorch()
            } else {
                disableTorch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun enableTorch() {
        try {
            camera?.cameraControl?.enableTorch(true)
            // The icon changes as soon as the request is sent, without waiting for the camera to
            // confirm it.
            binding.btnFlash.setImageResource(R.drawable.ic_flashlight_press)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disableTorch() {
        try {
            camera?.cameraControl?.enableTorch(false)
            binding.btnFlash.setImageResource(R.drawable.ic_flashlight_normal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateLabels() {
        binding.tvDate.text = getDateText()
        binding.tvTime.text = getTimeText()
    }

    private fun setZoom(zoom: Float) {
        try {
            camera?.cameraControl?.setZoomRatio(zoom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If construction throws, any pending toast is cancelled before the sensor error is shown, and
     * the screen carries on without a heading.
     */
    private fun initSensor() {
        try {
            compassSensor = CompassSensor(this).apply { listener = this@CameraGPSActivity }
        } catch (e: Exception) {
            e.printStackTrace()
            compassSensor = null
            ToastUtils.cancel()
            ToastUtils.makeText(
                this,
                getString(R.string.sensor_error_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onAzimuthChanged(azimuth: Float) {
        // Headings may arrive off the UI thread, and both updates touch views, so they run through
        // runOnUiThread.
        runOnUiThread {
            rotateCompass(azimuth)
            updateAzimuthText(azimuth)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listening is paired with onPause, so no headings are delivered while the screen is in
        // the background.
        compassSensor?.start()
    }

    override fun onPause() {
        super.onPause()
        compassSensor?.stop()
    }

    override fun onDestroy() {
        try {
            // The torch is switched off and its icon reset before the activity tears down.
            disableTorch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 222 leads on to onLocationEnabled.
        if (resultCode == RESULT_OK && requestCode == 222) {
            onLocationEnabled()
        }
    }

    private fun checkPermissions() {
        // The location client is initialized in both branches. The banner loads either at once
        // when permission is granted or after the dialog is confirmed, so dismissing the dialog
        // leaves no request and no ad.
        initLocationClient(this)
        if (LocationUtils.isLocationPermissionGranted(this)) {
            startLocationUpdates()
            loadBannerAd()
        } else {
            val permissionDialog = PermissionDialog(this)
            permissionDialog.onConfirm = {
                requestLocationPermission()
                loadBannerAd()
            }
            permissionDialog.show()
        }
    }

    override fun updateLocationViews() {
        // Coordinates appear as the raw Double text, and street is shown as given.
        binding.tvLatitude.text = latitude.toString()
        binding.tvLongitude.text = longitude.toString()
        binding.tvAddress.text = street
    }

    private fun loadBannerAd() {
        AdHelper.loadBanner(this, binding.adContainer, "COLLAPSIBLE_BANNER_CAMERA", null)
    }

    override fun onCameraReady() {
        // Each camera-ready signal starts one capture through takePhoto.
        takePhoto()
    }
}
