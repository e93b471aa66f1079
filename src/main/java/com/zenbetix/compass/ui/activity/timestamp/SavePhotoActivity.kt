/*
 * Shows the stamped bitmap that was placed in its static companion field before launch, with a
 * loading overlay on top. It opens a ShareSheet built on that bitmap and registers itself as the
 * sheet's SaveResultListener. onSaved hides the loading overlay, keeps the returned path and Uri
 * and loads an ad, while onSaveFailed shows a toast and closes the screen. The share buttons then
 * send the saved image, using the Uri when one was returned and the path otherwise. The bitmap is
 * recycled only when the screen finishes, so a rotation keeps it.
 */
package com.zenbetix.compass.ui.activity.timestamp

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zenbetix.compass.R
import com.zenbetix.compass.ui.activity.MainActivity
import com.zenbetix.compass.ui.activity.PreviewActivity
import ih.AdHelper
import ih.Analytics
import java.io.File
import kh.BaseActivity
import nh.SavePhotoBinding
import oh.ShareSheet
import wh.BitmapUtils
import wh.FileShareUtils
import wh.ToastUtils

class SavePhotoActivity : BaseActivity(), ShareSheet.SaveResultListener {
    companion object {
        private var sharedBitmap: Bitmap? = null

        fun getBitmap(): Bitmap? {
            return sharedBitmap
        }

        fun setBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }
    }

    private lateinit var binding: SavePhotoBinding
    /**
     * Both stay empty until onSaved fills them; a null path becomes an empty string.
     */
    private var imagePath = ""
    private var imageUri: Uri? = null
    private var awaitingSave = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SavePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showPreview()
        bindClickListeners()

        Analytics.logEvent("on_screen_save_photo")
    }

    override fun onDestroy() {
        // destroy bitmap when finish activity; a rotation's new screen still shows it
        if (isFinishing) sharedBitmap = BitmapUtils.recycle(sharedBitmap)
        super.onDestroy()
    }

    /**
     * Closes the screen right after the toast; nothing is retried.
     */
    override fun onSaveFailed() {
        ToastUtils.makeText(this, getString(R.string.save_photo_failed), Toast.LENGTH_SHORT).show()
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onSaved(path: String?, uriSave: Uri?, name: String?, size: String?) {
        try {
            binding.layoutLoading.visibility = View.GONE
            awaitingSave = false

            imagePath = path ?: ""
            imageUri = uriSave

            binding.tvPath.text = "${getString(R.string.path)}: ${imagePath}"

            Toast.makeText(
                this,
                getString(R.string.save_photo_success) + ": " + path,
                Toast.LENGTH_SHORT
            ).show()

            loadNativeAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindClickListeners() {
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        binding.btnHome.setOnClickListener { onHomeClick(it) }
        binding.btnShare.setOnClickListener { onShareClick(it) }

        binding.btnFacebook.setOnClickListener { onFacebookClick(it) }
        binding.btnInstagram.setOnClickListener { onInstagramClick(it) }
        binding.btnSkype.setOnClickListener { onSkypeClick(it) }
        binding.btnTwitter.setOnClickListener { onTwitterClick(it) }

        binding.ivPhoto.setOnClickListener { onPreviewClick(it) }
    }

    /**
     * The loading overlay stays visible until onSaved hides it.
     */
    private fun showPreview() {
        binding.ivPhoto.setImageBitmap(sharedBitmap)
        binding.layoutLoading.visibility = View.VISIBLE

        val shareSheet = ShareSheet(this, sharedBitmap)
        shareSheet.show()
        shareSheet.listener = this
    }

    /**
     * Checks that the package is installed before sharing, and a missing package gives a toast
     * instead. The Uri, when present, is preferred over a File built from imagePath.
     */
    private fun shareToApp(packageName: String) {
        if (isPackageInstalled(packageName, packageManager)) {
            if (imageUri != null) {
                FileShareUtils.shareUriToApp(packageName, this, imageUri!!)
            } else {
                FileShareUtils.shareFileToApp(packageName, this, File(imagePath))
            }
        } else {
            Toast.makeText(this, getString(R.string.need_install_app), Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadNativeAd() {
        AdHelper.showNativeAd(this, binding.layoutAds, "NATIVE_SAVE")
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
     * false; any other exception still propagates.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun goHome() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes the existing
        // activities of the task, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onHomeClick(v: View) {
        goHome()
    }

    private fun onShareClick(v: View) {
        // Uses the same Uri-first choice as shareToApp, but through the general share route with
        // no package check.
        if (imageUri != null) {
            FileShareUtils.shareUri(this, imageUri!!)
        } else {
            FileShareUtils.shareFile(this, File(imagePath))
        }
    }

    private fun onFacebookClick(v: View) {
        // Each of these four buttons differs only in the package name passed to shareToApp.
        shareToApp("com.facebook.katana")
    }

    private fun onInstagramClick(v: View) {
        shareToApp("com.instagram.android")
    }

    private fun onSkypeClick(v: View) {
        shareToApp("com.skype.raider")
    }

    private fun onTwitterClick(v: View) {
        shareToApp("com.twitter.android")
    }

    private fun onPreviewClick(v: View) {
        startActivity(Intent(this, PreviewActivity::class.java))
    }
}
