/*
 * Lets the user pick a compass theme from a three-column grid and save it. On start the screen
 * shows a native ad, builds the adapter over an empty list, and loads the themes in the
 * background. That load also finds the index of the saved theme. The index lives in curPosition,
 * which the adapter's selection callback then updates and the confirm button reads to store the
 * chosen theme's path.
 */
package com.zenbetix.compass.ui.activity.compass

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbetix.compass.R
import com.zenbetix.compass.bean.theme.ListTheme
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ih.AdHelper
import ih.Analytics
import kh.BaseActivity
import nh.CompassThemeBinding
import th.ThemeAdapter
import wh.CompassListLoader
import wh.CompassPrefs
import wh.ToastUtils

class CompassThemeActivity : BaseActivity(), ThemeAdapter.OnThemeSelectedListener {
    private lateinit var binding: CompassThemeBinding
    private val themes: ArrayList<ListTheme> = ArrayList()
    private lateinit var adapter: ThemeAdapter
    /**
     * Index of the highlighted theme. It starts at 0 and stays 0 after loading when no theme path
     * matches the saved one.
     */
    private var curPosition = 0
    private lateinit var disposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompassThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        Analytics.logEvent("on_screen_compass_theme")
    }

    override fun onDestroy() {
        // A load still running is dropped, so it no longer holds or updates this finished screen.
        disposable.dispose()
        super.onDestroy()
    }

    private fun setupViews() {
        loadNativeAd()

        // The adapter shares the themes list by reference, so filling that list later and
        // notifying the adapter is enough to show the loaded items.
        adapter = ThemeAdapter(this, themes, curPosition).also {
            it.listener = this
        }
        binding.themeRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.themeRecyclerView.adapter = adapter
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.confirmButton.setOnClickListener(::onConfirmClicked)

        loadThemeList()
    }

    private fun loadThemeList() {
        // The saved theme is read on the calling thread, the list is loaded in the background
        val curTheme = CompassPrefs.getCompassTheme(this)
        val source = Observable.fromCallable {
            fetchThemes(curTheme)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable = source.subscribe {
            // One-shot load: release the subscription once the result arrives
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
            try {
                themes.clear()
                themes.addAll(it)
                // fetchThemes has already set curPosition before this runs, so the grid highlights
                // the saved theme.
                adapter.selectedPosition = curPosition
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun fetchThemes(curTheme: String?): List<ListTheme> {
        val list = CompassListLoader.getThemes(this)
        // A theme with an empty path never matches. If several paths equal the saved one, the last
        // index wins; for example, a saved path equal to item 4's path gives curPosition 4.
        list.forEachIndexed { index, theme ->
            if (!TextUtils.isEmpty(theme.path) && theme.path == curTheme) {
                curPosition = index
            }
        }
        return list
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onConfirmClicked(view: View?) {
        // This fails while the list is still empty, since its size is 0 and no index is in range.
        // The user then gets an error toast and nothing is saved.
        if (curPosition >= 0 && curPosition < themes.size) {
            val theme: ListTheme = themes[curPosition]
            CompassPrefs.setCompassTheme(this, theme.path)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.cancel()
            ToastUtils.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called when the user taps a theme in the grid. Only the index is stored; nothing is saved
     * until confirm.
     */
    override fun onPositionChanged(position: Int) {
        curPosition = position
    }

    private fun loadNativeAd() {
        AdHelper.showNativeAd(this, binding.adContainer, "NATIVE_COMPASS_THEME")
    }
}
