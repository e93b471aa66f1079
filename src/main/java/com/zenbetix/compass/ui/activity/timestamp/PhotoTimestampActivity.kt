/*
 * Shows a photo held in a static companion field, scaled to fit its container, under a date, time
 * and location overlay. On save it draws that overlay across the top of a copy of the photo. The
 * photo must be put in place with setBitmap before the screen opens; if it is null, no preview is
 * shown and saving only shows an error toast. Startup runs preview fitting, label filling and the
 * location check in that order. The stamped copy goes to SavePhotoActivity through its own static
 * field, while the unstamped original stays here until this screen finishes.
 */
package com.zenbetix.compass.ui.activity.timestamp

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.zenbetix.compass.R
import ih.AdHelper
import ih.Analytics
import kh.BaseLocationActivity
import kh.LocationUtils
import nh.PhotoTimestampBinding
import uh.PermissionDialog
import wh.BitmapUtils
import wh.FeedbackDialog

class PhotoTimestampActivity : BaseLocationActivity(), BaseLocationActivity.PermissionCallback {
    companion object {
        // temporary store for the bitmap to stamp
        private var capturedBitmap: Bitmap? = null

        fun getBitmap(): Bitmap? {
            return capturedBitmap
        }

        fun setBitmap(bitmap: Bitmap?) {
            capturedBitmap = bitmap
        }
    }

    private lateinit var binding: PhotoTimestampBinding
    /**
     * Registered as a property so it exists before the activity starts. The result is not
     * inspected, so coming back from location settings by any route calls onLocationEnabled.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onLocationResult(it) }

    override fun showFeedbackDialog() = FeedbackDialog(this).show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PhotoTimestampBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        bindClickListeners()

        Analytics.logEvent("on_screen_photo_timestamp")
    }

    override fun onDestroy() {
        // destroy bitmap when finish activity; a rotation's new screen still shows it
        if (isFinishing) capturedBitmap = BitmapUtils.recycle(capturedBitmap)
        super.onDestroy()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 222 calls onLocationEnabled; every other code or
        // result is ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                222 -> onLocationEnabled()
            }
        }
    }

    private fun setupViews() {
        loadPreviewImage()
        updateLabels()
        checkLocationSettings()
    }

    private fun bindClickListeners() {
        binding.btnBack.setOnClickListener { onCloseClick(it) }
        binding.btnRefresh.setOnClickListener { onRefreshClick(it) }
        binding.btnSave.setOnClickListener { onSaveClick() }
    }

    /**
     * Works on a copy, so the original stays unstamped and saving can be repeated. Example: a
     * 1080-wide photo and a 360x120 overlay view give scaledHeight 120*1080/360 = 360, so the
     * overlay is stretched into the rectangle 0,0 to 1080,360 and keeps its aspect. Any exception
     * is printed and swallowed, with no message to the user.
     */
    fun onSaveClick() {
        val src = capturedBitmap
        if (src == null) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy; a null copy ends
            // with the same error toast as a missing source.
            val copy = src.copy(Bitmap.Config.ARGB_8888, true)
            if (copy == null) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
                return
            }

            val canvas = Canvas(copy)
            // When this is null the copy is still handed on, just without the overlay.
            val timestampBitmap = captureView(binding.layoutLocation)

            if (timestampBitmap != null) {
                val paint = Paint().apply {
                    isAntiAlias = true
                    isDither = true
                    isFilterBitmap = true
                }

                val copyWidth = copy.width.toFloat()
                val scaledHeight = binding.layoutLocation.height * copyWidth / binding.layoutLocation.width

                val dst = RectF(0f, 0f, copyWidth, scaledHeight)
                canvas.drawBitmap(timestampBitmap, null, dst, paint)

                // free memory
                BitmapUtils.recycle(timestampBitmap)
            }

            // From here SavePhotoActivity holds the copy and recycles it when that screen
            // finishes.
            SavePhotoActivity.setBitmap(copy)
            startActivity(Intent(this, SavePhotoActivity::class.java))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadPreviewImage() {
        if (capturedBitmap == null) return
        binding.layoutPhoto.post { fitPreviewImage() }  // Đợi view render xong → width/height đúng


    }

    override fun updateLocationViews() {
        binding.layoutLocation.visibility = View.VISIBLE
        binding.tvDay.text = dayValue.toString()
        binding.tvMonth.text = monthValue.toString()
        binding.tvYear.text = yearText
    }

    /**
     * With location on, updates start and the ad loads at once; otherwise a PermissionDialog is
     * shown, and the ad only loads after its confirm action runs onLocationGranted.
     */
    private fun checkLocationSettings() {
        initLocationClient(this)
        if (LocationUtils.isLocationEnabled(this)) {
            startLocationUpdates()
            loadNativeAd()
        } else {
            val dialog = PermissionDialog(this)
            dialog.onConfirm = { onLocationGranted() }
            dialog.show()
        }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onRefreshClick(v: View) {
        // Refreshes the timestamp first so that updateLabels reads the new date and time text.
        refreshTimestamp()
        updateLabels()
    }

    /**
     * Goes through resultLauncher so that returning from the system location settings calls
     * onLocationResult.
     */
    private fun onSettingsClick(dialog: Dialog, v: View) {
        dialog.dismiss()
        resultLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun onCancelClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Builds a title-less dialog with a transparent window background; its OK view opens location
     * settings and its cancel view only dismisses the dialog.
     */
    override fun showGpsDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_turn_on_gps)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<View>(R.id.tv_oke)
            .setOnClickListener { onSettingsClick(dialog, it) }

        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(dialog, it) }
        dialog.show()
    }

    private fun updateLabels() {
        binding.tvDate.text = getDateText()
        binding.tvTime.text = getTimeText()
    }

    private fun onLocationResult(result: ActivityResult) {
        onLocationEnabled()
    }

    private fun onLocationGranted() {
        requestLocationPermission()
        loadNativeAd()
    }

    private fun loadNativeAd() {
        AdHelper.showNativeAd(this, binding.layoutAds, "NATIVE_PHOTO_TIMESTAMP")
    }

    /**
     * Scales by the tighter of the two ratios so the whole bitmap fits inside layoutPhoto.
     * Example: a 4000x3000 bitmap (ratio 1.33) in a 1080x1500 view (ratio 0.72) takes the width
     * branch, scale 1080/4000 = 0.27, giving 1080x810. Must run after layout, which
     * loadPreviewImage ensures by posting it.
     */
    private fun fitPreviewImage() {
        try {
            val bitmap = capturedBitmap ?: return

            val viewWidth = binding.layoutPhoto.width
            val viewHeight = binding.layoutPhoto.height

            val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            val viewRatio = viewWidth.toFloat() / viewHeight.toFloat()

            val scale = if (bitmapRatio > viewRatio) {
                // Bitmap rộng hơn → fit theo width
                viewWidth.toFloat() / bitmap.width.toFloat()
            } else {
                // Bitmap cao hơn → fit theo height
                viewHeight.toFloat() / bitmap.height.toFloat()
            }

            val newWidth = (bitmap.width * scale).toInt()
            val newHeight = (bitmap.height * scale).toInt()

            // 🔥 cập nhật size cho ImageView (BẮT BUỘC)
            val layoutParams = binding.ivPhoto.layoutParams
            // The ImageView is sized to exactly the scaled bitmap, so the image fills it with no
            // spare space around it.
            layoutParams.width = newWidth
            layoutParams.height = newHeight
            binding.ivPhoto.layoutParams = layoutParams

                // 🔥 hiển thị ảnh ngay – không scale lần 2
            binding.ivPhoto.setImageBitmap(bitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
