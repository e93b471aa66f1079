/*
 * Shows a back-camera preview as a magnifier, with slider and pinch zoom, tap-to-focus, a torch
 * toggle and a capture button that hands the still image to SavePhotoActivity. onCreate inflates
 * the layout, then initViews wires the controls and starts initCamera, which binds preview and
 * capture to the activity lifecycle asynchronously and only then installs the touch gestures. The
 * camera and imageCapture fields stay null until that binding completes, so torch, zoom, focus and
 * capture calls do nothing before then. When storage permission is missing, capture asks for it,
 * and a refusal leads to a dialog that opens the app settings, with capture retried on return.
 */
package com.zenbetix.compass.ui.activity.flashlight

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.zenbetix.compass.R
import com.zenbetix.compass.ui.activity.timestamp.SavePhotoActivity
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import kh.LocationUtils
import nh.ActivityMagnifierBinding
import java.util.concurrent.TimeUnit
import wh.CompassPrefs
import wh.ImageUtil
import wh.ToastUtils

class MagnifierActivity : BaseActivity() {
    private lateinit var binding: ActivityMagnifierBinding
    private var deviceId: String? = null
    /**
     * Set only when bindToLifecycle succeeds; stays null before that or if binding threw.
     */
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Torch state as requested by this screen; it decides which icon is shown and which way the
     * next tap switches.
     */
    private var flashOn = false
    /**
     * Last ratio chosen with the slider; pinch zoom changes the camera without updating this
     * field.
     */
    private var zoomRatio: Float = 1.0f

    /**
     * Runs when the permission prompt closes; capture goes ahead only if
     * LocationUtils.hasCameraPermission passes at that moment, otherwise the settings dialog is
     * shown.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (LocationUtils.hasCameraPermission(this)) {
            takePhoto()
        } else {
            showPermissionDialog()
        }
    }
    /**
     * Retries the capture on return from settings whether or not anything was granted; takePhoto
     * still returns early if capture is not set up.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        takePhoto()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagnifierBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        Analytics.logEvent("on_screen_flashlight_camera")
    }

    private fun initViews() {
        loadBanner()
        initCamera()
        deviceId = CompassPrefs.getDeviceId(this)

        // Gives eleven slider steps, 0 to 10.
        binding.zoomSeekBar.max = 10

        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Step 0 means 1x and each further step adds 0.5x, so step 4 gives 3.0x and step
                // 10 gives 6.0x; fromUser is not checked, so changes made in code also zoom.
                zoomRatio = if (progress == 0) 1f else 1f + progress.toFloat() / 2f
                setCameraZoom(zoomRatio)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Captures at once when storage permission is held; otherwise it requests
        // WRITE_EXTERNAL_STORAGE and leaves the outcome to permissionLauncher.
        binding.captureButton.setOnClickListener {
            if (LocationUtils.checkStoragePermission(this)) {
                takePhoto()
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        // The tap is ignored without any message when LocationUtils.checkFlashPermission fails.
        binding.flashButton.setOnClickListener {
            if (LocationUtils.checkFlashPermission(this)) {
                toggleFlashlight()
            }
        }
    }

    private fun toggleFlashlight() {
        // Until the camera is bound there is no torch to switch, so the flag and icon stay off.
        if (camera == null) return
        try {
            // The flag is flipped first so that the branch below acts on the new state.
            flashOn = !flashOn
            if (flashOn) {
                turnOnFlashlight()
            } else {
                turnOffFlashlight()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCameraZoom(zoomRatio: Float) {
        try {
            camera?.cameraControl?.setZoomRatio(zoomRatio)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun turnOnFlashlight() {
        try {
            // enableTorch returns a future that is not awaited, so the icon shows the requested
            // state, not a confirmed one.
            camera?.cameraControl?.enableTorch(true)
            binding.flashButton.setImageResource(R.drawable.ic_flashlight_press)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun turnOffFlashlight() {
        try {
            camera?.cameraControl?.enableTorch(false)
            binding.flashButton.setImageResource(R.drawable.ic_flashlight_normal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // Switches the torch off and resets the icon before the activity goes away; flashOn
            // itself is left as it was.
            turnOffFlashlight()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    private fun showPermissionDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_setting_permission)
        // The transparent window background lets the dialog layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.tv_setting).setOnClickListener {
            try {
                dialog.dismiss()
                // The package URI makes the settings screen open on this app's details page.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
                // Launched through settingsLauncher so that returning from settings triggers
                // another takePhoto.
                settingsLauncher.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        dialog.show()
    }

    private fun initCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so reading view sizes and setting fields here
        // happens on the UI thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            }

            // Right after onCreate the view finder may not be laid out yet and reports 0x0; in
            // that case capture is built without a target resolution and CameraX picks one.
            val safeWidth = binding.viewFinder.width
            val safeHeight = binding.viewFinder.height
            imageCapture = if (safeWidth > 0 && safeHeight > 0) {
                ImageCapture.Builder()
                    .setTargetResolution(Size(safeWidth, safeHeight))
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
            } else {
                ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Clears use cases bound earlier so that binding this preview and capture again
                // does not clash with them.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
                // Gestures are installed only after a successful bind; if binding throws, the view
                // finder gets no touch handling.
                setupZoomGesture()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomGesture() {
        val gestureDetector = ScaleGestureDetector(binding.viewFinder.context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The pinch multiplies the camera's current zoom by the gesture's scale
                    // factor, for example 2.0x with factor 1.1 requests 2.2x; without a zoom state
                    // yet it starts from 1x.
                    val currentZoom = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
                    camera?.cameraControl?.setZoomRatio(currentZoom * detector.scaleFactor)
                    return true
                }
            })

        binding.viewFinder.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Every touch is fed to the scale detector, but only the first finger down also starts
            // autofocus at that point, which is cancelled automatically after 5 seconds.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val point = binding.viewFinder.meteringPointFactory.createPoint(event.x, event.y)
                val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(5, TimeUnit.SECONDS)
                    .build()
                camera?.cameraControl?.startFocusAndMetering(action)
            }
            // Returning true consumes every touch on the view finder.
            true
        }
    }

    private fun takePhoto() {
        // Returns without doing anything until the camera is bound.
        val imageCapture = imageCapture ?: return
        imageCapture.takePicture(
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageCapturedCallback() {
                @SuppressLint("UnsafeOptInUsageError")
                override fun onCaptureSuccess(image: ImageProxy) {
                    // If the proxy has no underlying image, nothing opens and no error is shown.
                    image.image?.let { img ->
                        val bitmap = ImageUtil.toBitmap(img)
                        // Rotating by the reported degrees makes the bitmap upright for the save
                        // screen.
                        val rotatedBitmap = ImageUtil.rotate(bitmap, image.imageInfo.rotationDegrees)
                        openSavePhoto(rotatedBitmap)
                    }
                    // Closed once read, so its buffer is free for the next capture.
                    image.close()
                }
            }
        )
    }

    private fun openSavePhoto(bitmap: Bitmap?) {
        // A null bitmap produces an error toast instead of opening the save screen.
        if (bitmap == null) {
            ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return
        }
        // The bitmap is handed over through SavePhotoActivity's static setter rather than the
        // intent, so it has to be set before the activity starts.
        SavePhotoActivity.setBitmap(bitmap)
        startActivity(Intent(this, SavePhotoActivity::class.java))
    }

    private fun loadBanner() {
        // Fills bannerContainer using the banner placement named below.
        AdHelper.loadBanner(
            this,
            binding.bannerContainer,
            "COLLAPSIBLE_BANNER_CAMERA",
            null
        )
    }
}
