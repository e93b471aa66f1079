/*
 * Stand-in for the ad and analytics services, which are not rebuilt here: no ad loads or shows,
 * an action behind an interstitial runs at once, a banner callback gets no ad, and an analytics
 * event is only written to the log.
 */
package ih

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

object AdConfig {
    fun isBannerEnabled() = false

    fun isNativeEnabled() = false
}

object AdPlacement {
    enum class AdSize { ADAPTIVE }
}

/** A loaded banner; the stand-in never gives one. */
class BannerAd {
    fun setActive(active: Boolean) {}
}

object AdHelper {
    fun loadBanner(activity: Activity, container: ViewGroup, placement: String, size: AdPlacement.AdSize? = null) {
        container.visibility = View.GONE
    }

    fun loadCollapsibleBanner(activity: Activity, container: ViewGroup, placement: String, onLoaded: (BannerAd?) -> Unit) {
        container.visibility = View.GONE
        onLoaded(null)
    }

    fun showNativeAd(activity: Activity, container: ViewGroup, placement: String) {
        container.visibility = View.GONE
    }

    fun showInterstitial(activity: Activity, onDone: () -> Unit) {
        onDone()
    }
}

object Analytics {
    fun logEvent(name: String) {
        Log.i("Analytics", name)
    }
}
