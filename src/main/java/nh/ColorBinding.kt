/*
 * Resolves the color layout's views into typed fields when inflate runs, throwing if an id is
 * missing.
 */
package nh

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import colorpicker.ColorPickerView
import com.zenbetix.compass.R

/** The views of layout/color.xml. */
class ColorBinding private constructor(val root: View) {
    /**
     * Typed as a plain View, so only View methods such as setBackgroundColor are reachable through
     * it.
     */
    val colorPreview: View = root.requireViewById(R.id.color_preview)
    val colorLabel: TextView = root.requireViewById(R.id.color_label)
    val brightnessSeekBar: SeekBar = root.requireViewById(R.id.brightness_seek_bar)
    val colorPicker: ColorPickerView = root.requireViewById(R.id.color_picker)

    companion object {
        fun inflate(inflater: LayoutInflater) = ColorBinding(inflater.inflate(R.layout.color, null, false))
    }
}
