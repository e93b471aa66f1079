/*
 * Lets the user crop one image chosen elsewhere and passes the result to the timestamp screen.
 * onCreate inflates the layout and calls initViews, which reads the Uri extra and then starts the
 * load. The load decodes the image on an IO thread, then on the main thread stores the bitmap,
 * shows it in the crop view and shows a native ad. Confirm hands the cropped bitmap to
 * PhotoTimestampActivity and closes this screen.
 */
package com.zenbetix.compass.ui.activity.timestamp

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenbetix.hcropview.HCropView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import nh.ActivityCropBinding
import wh.BitmapUtils

class CropActivity : BaseActivity() {

    companion object {
        /**
         * Key under which callers such as GalleryActivity put the image Uri into the extras
         * bundle.
         */
        const val EXTRA_URI_KEY = "EXTRA_URI"
    }

    /**
     * Stays null when the intent has no extras, and then null is what loadBitmap receives.
     */
    private var uri: Uri? = null
    private var bitmap: Bitmap? = null

    private lateinit var binding: ActivityCropBinding
    private lateinit var disposable: Disposable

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
        // The field is set when subscribe returns, and the result arrives later through the
        // main-thread scheduler, so the callback below already sees it set.
        disposable = Observable.fromCallable {
            // Fall back to a blank bitmap when the image cannot be decoded
            try {
                return@fromCallable BitmapUtils(this).loadBitmap(this, uri, 1920, 1920)
                    ?: Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                e.printStackTrace()
                return@fromCallable Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            }
        }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            try {
                bitmap = it
                binding.loadingView.visibility = View.GONE
                setupCropView()
                showBannerAd()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // After the single result is handled the subscription is released here, not only in
            // onDestroy.
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    private fun initViews() {
        intent?.extras?.let {
            // API 33 and up use the typed getParcelable overload, and older versions use the
            // untyped one.
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_URI_KEY, Uri::class.java)
            } else {
                it.getParcelable(EXTRA_URI_KEY)
            }
        }
        binding.confirmButton.setOnClickListener {
            // The cropped bitmap goes through PhotoTimestampActivity's static setter rather than
            // the Intent, so it is set before that activity starts.
            PhotoTimestampActivity.setBitmap(binding.cropImageView.croppedBitmap)
            startActivity(Intent(this, PhotoTimestampActivity::class.java))
            finish()
        }
        binding.cancelButton.setOnClickListener {
            finish()
        }
        // This must run after the Uri is read, because the background callable reads the uri
        // field.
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
        // A load still running is dropped, so its callback never reaches this finished screen.
        disposable.dispose()
        bitmap = BitmapUtils.recycle(bitmap)
        super.onDestroy()
    }
}
