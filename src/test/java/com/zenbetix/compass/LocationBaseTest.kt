/*
 * Tests the location flow of the compass and timestamp screens: asking for the permission, the
 * dialog after a refusal, asking to turn location on, and showing the location panel once a fix
 * arrives. It also tests the compass sensor and formatter on their own. The tests drive Android's
 * callbacks by hand: confirm clicks a dialog's positive button, answer delivers a permission
 * result, and receiveResult returns from a settings screen. Host.fix then supplies the location. A
 * visible layout_location is the sign that the fix reached the screen.
 */
package com.zenbetix.compass

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.zenbetix.compass.ui.activity.compass.CompassActivity
import com.zenbetix.compass.ui.activity.timestamp.PhotoTimestampActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import vh.AzimuthFormatter
import vh.CompassSensor

@RunWith(RobolectricTestRunner::class)
class LocationBaseTest {
    @Before
    fun setUp() = Host.install()

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle()
    }

    /**
     * Replies to the latest permission request with the same result for every permission it named,
     * as the system would. Only the activity's callback runs, so tests set the matching grant or
     * denial through Host first.
     */
    private fun answer(activity: Activity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    private fun panelShown(activity: Activity) = activity.findViewById<View>(R.id.layout_location).visibility == View.VISIBLE

    @Test
    fun aRefusedPermissionShowsTheFeedbackDialogAndAGrantStartsTheFix() {
        // With both location permissions denied, the compass first shows a dialog, and confirming
        // it leads to a request whose first permission is fine location.
        Host.deny(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val compass = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        confirm(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(compass).lastRequestedPermission.requestedPermissions[0])

        // A refusal brings a second dialog whose positive button opens this app's details page in
        // Settings.
        answer(compass, PackageManager.PERMISSION_DENIED)
        val feedback = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Host.app.getString(R.string.permission_refused_message), shadowOf(feedback).message)
        confirm(feedback)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.nextStarted(compass).action)

        // Granted in Host before the answer, so the activity's own permission checks agree with
        // the result it receives.
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        answer(compass, PackageManager.PERMISSION_GRANTED)
        Host.fix()
        assertEquals(true, panelShown(compass))
    }

    @Test
    fun locationTurnedOffIsAskedForAndTheFixFollowsItsReturn() {
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission is granted but location is off, so the screen starts location settings for a
        // result.
        shadowOf(Host.locationManager).setLocationEnabled(false)
        val compass = Robolectric.buildActivity(CompassActivity::class.java).setup().get()
        val request = shadowOf(compass).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.action)
        shadowOf(compass).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Returning while location is still off must not ask again; the one settings request was
        // already consumed, so null means none followed.
        assertEquals(null, shadowOf(compass).nextStartedActivityForResult)

        // The settings screen always returns RESULT_CANCELED, also when location was turned on there.
        shadowOf(Host.locationManager).setLocationEnabled(true)
        shadowOf(compass).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // With location now on, the same cancelled result is enough for the screen to start
        // listening, and the fix shows the panel.
        Host.fix()
        assertEquals(true, panelShown(compass))
    }

    @Test
    fun timestampAsksThroughItsOwnGpsDialog() {
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(Host.locationManager).setLocationEnabled(false)
        val stamp = Robolectric.buildActivity(PhotoTimestampActivity::class.java).setup().get()
        confirm(ShadowAlertDialog.getLatestAlertDialog())
        answer(stamp, PackageManager.PERMISSION_GRANTED)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_oke).performClick()
        val request = shadowOf(stamp).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.action)
        shadowOf(Host.locationManager).setLocationEnabled(true)
        shadowOf(stamp).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        Host.fix()
        assertEquals(true, panelShown(stamp))
    }

    @Test
    fun readingsTurnIntoHeadingAndOneOfEightDirections() {
        // CompassSensor reports an azimuth to its listener for each reading. formatDegrees gives
        // whole degrees with a degree sign, and formatDirection gives one of eight compass points.
        val formatter = AzimuthFormatter(Host.app)
        val headings = ArrayList<Float>()
        val sensor = CompassSensor(Host.app).apply {
            listener = object : CompassSensor.CompassSensorListener {
                override fun onAzimuthChanged(azimuth: Float) {
                    headings.add(azimuth)
                }
            }
        }
        sensor.start()
        for ((degrees, direction) in listOf(0 to "N", 45 to "NE", 135 to "SE", 225 to "SW", 300 to "NW")) {
            Host.heading(degrees.toDouble())
            assertEquals("$degrees°", formatter.formatDegrees(headings.last()))
            assertEquals(direction, formatter.formatDirection(headings.last()))
        }
        // After stop, further readings must not reach the listener, so the count of headings stays
        // the same.
        sensor.stop()
        val count = headings.size
        Host.heading(90.0)
        assertEquals(count, headings.size)

        // These sit on the edges of 45-degree sectors centred on each point. 22 is still N and 23
        // is NE; 337 is NW and 338 is N. 359.6 must round to 360 and show as 0°.
        assertEquals(listOf("N", "NE", "NW", "N", "0°"), listOf(
            formatter.formatDirection(22f), formatter.formatDirection(23f), formatter.formatDirection(337f),
            formatter.formatDirection(338f), formatter.formatDegrees(359.6f)
        ))
    }
}
