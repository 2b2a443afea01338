package vn.zalrimex.sdk

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import java.io.File
import java.io.FileOutputStream

/**
 * The liveness check, hosted by CameraActivity: after a countdown the user looks straight, turns
 * left, then right, within the time limits of the launch intent. The front camera's frames go
 * through FaceDetector, HeadPoseEstimator and AntiSpoofClassifier; a face judged spoofed, out of
 * the frame or too slow counts as an invalid try, and MAX_TRY invalid tries end the session.
 */
class PosenetActivity : Fragment() {
    var sessionID = ""
    var walletID = ""
    var AUTO_UPLOAD_IMAGE = false
    var MAX_TRY = 3

    var countDownSession = 0
    var countDownPreStart = PRE_START_SECONDS
    var isRunning = false
    var isPlayingAnimationView = false
    var tvTimerSession: TextView? = null
    var tvTimerPreStart: TextView? = null
    var tvPreStart: TextView? = null
    var animationView: LottieAnimationView? = null
    var animation: Animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    private var tvInstruction: TextView? = null
    private lateinit var surfaceView: SurfaceView
    private var faceDetector: FaceDetector? = null
    private var headPoseEstimator: HeadPoseEstimator? = null
    private var antiSpoofClassifier: AntiSpoofClassifier? = null
    private var cameraThread: HandlerThread? = null
    private var cameraHandler: Handler? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var timer: CountdownTickTimer? = null

    private var phase = 0
    private var phaseStartMillis = 0L
    private var invalidCount = 0
    private var spoofScores = ArrayList<Float>()
    private var ultimateFace: Bitmap? = null
    private var minTimeForEachPhase = 0.5f
    private var maxTimeForEachPhase = 3f
    private var maxTimeForSession = -1f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        surfaceView = SurfaceView(context)
        root.addView(surfaceView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        tvPreStart = TextView(context).also { texts.addView(it) }
        tvTimerPreStart = TextView(context).also { texts.addView(it) }
        tvTimerSession = TextView(context).also { texts.addView(it) }
        tvInstruction = TextView(context).also { texts.addView(it) }
        root.addView(texts, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        animationView = LottieAnimationView(context)
        root.addView(animationView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = requireActivity().intent
        minTimeForEachPhase = intent.getFloatExtra("MIN_TIME_FOR_EACH_PHASE", minTimeForEachPhase)
        maxTimeForEachPhase = intent.getFloatExtra("MAX_TIME_FOR_EACH_PHASE", maxTimeForEachPhase)
        maxTimeForSession = intent.getFloatExtra("MAX_TIME_FOR_SESSION", maxTimeForSession)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) = closeCamera()
        })
        val guide = LivenessGuideDialog()
        guide.setRequiredListener(object : ActionListener {
            override fun onAction() = startSession()
        })
        guide.show(parentFragmentManager, "guide")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                (activity as? CameraActivity)?.handleBackAction()
            }
        }
    }

    /** Starts the countdown and, after it, the first phase: looking straight at the camera. */
    private fun startSession() {
        timer?.cancel()
        phase = 0
        spoofScores.clear()
        ultimateFace = null
        isRunning = false
        isPlayingAnimationView = false
        countDownPreStart = PRE_START_SECONDS
        countDownSession = if (maxTimeForSession > 0) maxTimeForSession.toInt() + PRE_START_SECONDS + 1 else Int.MAX_VALUE
        tvTimerSession?.text = ""
        tvInstruction?.text = ""
        phaseStartMillis = 0L
        val millis = if (maxTimeForSession > 0) (countDownSession * 1000L) else Long.MAX_VALUE / 2
        timer = CountdownTickTimer(this, millis).also { it.start() }
    }

    /** Called by CameraActivity when the user asks to take the liveness check again. */
    fun onRecapture() {
        invalidCount = 0
        startSession()
    }

    fun animateStartInTime(view: TextView) {
        animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 700
        view.startAnimation(animation)
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val context = requireContext()
        try {
            faceDetector = FaceDetector(context)
            headPoseEstimator = HeadPoseEstimator(context)
            antiSpoofClassifier = AntiSpoofClassifier(context)
            val thread = HandlerThread("LivenessCamera").also { it.start() }
            cameraThread = thread
            val handler = Handler(thread.looper)
            cameraHandler = handler
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            } ?: manager.cameraIdList.first()
            val reader = ImageReader.newInstance(PREVIEW_WIDTH, PREVIEW_HEIGHT, ImageFormat.YUV_420_888, 2)
            reader.setOnImageAvailableListener({ onFrame(it) }, handler)
            imageReader = reader
            surfaceView.holder.setFixedSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                    val targets = listOf(surfaceView.holder.surface, reader.surface)
                    @Suppress("DEPRECATION")
                    device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(captureSession: CameraCaptureSession) {
                            session = captureSession
                            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                            targets.forEach { request.addTarget(it) }
                            captureSession.setRepeatingRequest(request.build(), CameraCaptureListener(), handler)
                        }

                        override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                            Log.e(TAG, "Liveness camera session configuration failed")
                        }
                    }, handler)
                }

                override fun onDisconnected(device: CameraDevice) = device.close()

                override fun onError(device: CameraDevice, error: Int) {
                    Log.e(TAG, "Liveness camera error $error")
                    device.close()
                }
            }, handler)
        } catch (e: Exception) {
            Log.e(TAG, "Liveness camera could not be opened", e)
        }
    }

    private fun closeCamera() {
        session?.close()
        session = null
        camera?.close()
        camera = null
        val reader = imageReader
        imageReader = null
        val detector = faceDetector
        val poseEstimator = headPoseEstimator
        val spoofClassifier = antiSpoofClassifier
        val release = Runnable {
            reader?.close()
            detector?.close()
            poseEstimator?.close()
            spoofClassifier?.close()
        }
        // Once the camera thread has quit, an earlier call has already posted the release.
        if (cameraThread != null) cameraHandler?.post(release)
        cameraThread?.quitSafely()
        cameraThread = null
    }

    override fun onDestroyView() {
        timer?.cancel()
        closeCamera()
        super.onDestroyView()
    }

    private fun onFrame(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        if (!isRunning || phase >= PHASES) {
            image.close()
            return
        }
        val planes = image.planes
        val bytes = Array(3) { i -> ByteArray(planes[i].buffer.remaining()).also { planes[i].buffer.get(it) } }
        val argb = IntArray(image.width * image.height)
        YuvConverter.convertYuv420ToArgb(bytes[0], bytes[1], bytes[2], image.width, image.height,
            planes[0].rowStride, planes[1].rowStride, planes[1].pixelStride, argb)
        val frame = Bitmap.createBitmap(argb, image.width, image.height, Bitmap.Config.ARGB_8888)
        image.close()
        // The front sensor is turned a quarter; the face models want the upright, mirrored view.
        val upright = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height,
            Matrix().apply { postRotate(270f); postScale(-1f, 1f) }, true)
        analyse(upright)
    }

    /**
     * One frame of the current phase: the face box (x1, y1, x2, y2 in 0..1, then a score), the
     * head's yaw, and the anti-spoof score of the face crop.
     */
    private fun analyse(frame: Bitmap) {
        val detector = faceDetector ?: return
        val box = try {
            detector.detect(Bitmap.createScaledBitmap(frame, FACE_INPUT_WIDTH, FACE_INPUT_HEIGHT, true))
        } catch (e: Exception) {
            Log.e(TAG, "Face detection failed", e)
            return
        }
        val now = System.currentTimeMillis()
        if (phaseStartMillis == 0L) phaseStartMillis = now
        if (box.size < 5 || box[4] < FACE_MIN_SCORE) {
            if (now - phaseStartMillis > maxTimeForEachPhase * 1000) onInvalidTry(false)
            return
        }
        val left = (box[0] * frame.width).toInt().coerceIn(0, frame.width - 1)
        val top = (box[1] * frame.height).toInt().coerceIn(0, frame.height - 1)
        val right = (box[2] * frame.width).toInt().coerceIn(left + 1, frame.width)
        val bottom = (box[3] * frame.height).toInt().coerceIn(top + 1, frame.height)
        if (left == 0 || top == 0 || right == frame.width || bottom == frame.height) {
            onInvalidTry(true)
            return
        }
        val face = Bitmap.createBitmap(frame, left, top, right - left, bottom - top)
        val yaw = headPoseEstimator!!.estimatePose(Bitmap.createScaledBitmap(face, POSE_INPUT_SIZE, POSE_INPUT_SIZE, true))[0]
        spoofScores.add(antiSpoofClassifier!!.detect(Bitmap.createScaledBitmap(face, SPOOF_INPUT_SIZE, SPOOF_INPUT_SIZE, true))[1])
        val elapsed = now - phaseStartMillis
        val reached = when (phase) {
            0 -> Math.abs(yaw) < STRAIGHT_MAX_YAW
            1 -> yaw < -TURN_MIN_YAW
            else -> yaw > TURN_MIN_YAW
        }
        if (reached && elapsed >= minTimeForEachPhase * 1000) {
            if (phase == 0) ultimateFace = face
            phase++
            phaseStartMillis = now
            if (phase == PHASES) finishSession()
        } else if (elapsed > maxTimeForEachPhase * 1000) {
            onInvalidTry(false)
        }
    }

    private fun onInvalidTry(outOfSquare: Boolean) {
        isRunning = false
        phase = PHASES
        val host = activity ?: return
        host.runOnUiThread {
            timer?.cancel()
            invalidCount++
            if (invalidCount >= MAX_TRY) {
                (host as? CameraActivity)?.handleBackAction()
                return@runOnUiThread
            }
            val retry = object : ActionListener {
                override fun onAction() = startSession()
            }
            if (outOfSquare) {
                InvalidSquareDialog().apply { setRequiredListener(retry) }.show(parentFragmentManager, "square")
            } else {
                LivenessErrorDialog().apply {
                    arguments = Bundle().apply {
                        putInt("count", invalidCount)
                        putInt("max_invalid_count", MAX_TRY)
                    }
                    setRequiredListener(retry)
                }.show(parentFragmentManager, "error")
            }
        }
    }

    /**
     * The straight-on face is saved; a mean anti-spoof score under the threshold marks it as no
     * usable image ("POSENET_NO_IMAGE").
     */
    private fun finishSession() {
        isRunning = false
        val host = activity ?: return
        val face = ultimateFace ?: return
        val file = File(host.getExternalFilesDir(null), "liveness_face.jpg")
        FileOutputStream(file).use { face.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val realScore = if (spoofScores.isEmpty()) 0f else spoofScores.average().toFloat()
        val noImageUrl = if (realScore >= REAL_MIN_SCORE) file.absolutePath else "POSENET_NO_IMAGE"
        host.runOnUiThread {
            timer?.cancel()
            (host as? CameraActivity)?.onResultActivity(file.absolutePath, noImageUrl)
        }
    }

    companion object {
        private const val TAG = "PosenetActivity"
        private const val REQUEST_CAMERA_PERMISSION = 1
        private const val PRE_START_SECONDS = 3
        private const val PHASES = 3
        private const val PREVIEW_WIDTH = 640
        private const val PREVIEW_HEIGHT = 480
        private const val FACE_INPUT_WIDTH = 320
        private const val FACE_INPUT_HEIGHT = 240
        private const val POSE_INPUT_SIZE = 224
        private const val SPOOF_INPUT_SIZE = 80
        private const val FACE_MIN_SCORE = 0.7f
        private const val STRAIGHT_MAX_YAW = 10f
        private const val TURN_MIN_YAW = 25f
        private const val REAL_MIN_SCORE = 0.5f
    }
}
