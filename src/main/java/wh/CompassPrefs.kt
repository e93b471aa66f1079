/*
 * Wraps one private SharedPreferences file. Each getter falls back to a computed default when its
 * key is absent, and each setter writes with apply, which commits asynchronously.
 */
package wh

import android.content.Context
import java.util.UUID

/**
 * Saved dial, needle and theme asset paths. The dial and needle default to the first style; no
 * theme is stored until one is picked, and the compass then shows its bundled background.
 */
object CompassPrefs {
    private const val KEY_COMPASS_PATH = "compass_path"
    private const val KEY_NEEDLE_PATH = "needle_path"
    private const val KEY_THEME = "compass_theme"
    private const val KEY_LOCATION = "location_string"
    private const val KEY_DEVICE_ID = "device_id"

    private fun prefs(context: Context) = context.getSharedPreferences("compass_prefs", Context.MODE_PRIVATE)

    /**
     * The default is a lambda that runs only when the key is absent, so the asset list is parsed
     * only until a path has been saved.
     */
    private fun get(context: Context, key: String, default: () -> String) =
        prefs(context).getString(key, null) ?: default()

    private fun set(context: Context, key: String, value: String) =
        prefs(context).edit().putString(key, value).apply()

    /**
     * The default is never stored, so every read parses the style list again until setCompassPath
     * runs; an empty list yields an empty string.
     */
    fun getCompassPath(context: Context) =
        get(context, KEY_COMPASS_PATH) { CompassListLoader.load(context).firstOrNull()?.compass_path ?: "" }

    fun setCompassPath(context: Context, path: String) = set(context, KEY_COMPASS_PATH, path)

    fun getNeedlePath(context: Context) =
        get(context, KEY_NEEDLE_PATH) { CompassListLoader.load(context).firstOrNull()?.needle_path ?: "" }

    fun setNeedlePath(context: Context, path: String) = set(context, KEY_NEEDLE_PATH, path)

    fun getCompassTheme(context: Context) = get(context, KEY_THEME) { "" }

    fun setCompassTheme(context: Context, path: String) = set(context, KEY_THEME, path)

    fun getLocationString(context: Context) = get(context, KEY_LOCATION) { "" }

    fun setLocationString(context: Context, location: String) = set(context, KEY_LOCATION, location)

    /**
     * Unlike the other defaults, the generated UUID is saved at once, so every later call returns
     * the same id.
     */
    fun getDeviceId(context: Context) =
        get(context, KEY_DEVICE_ID) { UUID.randomUUID().toString().also { set(context, KEY_DEVICE_ID, it) } }
}
