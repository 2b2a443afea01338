/*
 * Wraps a second TensorFlow Lite model, loaded from the bundled file named in the constructor,
 * behind the same create, predict and close flow. The factories pass either library-default or
 * caller-supplied Model.Options to the private constructor, which loads the model and parses its
 * metadata. predict allocates a new SePrediction sized from output tensor 0 as FLOAT32, registers
 * its buffer as output 0, and runs the model with the given buffer as the only input. The loaded
 * model stays held by this object until close releases it.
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

public final class SeAntiSpoofModel {

    @NonNull
    private final Model model;

    /** Create SeAntiSpoofModel instance using the default options. */
    @NonNull
    public static SeAntiSpoofModel create(@NonNull Context context) throws IOException {
        Model.Options options;
        options = new Model.Options.Builder().build();
        return new SeAntiSpoofModel(context, options);
    }

    /**
     * Create SeAntiSpoofModel instance with an instance of <code>Model.Options</code>.
     *
     * @param options a <code>Model.Options</code> to configure the model
     */
    @NonNull
    public static SeAntiSpoofModel create(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {
        return new SeAntiSpoofModel(context, options);
    }

    /** Runs model inference and returns the classification results. */
    @NonNull
    public SePrediction predict(@NonNull TensorBuffer input0) {

        SePrediction outputs = new SePrediction(model);
        // The input's backing buffer is passed as the only input, at index 0, so its shape and
        // data type must match what the model expects.
        model.run(new Object[] { input0.getBuffer() }, SePrediction.toMap(outputs));

        return outputs;
    }

    /** Releases model resources. */
    public void close() {
        model.close();
    }

    private SeAntiSpoofModel(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {

        model = Model.createModel(context, "2.7_80x80_0.985traintest_MiniFASNetSE.tflite", options);
        // Parses the model metadata.
        new MetadataExtractor(model.getData());
    }


    /** Output results of running SeAntiSpoofModel. */
    public class SePrediction {

        /**
         * Filled in place by model.run through the map that buildMap returns.
         */
        private TensorBuffer buffer;

        /** Just a wrapper. */
        public static Map toMap(SeAntiSpoofModel.SePrediction instance) {
            return instance.buildMap();
        }

        private SePrediction(@NonNull Model model) {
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
