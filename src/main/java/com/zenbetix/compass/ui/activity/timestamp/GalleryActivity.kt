/*
 * Shows the device's photos in a three-column grid and opens the crop screen for a chosen one.
 * setupViews builds the adapter over the photos list, then loadList fetches the photos on an IO
 * thread. On the main thread it refills that same list in place, refreshes the adapter, toggles
 * the empty view and may load a banner. onItemClick sends a usable photo's Uri to CropActivity and
 * shows an error toast otherwise.
 */
package com.zenbetix.compass.ui.activity.timestamp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbetix.compass.R
import com.zenbetix.compass.bean.PhotoItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import nh.ActivityGalleryBinding
import th.PhotoAdapter
import wh.PhotoLoader
import wh.ToastUtils
import java.io.File

class GalleryActivity : BaseActivity(), PhotoAdapter.OnItemClickListener {

    private lateinit var binding: ActivityGalleryBinding
    /**
     * Shared with the adapter; loadList clears and refills this instance instead of replacing it,
     * so the adapter keeps seeing the current items.
     */
    private val photos = ArrayList<PhotoItem>()
    private lateinit var adapter: PhotoAdapter
    private lateinit var disposable: Disposable

    override fun onItemClick(item: PhotoItem?, position: Int, view: View?) {
        if (null == item) {
            return
        }
        // Items marked as errors are refused before their Uri or path is looked at.
        if (item.isIs_error) {
            ToastUtils.cancel()
            ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return
        }
        val uri = item.uri
        // Both checks must pass: a photo whose Uri is null, or whose file at item.path no longer
        // exists, falls through to the same error toast as an error item.
        if (uri != null && File(item.path).exists()) {
            val intent = Intent(this, CropActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CropActivity.EXTRA_URI_KEY, uri)
            intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        ToastUtils.cancel()
        ToastUtils.makeText(
            this,
            getString(R.string.error),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showBanner(){
        // The banner needs at least three photos: with two nothing is loaded, and with three or
        // more it is.
        if (photos.size < 3) {
            return
        }
        AdHelper.loadBanner(this, binding.bannerContainer, "COLLAPSIBLE_BANNER_GALLERY", null)
    }

    private fun loadList() {
        binding.loadingView.visibility = View.VISIBLE
        disposable = Observable.fromCallable {
            PhotoLoader.loadPhotos(this)
        }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            try {
                binding.loadingView.visibility = View.GONE
                photos.clear()
                photos.addAll(it)
                adapter.notifyDataSetChanged()
                binding.emptyView.visibility =
                    if (photos.size == 0) View.VISIBLE else View.GONE
                showBanner()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The single result has been applied, so the subscription is released now rather than
            // waiting for onDestroy.
            if(!disposable.isDisposed){
                disposable.dispose()
            }
        }
    }

    private fun setupViews(){
        adapter = PhotoAdapter(this, photos)
        adapter.listener = this
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener {
            finish()
        }
        loadList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        Analytics.logEvent("on_screen_gallery")
    }

    override fun onDestroy() {
        // A load still running is dropped, so it no longer holds or updates this finished screen.
        disposable.dispose()
        super.onDestroy()
    }

}
