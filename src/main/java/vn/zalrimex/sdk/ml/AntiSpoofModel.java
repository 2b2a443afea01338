/*
 * Wraps a TensorFlow Lite model loaded from the bundled file named in the constructor and runs
 * single-input, single-output inference on it. Both create factories build or accept a
 * Model.Options and hand it to the private constructor, which loads the model and reads its
 * metadata. Each predict call makes a new Prediction whose FLOAT32 buffer is shaped from output
 * tensor 0, maps that buffer to output index 0, and lets model.run fill it in place. The instance
 * holds the loaded model until close is called, and it is not meant to be used after that.
 */
package vn.zalrimex.sdk.ml;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.metadata.MetadataExtractor;
import org.tensorflow.lite.support.model.Model;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class AntiSpoofModel {

    @NonNull
    private final Model model;

    /** Create AntiSpoofModel instance using the default options. */
    @NonNull
    public static AntiSpoofModel create(@NonNull Context context) throws IOException {
        Model.Options options;
        options = new Model.Options.Builder().build();
        return new AntiSpoofModel(context, options);
    }

    /**
     * Create AntiSpoofModel instance with an instance of <code>Model.Options</code>.
     *
     * @param options a <code>Model.Options</code> to configure the model
     */
    @NonNull
    public static AntiSpoofModel create(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {
        return new AntiSpoofModel(context, options);
    }

    /** Runs model inference and returns the classification results. */
    @NonNull
    public Prediction predict(@NonNull TensorBuffer input0) {

        // A fresh output buffer per call means a Prediction returned earlier is not overwritten by
        // later runs.
        Prediction outputs = new Prediction(model);
        model.run(new Object[] { input0.getBuffer() }, Prediction.toMap(outputs));

        return outputs;
    }

    /** Releases model resources. */
    public void close() {
        model.close();
    }

    private AntiSpoofModel(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {

        model = Model.createModel(context, "2.7_80x80_0.979_MiniFASNet.tflite", options);
        // Parses the model metadata.
        new MetadataExtractor(model.getData());
    }


    /** Output results of running AntiSpoofModel. */
    public class Prediction {

        /**
         * Sized once from output tensor 0; the model writes its results into this buffer's backing
         * storage.
         */
        private TensorBuffer buffer;

        /** Just a wrapper. */
        public static Map toMap(AntiSpoofModel.Prediction instance) {
            return instance.buildMap();
        }

        private Prediction(@NonNull Model model) {
            this.buffer = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
        }

        @NonNull
        private Map<Integer, Object> buildMap() {
            Map<Integer, Object> modelOutput = new HashMap<>();
            modelOutput.put(0, this.buffer.getBuffer());
            return modelOutput;
        }

        @NonNull
        public TensorBuffer getBuffer() {
            return buffer;
        }

    }

}
