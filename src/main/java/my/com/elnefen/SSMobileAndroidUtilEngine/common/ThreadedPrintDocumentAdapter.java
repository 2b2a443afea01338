/*
 * Print document adapter base that moves layout and write work off the calling thread. onLayout
 * and onWrite ask the subclass for a LayoutJob or WriteJob holding the callback arguments, then
 * submit it to a single-thread executor, so jobs run one at a time in the order they arrive. Each
 * job must itself report its result to the layout or write callback it holds. The context,
 * document name and print type captured at construction go only to write jobs. onFinish shuts the
 * executor down and then notifies the listener.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadedPrintDocumentAdapter extends PrintDocumentAdapter {

    private Context context = null;
    private String documentName = null;
    private SSPrintType printType = null;
    private ThreadedPrintDocumentAdapterListener listener;
    /**
     * Each adapter gets one worker thread, so a write never overlaps the layout queued before it,
     * and work queued behind a slow job has to wait.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Package-private, so only subclasses in this package can create an adapter. listener must be
     * non-null by the time onFinish runs, because it is called there without a check.
     */
    ThreadedPrintDocumentAdapter(Context context, String documentName, SSPrintType printType, ThreadedPrintDocumentAdapterListener listener) {
        this.context = context;
        this.documentName = documentName;
        this.printType = printType;
        this.listener = listener;
    }

    public ThreadedPrintDocumentAdapterListener getListener() {
        return this.listener;
    }

    public void setListener(ThreadedPrintDocumentAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The subclass builds the runnable that performs the layout and reports to callback. That
     * runnable runs later on the executor thread, not inside onLayout.
     */
    abstract LayoutJob createLayoutJob(final PrintAttributes oldAttributes,
                                                           final PrintAttributes newAttributes,
                                                           final CancellationSignal cancellationSignal,
                                                           final LayoutResultCallback callback,
                                                           final Bundle extras);
    /**
     * Receives the constructor's context, documentName and printType on top of the framework
     * arguments, so the job carries everything it needs to render into descriptor.
     */
    abstract WriteJob createWriteJob(final PageRange[] ranges,
                                                            final ParcelFileDescriptor descriptor,
                                                            final CancellationSignal cancellationSignal,
                                                            final WriteResultCallback callback,
                                                            final Context context,
                                                            final String documentName,
                                                            final SSPrintType printType);

    @Override
    public void onLayout(final PrintAttributes oldAttributes,
                         final PrintAttributes newAttributes,
                         final CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback,
                         final Bundle extras) {
        LayoutJob job = createLayoutJob(
                oldAttributes,
                newAttributes,
                cancellationSignal,
                callback,
                extras);
        // Returns at once; the framework learns the outcome only when the job calls callback.
        executor.submit(job);

    }

    @Override
    public void onWrite(final PageRange[] ranges,
                        final ParcelFileDescriptor descriptor,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        WriteJob job = createWriteJob(
                ranges,
                descriptor,
                cancellationSignal,
                callback,
                context,
                documentName,
                printType);
        // With a single thread, this job waits behind any layout job that is still pending.
        executor.submit(job);

    }

    @Override
    public void onFinish() {
        // shutdown lets queued jobs finish but rejects new ones, so the adapter cannot lay out or
        // write again. A later onLayout or onWrite would throw RejectedExecutionException.
        executor.shutdown();
        super.onFinish();
        // Fires as soon as shutdown is requested, which can be before queued jobs have completed.
        this.listener.threadedPrintDocumentAdapterListenerOnFinish();
    }

    public interface ThreadedPrintDocumentAdapterListener {
        void threadedPrintDocumentAdapterListenerOnFinish();
    }

    /**
     * Holds the onLayout arguments as package-visible fields, for the subclass's run method to
     * read.
     */
    protected static abstract class LayoutJob implements Runnable {

        PrintAttributes oldAttributes;
        PrintAttributes newAttributes;
        CancellationSignal cancellationSignal;
        LayoutResultCallback callback;
        Bundle extras;

        LayoutJob(final PrintAttributes oldAttributes,
                         final PrintAttributes newAttributes,
                         final CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback,
                         final Bundle extras) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
            this.extras = extras;
        }

    }

    /**
     * Holds the onWrite arguments plus the adapter's construction values, for use in run.
     */
    protected static abstract class WriteJob implements Runnable {

        PageRange[] ranges;
        ParcelFileDescriptor descriptor;
        CancellationSignal cancellationSignal;
        WriteResultCallback callback;
        Context context;
        SSPrintType printType;
        String documentName;

        WriteJob(final PageRange[] ranges,
                        final ParcelFileDescriptor descriptor,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback,
                        final Context context,
                        final String documentName,
                        final SSPrintType printType) {
            this.ranges = ranges;
            this.descriptor = descriptor;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
            this.context = context;
            this.printType = printType;
            this.documentName = documentName;
        }
    }
}
