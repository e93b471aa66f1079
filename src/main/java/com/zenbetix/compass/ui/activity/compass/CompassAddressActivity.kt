/*
 * Displays the street, latitude and longitude passed in the starting intent and lets each value be
 * copied to the clipboard. onCreate inflates the layout, and bindData reads the extras into fields
 * and fills the views. The copy buttons pass those same fields to copyToClipboard, which confirms
 * with a toast.
 */
package com.zenbetix.compass.ui.activity.compass

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import com.zenbetix.compass.R
import ih.Analytics
import kh.BaseActivity
import nh.ActivityCompassAddressBinding
import wh.ToastUtils

class CompassAddressActivity : BaseActivity() {

    /**
     * Extra keys shared with CompassActivity, which writes them when it opens this screen.
     */
    companion object {
        const val STREET_KEY = "EXTRA_STREET"
        const val LAT_KEY = "EXTRA_LAT"
        const val LONG_KEY = "EXTRA_LONG"
    }

    private lateinit var binding: ActivityCompassAddressBinding
    /**
     * These defaults stand when an extra is missing: 0.0 for each coordinate and an empty street.
     * The copy buttons use the same values.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var street: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindData()
        setClickListeners()

        //Track event onScreen_compass_location
        Analytics.logEvent("on_screen_compass_location")
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        if (intent != null) {
            latitude = intent.getDoubleExtra(LAT_KEY, 0.0)
            longitude = intent.getDoubleExtra(LONG_KEY, 0.0)
            street = intent.getStringExtra(STREET_KEY) ?: ""
        }
        try {
            // Each label ends with ": " and is followed by its value in the neighbouring view.
            binding.tvAddressLabel.text = "${getString(R.string.address)}: "
            binding.tvLatitudeLabel.text = "${getString(R.string.latitude)}: "
            binding.tvLongitudeLabel.text = "${getString(R.string.longitude)}: "

            binding.tvAddress.text = street
            binding.tvLatitude.text = latitude.toString()
            binding.tvLongitude.text = longitude.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setClickListeners() {
        binding.btnBack.setOnClickListener {
          finish()
        }
        binding.btnCopyAddress.setOnClickListener {
            // Copies the field's value, which is the same text bindData put on screen.
            copyToClipboard("address_location", street)
        }

        binding.btnCopyLatitude.setOnClickListener {
            copyToClipboard("address_latitude", latitude.toString())
        }

        binding.btnCopyLongitude.setOnClickListener {
            copyToClipboard("address_longitude", longitude.toString())
        }
    }

    /**
     * label becomes the ClipData description label and does not appear in the toast. value is
     * copied as plain text and replaces the current primary clip.
     */
    private fun copyToClipboard(label: String, value: String) {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, value)
            clipboard.setPrimaryClip(clip)
           ToastUtils.cancel()
            // The toast shows the copied value. Any failure to reach the clipboard is printed, and
            // no toast appears.
            ToastUtils.makeText(
                this,
                "You copied ${value}", Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
