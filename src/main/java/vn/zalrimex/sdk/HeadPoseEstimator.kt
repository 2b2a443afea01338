/*
 * Estimates one face's head rotation from a bitmap by running a TensorFlow Lite model loaded from
 * the app's assets. estimatePose turns the bitmap's pixels into a normalized float buffer, then
 * lazily builds and caches one interpreter set up for the chosen accelerator. It runs the model
 * into three one-element output arrays and returns yaw, pitch and roll in that order. close
 * releases the interpreter and any GPU delegate, and a later estimatePose builds a new
 * interpreter.
 */
package vn.zalrimex.sdk

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate

/**
 * Class responsible for estimating face rotation for a single face.
 */
internal class HeadPoseEstimator(
  val context: Context,
  val modelFilename: String = "head_pose_estimation_model.tflite",
  val device: Accelerator = Accelerator.CPU,
) : AutoCloseable {

  /**
   * Created on first use by getOrCreateInterpreter and reused until close sets it back to null.
   */
  private var interpreter: Interpreter? = null
  /**
   * Only set when the accelerator is GPU, and kept so that close can release it.
   */
  private var gpuDelegate: GpuDelegate? = null

  // Time in nanoseconds of the most recent interpreter run.
  var lastInferenceNanos: Long = -1
    private set

  /**
   * Memory-maps only the asset's region of the packaged file, from startOffset for declaredLength
   * bytes, so openFd needs the asset to be stored uncompressed.
   */
  private fun loadModelFile(path: String, context: Context): MappedByteBuffer {
    context.assets.openFd(path).use { fileDescriptor ->
      FileInputStream(fileDescriptor.getFileDescriptor()).use { inputStream ->
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.getDeclaredLength()
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
      }
    }
  }

  /**
   * Writes each pixel as three floats, red then green then blue, in the row-major order that
   * getPixels returns, so a 2x2 bitmap gives a 48-byte buffer. Each channel is scaled to 0..1 and
   * then normalized by its mean and std, so a red value of 255 becomes (1.0 - 0.485) / 0.229,
   * about 2.25.
   */
  private fun preprocessBitmap(bitmap: Bitmap): ByteBuffer {
    // A normalized float RGB image requires 3 floats of 4 bytes per pixel.
    val byteBuffer = ByteBuffer.allocateDirect(4 * 3 * bitmap.width * bitmap.height)
    // The interpreter reads floats in the device's byte order, so the buffer has to use the same
    // order.
    byteBuffer.order(ByteOrder.nativeOrder())
    byteBuffer.rewind()

    val mean = floatArrayOf(0.485f, 0.456f, 0.406f)
    val std = floatArrayOf(0.229f, 0.224f, 0.225f)

    // Convert image to floating point.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

    for (pixelValue in pixels) {
      // Pixels are packed ARGB ints: red comes from bits 16-23, green from bits 8-15 and blue from
      // bits 0-7, and alpha is dropped.
      val r = (pixelValue shr 16 and 0xFF).toFloat() / 255.0f
      val g = (pixelValue shr 8 and 0xFF).toFloat() / 255.0f
      val b = (pixelValue and 0xFF).toFloat() / 255.0f
      byteBuffer.putFloat((r - mean[0]) / std[0])
      byteBuffer.putFloat((g - mean[1]) / std[1])
      byteBuffer.putFloat((b - mean[2]) / std[2])
    }

    return byteBuffer
  }

  /**
   * Keys are the model's output tensor indices, and each one maps to a one-element array that the
   * interpreter fills in place.
   */
  private fun createOutputMap(interpreter: Interpreter): HashMap<Int, Any> {
    val outputScores0 = FloatArray(1)
    val outputScores1 = FloatArray(1)
    val outputScores2 = FloatArray(1)

    val outputMap = HashMap<Int, Any>()
    outputMap[0] = outputScores0 // yaw
    outputMap[1] = outputScores1 // pitch
    outputMap[2] = outputScores2 // roll

    return outputMap
  }

  fun estimatePose(bitmap: Bitmap): List<Float> {
    val scalingStartTime = SystemClock.elapsedRealtimeNanos()
    val inputs = preprocessBitmap(bitmap)

    val scalingEndTime = SystemClock.elapsedRealtimeNanos()
    val scalingTimeNanos = scalingEndTime - scalingStartTime
    "Scaling to [-1,1] took %.2f ms".format(scalingTimeNanos * 1.0f / MS_TO_NS)

    val modelInputs = arrayOf<Any>(inputs)
    val modelOutputs = createOutputMap(getOrCreateInterpreter())

    val inferenceStartTime = SystemClock.elapsedRealtimeNanos()
    // Only the interpreter run is timed, so lastInferenceNanos leaves out preprocessing.
    getOrCreateInterpreter().runForMultipleInputsOutputs(modelInputs, modelOutputs)
    val inferenceEndTime = SystemClock.elapsedRealtimeNanos()
    lastInferenceNanos = inferenceEndTime - inferenceStartTime
    "Interpreter took %.2f ms".format(lastInferenceNanos * 1.0f / MS_TO_NS)

    // Yaw's sign is flipped from the model's output, while pitch and roll are returned as the
    // model produced them.
    val yaw = -(modelOutputs[0] as FloatArray)[0]
    val pitch = (modelOutputs[1] as FloatArray)[0]
    val roll = (modelOutputs[2] as FloatArray)[0]

    return listOf(*arrayOf(yaw, pitch, roll))
  }

  /**
   * Built once and cached, so the accelerator and thread count are fixed at the first call. The
   * second call in estimatePose returns the cached instance.
   */
  private fun getOrCreateInterpreter(): Interpreter {
    if (interpreter != null) {
      return interpreter!!
    }

    val options: Interpreter.Options = Interpreter.Options()
    options.numThreads = numThreads

    when (device) {
      Accelerator.CPU -> {}

      Accelerator.GPU -> {
        gpuDelegate = GpuDelegate()
        options.addDelegate(gpuDelegate)
      }

      Accelerator.NNAPI -> {
        options.useNNAPI = true
      }
    }

    interpreter = Interpreter(loadModelFile(modelFilename, context), options)
    return interpreter!!
  }

  /**
   * The interpreter is closed before the GPU delegate it was built with. Setting both to null lets
   * a later estimatePose rebuild them.
   */
  override fun close() {
    interpreter?.close()
    interpreter = null
    gpuDelegate?.close()
    gpuDelegate = null
  }

  private val numThreads = 4

  companion object {
    private const val MS_TO_NS = 1_000_000
  }
}
