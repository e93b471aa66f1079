/*
 * Parses the bundled JSON asset and maps its styles array to dial and needle path pairs, and its
 * themes array to background paths.
 */
package wh

import android.content.Context
import com.zenbetix.compass.bean.style.ListCompass
import com.zenbetix.compass.bean.theme.ListTheme
import org.json.JSONArray
import org.json.JSONObject

/** Reads the dial styles and themes listed in assets/compass_list.json. */
object CompassListLoader {

    private fun read(context: Context, key: String): List<JSONObject> {
        // The file is read and parsed again on every call, so load and getThemes each open it
        // separately.
        val text = context.assets.open("compass_list.json").bufferedReader().use { it.readText() }
        val array: JSONArray = JSONObject(text).getJSONArray(key)
        // A missing key or a non-object entry makes the JSON library throw rather than return a
        // shorter list.
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    fun load(context: Context): List<ListCompass> =
        read(context, "styles").map { ListCompass(it.getString("compass_path"), it.getString("needle_path")) }

    fun getThemes(context: Context): List<ListTheme> =
        read(context, "themes").map { ListTheme(it.getString("path")) }
}
