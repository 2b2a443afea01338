/*
 * Runs a TensorFlow Lite model from the app's assets on one bitmap and returns five floats: four
 * box values, then the single value of a second output. The structure matches AntiSpoofClassifier.
 * A lazily built interpreter is cached until close, with optional GPU delegate or NNAPI and a
 * memory-mapped model. The difference is that pixels are scaled to about -1..1, and two output
 * tensors are read instead of one. The bitmap must already match the model's input size, since the
 * buffer is sized from it.
 */
package vn.zalrimex.sdk

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate

class FaceDetector(
        val context: Context,
        val modelFilename: String = "version_slim_1.tflite",
        val device: Accelerator = Accelerator.CPU
) : AutoCloseable {
    val timestamp: Long = -1;
    private var numThreads = 4
    private var interpreter: Interpreter? = null
    private var gpuDelegate: GpuDelegate? = null

    /**
     * Maps the asset's byte range read-only; the finally block closes the stream and descriptor on
     * both success and failure, and the returned mapping remains usable afterwards.
     */
    private fun loadModelFile(path: String, context: Context): MappedByteBuffer {
        val fileDescriptor: AssetFileDescriptor = context.assets.openFd(path)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        try {
            val fileChannel: FileChannel = inputStream.channel
            val startOffset: Long = fileDescriptor.startOffset
            val declaredLength: Long = fileDescriptor.declaredLength
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        } finally {
            inputStream.close()
            fileDescriptor.close()
        }
    }

    private fun convertBitmapToBuffer(image: Bitmap): ByteBuffer {
        // Four bytes for each of three float channels per pixel, with no check against the model's
        // expected input size.
        val imgData = ByteBuffer.allocateDirect(4 * 3 * image.height * image.width)
        imgData.order(ByteOrder.nativeOrder())
        imgData.rewind()
        val values = IntArray(image.width * image.height)

        // each int holds the rgb values for a pixel; every channel is written as a normalized float
        image.getPixels(values, 0, image.width, 0, 0, image.width, image.height)
        var pixel = 0
        repeat(image.width * image.height) {
            val x = values[pixel++]
            // Each channel becomes (v - 127) / 128: 0 gives about -0.992, 127 gives 0, and 255
            // gives 1.0.
            imgData.putFloat(((x shr 16 and 0xFF) - 127) / 128f)
            imgData.putFloat(((x shr 8 and 0xFF) - 127) / 128f)
            imgData.putFloat(((x and 0xFF) - 127) / 128f)
        }

        return imgData
    }

    /**
     * Only the second element of each shape array is used, as the length of the flat float array
     * stored under that output index: 4 for output 0 and 1 for output 1.
     */
    private fun allocateOutputs(interpreter: Interpreter): HashMap<Int, Any> {
        val outputs = HashMap<Int, Any>()
        var outputShape = IntArray(2)
        outputShape[0] = 1;
        outputShape[1] = 4;
        outputs[0] = FloatArray(outputShape[1])

        outputShape = IntArray(2)
        outputShape[0] = 1;
        outputShape[1] = 1;
        outputs[1] = FloatArray(outputShape[1])

        return outputs
    }

    /**
     * Returns as a list five values: the four from output 0, followed by output 1's single
     * value.
     */
    fun detect(bitmap: Bitmap): List<Float> {
        // A single input at index 0; the outputs map is filled in place by the run call.
        val inputs = arrayOf(convertBitmapToBuffer(bitmap))
        val outputs = allocateOutputs(getInterpreter())
        getInterpreter().runForMultipleInputsOutputs(inputs, outputs)

        // The four box values are read in the order left, top, right, bottom, as the model writes
        // them.
        val box = (outputs[0] as FloatArray)
        val left: Float = box[0]
        val top: Float = box[1]
        val right: Float = box[2]
        val bottom: Float = box[3]
        val result = ArrayList<Float>()
        result.add(left)
        result.add(top)
        result.add(right)
        result.add(bottom)
        result.add((outputs[1] as FloatArray)[0])
        return result.toFloatArray().toList();
    }

    private fun getInterpreter(): Interpreter {
        // The first call pays for mapping and building the model; later calls return the cached
        // interpreter until close.
        if (interpreter != null) {
            return interpreter!!
        }
        val options = Interpreter.Options()
        options.setNumThreads(numThreads)
        when (device) {
            Accelerator.GPU -> {
                // Kept so close can free the GPU resources after the interpreter that uses them.
                gpuDelegate = GpuDelegate()
                options.addDelegate(gpuDelegate)
            }
            Accelerator.NNAPI -> {
                options.setUseNNAPI(true)
            }
            else -> {}
        }
        val model = loadModelFile(modelFilename, context)
        interpreter = Interpreter(model, options)
        return interpreter!!
    }

    /**
     * The interpreter is released first, then its delegate; clearing both fields means a later
     * detect rebuilds them.
     */
    override fun close() {
        interpreter?.close()
        interpreter = null
        gpuDelegate?.close()
        gpuDelegate = null
    }


}
