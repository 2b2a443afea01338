package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/**
 * A TensorFlow Lite model run over one bitmap: detect gives located boxes, classify gives the best
 * label.
 */
public interface Detector {

    List<Recognition> detect(Bitmap bitmap);

    List<Recognition> classify(Bitmap bitmap);

    void setNumThreads(int numThreads);

    void setUseNNAPI(boolean isChecked);

    /**
     * One result of a model: its label, its confidence and, for detections, its box in input
     * pixels.
     */
    class Recognition {
        private final String id;
        private final String title;
        private final Float confidence;
        private RectF location;

        public Recognition(final String id, final String title, final Float confidence, final RectF location) {
            this.id = id;
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location == null ? null : new RectF(location);
        }

        public void setLocation(RectF location) {
            this.location = location;
        }

        @Override
        public String toString() {
            return "[" + id + "] " + title + " " + confidence + " " + location;
        }
    }
}
