package com.zenbetix.compass.ui.activity.timestamp

import ai.b0_2
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.zenbetix.hcropview.HCropView
import databinding.ActivityCropBinding
import di.a_2
import dj.b_2
import fi.c_2
import helper.AdHelper
import helper.Analytics
import utils.BitmapUtils
import utils.ImageUtils

class CropActivity : BaseActivity() {

    companion object {
        const val EXTRA_URI_KEY = "EXTRA_URI"
    }

    private var uri: Uri? = null
    private var bitmap: Bitmap? = null

    private lateinit var binding: ActivityCropBinding
    private lateinit var disposable: c_2

    private fun setupCropView() {
        binding.cropImageView.setCropMode(HCropView.CropMode.FREE)
        binding.cropImageView.setAnimationEnabled(false)
        binding.cropImageView.setImageBitmap(bitmap)
    }

    private fun showBannerAd() {
        AdHelper.showNativeAd(this, binding.bannerContainer, "NATIVE_CROP")
    }

    private fun loadBitmapTask() {
        binding.loadingView.visibility = View.VISIBLE
        // If decoding returns null or throws, the result is a blank 100x100 bitmap, so the
        // callback always receives an image.
        disposable = b0_2.K2 {
            // Fall back to a blank bitmap when the image cannot be decoded
            try {
                val helper = BitmapUtils(this)
                return@K2 helper.loadBitmap(this, uri, 1920, 1920)
                    ?: Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                e.printStackTrace()
                return@K2 Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            }
        }.J5(b_2.d()).b4(
            a_2.c()
        ).E5 {
            // setupCropView reads the bitmap field, so the field has to be assigned first.
            try {
                bitmap = it
                binding.loadingView.visibility = View.GONE
                setupCropView()
                showBannerAd()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!disposable.e()) {
                disposable.dispose()
            }
        }
    }

    private fun initViews() {
        // With no extras, uri stays null and the load still runs, ending in the blank fallback.
        intent?.extras?.let {
            // API 33 adds the typed getParcelable; older versions only have the untyped overload.
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_URI_KEY, Uri::class.java)
            } else {
                it.getParcelable(EXTRA_URI_KEY)
            }
        }
        binding.confirmButton.setOnClickListener {
            val bitmap = binding.cropImageView.croppedBitmap;
            // The cropped image goes to the next screen through a static setter, not the Intent,
            // and this screen then finishes so it leaves the back stack.
            PhotoTimestampActivity.setBitmap(bitmap)
            startActivity(Intent(this, PhotoTimestampActivity::class.java))
            finish()
        }
        binding.cancelButton.setOnClickListener {
            finish()
        }
        loadBitmapTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        Analytics.logEvent("on_screen_crop")
    }

    override fun onDestroy() {
        bitmap = ImageUtils.recycle(bitmap)
        super.onDestroy()
    }
}
