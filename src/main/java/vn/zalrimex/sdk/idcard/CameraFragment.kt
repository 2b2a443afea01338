package vn.zalrimex.sdk.idcard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import java.io.Closeable
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Camera2 preview of the back camera for the ID card screen. Each preview frame also goes to
 * [imageReader] in YUV_420_888 for [imageListener]; once the session runs,
 * [connectionCallback] learns the frame size and the sensor's rotation.
 */
class CameraFragment : Fragment() {

    /** Told the chosen frame size and the camera's rotation relative to the screen, in degrees. */
    interface ConnectionCallback {
        fun onPreviewSizeChosen(size: Size, cameraRotation: Int)
    }

    var connectionCallback: ConnectionCallback? = null
    var imageListener: ImageReader.OnImageAvailableListener? = null
    var desiredPreviewSize: Size = Size(640, 480)

    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    val handler = Handler(cameraThread.looper)
    val relativeOrientation = MutableLiveData<Int>()
    lateinit var characteristics: CameraCharacteristics
    lateinit var imageReader: ImageReader

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var surfaceView: SurfaceView
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        surfaceView = SurfaceView(requireContext())
        return surfaceView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                view.post { initializeCamera() }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        })
    }

    /**
     * The supported YUV size closest in area to [desiredPreviewSize].
     */
    private fun chooseSize(): Size {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val sizes = map?.getOutputSizes(ImageFormat.YUV_420_888) ?: return desiredPreviewSize
        val wanted = desiredPreviewSize.width.toLong() * desiredPreviewSize.height
        return sizes.minByOrNull { Math.abs(it.width.toLong() * it.height - wanted) } ?: desiredPreviewSize
    }

    private fun initializeCamera() = scope.launch {
        try {
            val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraId = cameraManager.cameraIdList.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                        CameraCharacteristics.LENS_FACING_BACK
            } ?: cameraManager.cameraIdList.first()
            characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val size = chooseSize()
            imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, IMAGE_BUFFER_SIZE)
            imageReader.setOnImageAvailableListener(imageListener, handler)
            surfaceView.holder.setFixedSize(size.width, size.height)
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            relativeOrientation.value = sensorOrientation

            val device = openCamera(cameraManager, cameraId)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                device.close()
                imageReader.close()
                return@launch
            }
            camera = device
            val targets = listOf(surfaceView.holder.surface, imageReader.surface)
            val captureSession = createCaptureSession(device, targets)
            session = captureSession
            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                targets.forEach { addTarget(it) }
            }
            // The host learns the frame size before the first frame arrives.
            connectionCallback?.onPreviewSizeChosen(size, sensorOrientation)
            captureSession.setRepeatingRequest(request.build(), null, handler)
        } catch (e: Exception) {
            Log.e(TAG, "Camera could not be started", e)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, cameraId: String): CameraDevice =
        suspendCancellableCoroutine { cont ->
            manager.openCamera(cameraId, CameraDeviceCallback(cont, cameraId, this), handler)
        }

    @Suppress("DEPRECATION")
    private suspend fun createCaptureSession(device: CameraDevice, targets: List<android.view.Surface>): CameraCaptureSession =
        suspendCoroutine { cont ->
            device.createCaptureSession(targets, CaptureSessionCallback(cont, device), handler)
        }

    override fun onStop() {
        super.onStop()
        try {
            session?.close()
            camera?.close()
            if (::imageReader.isInitialized) imageReader.close()
        } catch (e: Throwable) {
            Log.e(TAG, "Error closing camera", e)
        }
        session = null
        camera = null
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        cameraThread.quitSafely()
    }

    /** A still picture with its capture metadata, its EXIF orientation and its image format. */
    class PhotoCapture {
        data class CapturedImage(
            val image: Image,
            val metadata: CaptureResult,
            val orientation: Int,
            val format: Int
        ) : Closeable {
            override fun close() = image.close()
        }
    }

    companion object {
        const val TAG = "CameraFragment"
        private const val IMAGE_BUFFER_SIZE = 3
    }
}
