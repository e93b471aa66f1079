package com.zenbetix.compass.ui.activity.timestamp

import adapters.PhotoAdapter
import ai.b0_2
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import com.zenbetix.compass.R
import com.zenbetix.compass.bean.PhotoItem
import databinding.ActivityGalleryBinding
import di.a_2
import dj.b_2
import fi.c_2
import helper.AdHelper
import helper.Analytics
import utils.PhotoLoader
import utils.ToastUtils
import java.io.File

class GalleryActivity : BaseActivity(), PhotoAdapter.OnItemClickListener {

    private lateinit var binding: ActivityGalleryBinding
    private val photos = ArrayList<PhotoItem>()
    private lateinit var adapter: PhotoAdapter
    private lateinit var disposable: c_2

    /**
     * An item flagged as an error only shows a toast. Crop opens only when the item has a uri and
     * the file at its path still exists. Otherwise it falls through to the same error toast.
     */
    override fun onItemClick(item: PhotoItem?, position: Int, view: View?) {
        if (null == item) {
            return
        }
        val isError = item.isIs_error;
        val path = item.path;
        if (isError) {
            ToastUtils.reset()
            ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            return
        }
        val uri = item.uri
        if (uri != null && File(path).exists()) {
            val intent = Intent(this, CropActivity::class.java)
            val bundle = Bundle()
            // The key is the one CropActivity reads back with getParcelable.
            bundle.putParcelable(CropActivity.EXTRA_URI_KEY, uri)
            intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        ToastUtils.reset()
        ToastUtils.makeText(
            this,
            getString(R.string.error),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showBanner(){
        // The banner appears only once there are at least three photos, one full row of the
        // 3-column grid.
        if (photos.size < 3) {
            return;
        }
        AdHelper.showBannerAd(this, binding.bannerContainer, "COLLAPSIBLE_BANNER_GALLERY", null);
    }

    private fun loadList() {
        binding.loadingView.visibility = View.VISIBLE;
        disposable = b0_2.K2 {
            PhotoLoader.loadPhotos(this)
        }.J5(b_2.d()).b4(
            a_2.c()
        ).E5 {
            try {
                binding.loadingView.visibility = View.GONE;
                // The list is refilled in place before the adapter is notified. The empty view and
                // banner check both read its new size.
                photos.clear()
                photos.addAll(it)
                adapter.notifyDataSetChanged()
                binding.emptyView.visibility =
                    if (photos.size == 0) View.VISIBLE else View.GONE
                showBanner()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if(!disposable.e()){
                disposable.dispose()
            }
        }
    }

    private fun setupViews(){
        // The adapter must exist before loadList runs, because the load callback calls
        // notifyDataSetChanged on it.
        adapter = PhotoAdapter(this, photos)
        adapter.listener = this
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter;
        binding.backButton.setOnClickListener {
            finish()
        }
        loadList();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        Analytics.logEvent("on_screen_gallery")
    }

}
