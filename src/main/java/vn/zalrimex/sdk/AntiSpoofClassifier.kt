/*
 * Runs a TensorFlow Lite model, loaded from the app's assets, on one bitmap and returns the first
 * row of its output as two floats. The interpreter is built lazily on the first detect call with
 * the chosen accelerator and then reused. close releases it and its GPU delegate, and a later
 * detect builds a fresh one. The input buffer is sized from the bitmap's own dimensions, so the
 * caller must pass a bitmap already scaled to the model's input size.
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

class AntiSpoofClassifier(
        val context: Context,
        val modelFilename: String = "2.7_80x80_0.979_MiniFASNet.tflite",
        val device: Accelerator = Accelerator.CPU
) : AutoCloseable {
    val timestamp: Long = -1;
    private var numThreads = 4
    private var interpreter: Interpreter? = null
    private var gpuDelegate: GpuDelegate? = null

    /**
     * Memory-maps just the asset's byte range (startOffset plus declaredLength within the packaged
     * file) instead of reading it onto the heap; openFd works only for assets stored uncompressed,
     * and the mapping stays valid after the stream and descriptor are closed by use.
     */
    private fun loadModelFile(path: String, context: Context): MappedByteBuffer {
        val fileDescriptor: AssetFileDescriptor = context.assets.openFd(path)
        fileDescriptor.use {
            val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
            inputStream.use {
                val fileChannel: FileChannel = inputStream.channel
                val startOffset: Long = fileDescriptor.startOffset
                val declaredLength: Long = fileDescriptor.declaredLength
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }

    private fun convertBitmapToBuffer(image: Bitmap): ByteBuffer {
        // One 4-byte float per channel and three channels per pixel, so an 80x80 bitmap gives
        // 4*3*80*80 = 76,800 bytes.
        val imgData = ByteBuffer.allocateDirect(4 * 3 * image.height * image.width)
        // A direct buffer handed to the interpreter has to use the platform's native byte order
        // for its floats to be read correctly.
        imgData.order(ByteOrder.nativeOrder())
        imgData.rewind()
        val values = IntArray(image.width * image.height)

        // each int holds the rgb values for a pixel; every channel is written as a float
        image.getPixels(values, 0, image.width, 0, 0, image.width, image.height)
        var pixel = 0
        repeat(image.width * image.height) {
            val x = values[pixel++]
            // Channels go out in R, G, B order from the packed ARGB int, alpha is dropped, and
            // values stay in the raw 0..255 range.
            imgData.putFloat((x shr 16 and 0xFF) - 0.0f)
            imgData.putFloat((x shr 8 and 0xFF) - 0.0f)
            imgData.putFloat((x and 0xFF) - 0.0f)
        }

        return imgData
    }

    /**
     * Output index 0 gets one row of two floats; the map key must match the model's output tensor
     * index.
     */
    private fun allocateOutputs(interpreter: Interpreter): HashMap<Int, Any> {
        val outputs = HashMap<Int, Any>()
        outputs[0] = interpreter.getOutputTensor(0).shape().let {
            arrayOf(FloatArray(2))
        }
        return outputs
    }

    /**
     * Fills the input buffer, preallocates the output and runs the model; the first getInterpreter
     * call may build the interpreter, and the second returns that same cached instance.
     */
    fun detect(bitmap: Bitmap): List<Float> {
        val inputs = arrayOf(convertBitmapToBuffer(bitmap))
        val outputs = allocateOutputs(getInterpreter())
        getInterpreter().runForMultipleInputsOutputs(inputs, outputs)

        // Only that first row is returned, as a list.
        val loc = (outputs[0] as Array<FloatArray>);
        return loc.get(0).toList();
    }

    private fun getInterpreter(): Interpreter {
        // Reuses the cached interpreter so the model file is mapped and compiled only once per
        // open/close cycle.
        if (interpreter != null) {
            return interpreter!!
        }
        val options = Interpreter.Options()
        options.setNumThreads(numThreads)
        when (device) {
            Accelerator.GPU -> {
                // The delegate is kept in a field because close must release it separately from
                // the interpreter.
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
     * Closes the interpreter before its delegate, since the interpreter still uses the delegate
     * until closed; nulling both lets the next detect rebuild them.
     */
    override fun close() {
        interpreter?.close()
        interpreter = null
        gpuDelegate?.close()
        gpuDelegate = null
    }


}
