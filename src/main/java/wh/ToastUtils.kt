package wh

import android.content.Context
import android.widget.Toast

/** Keeps the last toast so that the next message can cancel it first. */
object ToastUtils {
    private var toast: Toast? = null

    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, duration).also { toast = it }

    fun cancel() {
        toast?.cancel()
        toast = null
    }
}
