/*
 * Loads a TensorFlow Lite model from the bundled file named in the constructor and runs it on one
 * input tensor, returning one FLOAT32 output. The create factories differ only in whether
 * Model.Options comes from the library defaults or from the caller; both reach the private
 * constructor, which loads the model and parses its metadata. For each predict call a new
 * TypePrediction allocates an output buffer shaped like output tensor 0, toMap links it to output
 * index 0, and model.run writes the results into it. close releases the model, after which the
 * object should not be used.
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

public final class TypeModel {

    @NonNull
    private final Model model;

    /** Create TypeModel instance using the default options. */
    @NonNull
    public static TypeModel create(@NonNull Context context) throws IOException {
        Model.Options options;
        options = new Model.Options.Builder().build();
        return new TypeModel(context, options);
    }

    /**
     * Create TypeModel instance with an instance of <code>Model.Options</code>.
     *
     * @param options a <code>Model.Options</code> to configure the model
     */
    @NonNull
    public static TypeModel create(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {
        return new TypeModel(context, options);
    }

    /** Runs model inference and returns the classification results. */
    @NonNull
    public TypePrediction predict(@NonNull TensorBuffer input0) {

        TypePrediction outputs = new TypePrediction(model);
        // The input buffer must match input tensor 0; the returned TypePrediction owns its own
        // buffer, so earlier results stay valid.
        model.run(new Object[] { input0.getBuffer() }, TypePrediction.toMap(outputs));

        return outputs;
    }

    /** Releases model resources. */
    public void close() {
        model.close();
    }

    private TypeModel(@NonNull Context context, @NonNull Model.Options options) throws IOException {

        model = Model.createModel(context, "typeId_2.tflite", options);
        // Parses the model metadata.
        new MetadataExtractor(model.getData());
    }

    /** Output results of running TypeModel. */
    public class TypePrediction {

        private TensorBuffer buffer;

        /** Just a wrapper. */
        public static Map toMap(TypeModel.TypePrediction instance) {
            return instance.buildMap();
        }

        private TypePrediction(@NonNull Model model) {
            this.buffer = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
        }

        @NonNull
        private Map<Integer, Object> buildMap() {
            Map<Integer, Object> modelOutput = new HashMap<>();
            // Key 0 ties this buffer to the model's first output tensor.
            modelOutput.put(0, this.buffer.getBuffer());
            return modelOutput;
        }

        @NonNull
        public TensorBuffer getBuffer() {
            return buffer;
        }

    }

}
