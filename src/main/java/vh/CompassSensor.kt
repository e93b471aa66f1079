/*
 * Turns the latest accelerometer and magnetometer readings into a heading in degrees and pushes it
 * to an optional listener. start registers this object for both sensors, and stop removes it from
 * all of them. Between the two calls, every event from either sensor replaces that sensor's stored
 * reading and recomputes the heading. No heading is produced until both sensors have reported at
 * least once.
 */
package vh

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Heading from the accelerometer and the magnetometer. Constructing it throws when either sensor
 * is missing.
 */
class CompassSensor(context: Context) : SensorEventListener {

    interface CompassSensorListener {
        /** Degrees from north, 0 to 360. */
        fun onAzimuthChanged(azimuth: Float)
    }

    var listener: CompassSensorListener? = null

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        ?: throw IllegalStateException("No accelerometer")
    private val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        ?: throw IllegalStateException("No magnetometer")
    /**
     * Both readings stay null until their sensor's first event, and the heading calculation
     * returns early while either is null.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    fun start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Only the first three values are kept, in this object's own arrays rather than the
            // event's.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.copyOf(3)
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.copyOf(3)
        }
        val rotation = FloatArray(9)
        // Returns without a callback when a reading is still missing or when the framework cannot
        // build a rotation matrix from the pair.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity ?: return, geomagnetic ?: return)) return
        val orientation = SensorManager.getOrientation(rotation, FloatArray(3))
        // orientation[0] is the azimuth in radians between -π and π; shifting by 360 and taking
        // the remainder maps it onto 0 to 360, so -90 degrees becomes 270.
        val degrees = Math.toDegrees(orientation[0].toDouble()).toFloat()
        listener?.onAzimuthChanged((degrees + 360f) % 360f)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
