/*
 * Switches one camera's torch through CameraManager and remembers the last state it set. Instances
 * are cached per Context in a WeakHashMap, so repeated calls with the same context share one
 * controller. An entry can drop out once nothing else holds its context.
 */
package wh

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import java.util.WeakHashMap

/** The torch of the first camera with a flash, one controller per context. */
class FlashlightController private constructor(
    private val cameraManager: CameraManager,
    private val cameraId: String
) {
    var isOn = false
        private set

    fun setTorch(on: Boolean) {
        cameraManager.setTorchMode(cameraId, on)
        // isOn changes only after setTorchMode returns, so an exception leaves the recorded state
        // as it was.
        isOn = on
    }

    fun release() {
        // Only switches the torch off when this controller was the last to turn it on.
        if (isOn) setTorch(false)
    }

    companion object {
        private val instances = WeakHashMap<Context, FlashlightController>()

        /** Null when no camera has a flash. */
        fun getInstance(context: Context): FlashlightController? = instances[context] ?: run {
            val manager = context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Picks the first camera id whose FLASH_INFO_AVAILABLE is true; a null or false value
            // skips that camera.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return null
            // Only found controllers are cached, so on a device without a flash every call repeats
            // the camera search.
            FlashlightController(manager, id).also { instances[context] = it }
        }
    }
}
