package my.com.elnefen.SSMobileUIComponent.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

/**
 * Runs one ML Kit detection at a time on camera frames; frames that arrive while a detection is
 * running are dropped. Results are delivered on the main thread, after the overlay was cleared.
 */
public abstract class VisionProcessorBase<T> {

    private final Executor mainExecutor;
    private boolean processing = false;
    private boolean shutdown = false;

    protected VisionProcessorBase(Context context) {
        this.mainExecutor = ContextCompat.getMainExecutor(context);
    }

    /**
     * Starts a detection on an NV21 frame unless one is already running or the processor was
     * stopped.
     *
     * @param done run once the detection ended, whatever its outcome
     * @return false when the frame was dropped, in which case done is not run
     */
    synchronized boolean processFrame(ByteBuffer data, int width, int height, int rotationDegrees, final GraphicOverlay graphicOverlay, final Runnable done) {
        if (this.shutdown || this.processing) {
            return false;
        }
        this.processing = true;

        InputImage image = InputImage.fromByteBuffer(data, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21);
        detectInImage(image)
                .addOnSuccessListener(this.mainExecutor, results -> {
                    if (!isShutdown()) {
                        graphicOverlay.clear();
                        onSuccess(results, graphicOverlay);
                        graphicOverlay.postInvalidate();
                    }
                })
                .addOnFailureListener(this.mainExecutor, e -> {
                    if (!isShutdown()) {
                        onFailure(e);
                    }
                })
                .addOnCompleteListener(this.mainExecutor, task -> {
                    synchronized (VisionProcessorBase.this) {
                        this.processing = false;
                    }
                    done.run();
                });
        return true;
    }

    private synchronized boolean isShutdown() {
        return this.shutdown;
    }

    public synchronized void stop() {
        this.shutdown = true;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay);

    protected abstract void onFailure(@NonNull Exception e);
}
