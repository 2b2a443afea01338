package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

/**
 * Detector over a TensorFlow Lite model in the app's assets. detect reads the usual SSD outputs
 * (boxes, classes, scores, count); classify reads one score per label.
 */
public class DetectorModel implements Detector {
    private static final float IMAGE_MEAN = 127.5f;
    private static final float IMAGE_STD = 127.5f;

    private final MappedByteBuffer modelBuffer;
    private final List<String> labels = new ArrayList<>();
    private final int inputSize;
    private final boolean isQuantized;
    private final Interpreter.Options options = new Interpreter.Options();
    private Interpreter interpreter;

    private DetectorModel(MappedByteBuffer modelBuffer, int inputSize, boolean isQuantized) {
        this.modelBuffer = modelBuffer;
        this.inputSize = inputSize;
        this.isQuantized = isQuantized;
    }

    /**
     * Loads the model and its labels (one a line) from assets; the model must be stored
     * uncompressed.
     */
    public static Detector create(final Context context, final String modelFilename, final String labelFilename,
                                  final int inputSize, final boolean isQuantized) throws IOException {
        DetectorModel model = new DetectorModel(loadModelFile(context, modelFilename), inputSize, isQuantized);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(labelFilename)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                model.labels.add(line);
            }
        }
        model.interpreter = new Interpreter(model.modelBuffer, model.options);
        return model;
    }

    private static MappedByteBuffer loadModelFile(Context context, String path) throws IOException {
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(path);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
            FileChannel fileChannel = inputStream.getChannel();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
        }
    }

    /**
     * The bitmap is scaled to the model's square input when its size differs.
     */
    private ByteBuffer toInput(Bitmap bitmap) {
        if (bitmap.getWidth() != inputSize || bitmap.getHeight() != inputSize) {
            bitmap = Bitmap.createScaledBitmap(bitmap, inputSize, inputSize, true);
        }
        int bytesPerChannel = isQuantized ? 1 : 4;
        ByteBuffer imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        int[] pixels = new int[inputSize * inputSize];
        bitmap.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
        for (int pixel : pixels) {
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            if (isQuantized) {
                imgData.put((byte) r);
                imgData.put((byte) g);
                imgData.put((byte) b);
            } else {
                imgData.putFloat((r - IMAGE_MEAN) / IMAGE_STD);
                imgData.putFloat((g - IMAGE_MEAN) / IMAGE_STD);
                imgData.putFloat((b - IMAGE_MEAN) / IMAGE_STD);
            }
        }
        imgData.rewind();
        return imgData;
    }

    private String labelOf(int index) {
        return index >= 0 && index < labels.size() ? labels.get(index) : String.valueOf(index);
    }

    /**
     * Boxes come back in input pixels (the model gives them as top, left, bottom, right in 0..1).
     */
    @Override
    public List<Recognition> detect(final Bitmap bitmap) {
        int numDetections = interpreter.getOutputTensor(0).shape()[1];
        float[][][] outputLocations = new float[1][numDetections][4];
        float[][] outputClasses = new float[1][numDetections];
        float[][] outputScores = new float[1][numDetections];
        float[] outputCount = new float[1];
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, outputLocations);
        outputs.put(1, outputClasses);
        outputs.put(2, outputScores);
        outputs.put(3, outputCount);
        interpreter.runForMultipleInputsOutputs(new Object[]{toInput(bitmap)}, outputs);

        int count = Math.min(numDetections, (int) outputCount[0]);
        final ArrayList<Recognition> recognitions = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            final RectF detection = new RectF(
                    outputLocations[0][i][1] * inputSize,
                    outputLocations[0][i][0] * inputSize,
                    outputLocations[0][i][3] * inputSize,
                    outputLocations[0][i][2] * inputSize);
            recognitions.add(new Recognition("" + i, labelOf((int) outputClasses[0][i]), outputScores[0][i], detection));
        }
        return recognitions;
    }

    /**
     * The best scoring label alone, or an empty list when no label scores above zero.
     */
    @Override
    public List<Recognition> classify(final Bitmap bitmap) {
        int numLabels = interpreter.getOutputTensor(0).shape()[1];
        float[] scores = new float[numLabels];
        if (isQuantized) {
            byte[][] output = new byte[1][numLabels];
            interpreter.run(toInput(bitmap), output);
            for (int i = 0; i < numLabels; i++) {
                scores[i] = (output[0][i] & 0xFF) / 255.0f;
            }
        } else {
            float[][] output = new float[1][numLabels];
            interpreter.run(toInput(bitmap), output);
            scores = output[0];
        }
        int best = -1;
        for (int i = 0; i < numLabels; i++) {
            if (scores[i] > 0 && (best < 0 || scores[i] > scores[best])) {
                best = i;
            }
        }
        final ArrayList<Recognition> recognitions = new ArrayList<>();
        if (best >= 0) {
            recognitions.add(new Recognition("" + best, labelOf(best), scores[best], null));
        }
        return recognitions;
    }

    /**
     * Options take effect on a new interpreter, so it is rebuilt over the same model.
     */
    private void recreateInterpreter() {
        if (interpreter != null) {
            interpreter.close();
        }
        interpreter = new Interpreter(modelBuffer, options);
    }

    @Override
    public void setNumThreads(int numThreads) {
        options.setNumThreads(numThreads);
        recreateInterpreter();
    }

    @Override
    public void setUseNNAPI(boolean isChecked) {
        options.setUseNNAPI(isChecked);
        recreateInterpreter();
    }
}
