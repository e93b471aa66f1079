/*
 * Shows the available compass styles in a three-column grid, loading them on an IO thread and
 * preselecting the style whose compass path matches the one saved in preferences. Taps only move
 * currentPosition through the adapter's listener. Confirm writes the chosen compass and needle
 * paths to preferences and finishes with RESULT_OK. The adapter holds the same list object this
 * screen fills, so the loader's result reaches the grid through clear, addAll and
 * notifyDataSetChanged.
 */
package com.zenbetix.compass.ui.activity.compass

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbetix.compass.R
import com.zenbetix.compass.bean.style.ListCompass
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import nh.CompassStyleBinding
import th.CompassStyleAdapter
import wh.CompassListLoader
import wh.CompassPrefs
import wh.ToastUtils

class CompassStyleActivity : BaseActivity(), CompassStyleAdapter.OnItemSelectedListener {

    private lateinit var binding: CompassStyleBinding
    private lateinit var adapter: CompassStyleAdapter
    private val compassList = ArrayList<ListCompass>()
    /**
     * Index into compassList: 0 at first, then the saved style's index from the loader, then the
     * last tapped item.
     */
    private var currentPosition = 0

    /**
     * Assigned in subscribeCompassList during onCreate, so onDestroy can dispose it.
     */
    private lateinit var disposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompassStyleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // Track screen analytics
        Analytics.logEvent("on_screen_compass_style")
    }

    override fun onDestroy() {
        // A load still running is dropped, so it no longer holds or updates this finished screen.
        disposable.dispose()
        super.onDestroy()
    }

    private fun setupViews() {
        initBannerAd()

        // The list is still empty here; items appear only after the background load delivers.
        adapter = CompassStyleAdapter(this, compassList, currentPosition)
        adapter.listener = this
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.confirmButton.setOnClickListener {
            // Until loading finishes the list is empty, so with size 0 even position 0 fails this
            // check and confirm shows an error instead of saving.
            if (currentPosition >= 0 && currentPosition < compassList.size) {
                val selectedItem = compassList[currentPosition]
                CompassPrefs.setCompassPath(this, selectedItem.compass_path)
                CompassPrefs.setNeedlePath(this, selectedItem.needle_path)
                // The caller is told the style preferences changed only on this path; back just
                // finishes.
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtils.cancel()
                ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        subscribeCompassList()
    }

    private fun subscribeCompassList() {
        // Read on the main thread before the background work and captured by the callable for
        // comparison.
        val currentCompassPath = CompassPrefs.getCompassPath(this)

        // Loads the styles in the background and remembers the index of the saved one
        disposable = Observable.fromCallable {
            val list = CompassListLoader.load(this)
            // Only a non-empty path equal to the saved one counts, and the last match wins; with
            // no match, currentPosition keeps its earlier value.
            list.forEachIndexed { index, item ->
                if (!TextUtils.isEmpty(item.compass_path) && item.compass_path == currentCompassPath) currentPosition = index
            }
            list
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadedList ->
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }

                try {
                    compassList.clear()
                    compassList.addAll(loadedList)

                    // Set before notifying so the saved style is highlighted when the grid
                    // redraws.
                    adapter.selectedPosition = currentPosition
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Nothing is saved here; only the confirm button persists the choice.
     */
    override fun onItemSelected(position: Int) {
        currentPosition = position
    }

    /**
     * This screen always requests a native ad under its own placement key.
     */
    private fun initBannerAd() {
        AdHelper.showNativeAd(
            this@CompassStyleActivity,
            binding.adContainer,
            "NATIVE_COMPASS_STYLE"
        )
    }
}
