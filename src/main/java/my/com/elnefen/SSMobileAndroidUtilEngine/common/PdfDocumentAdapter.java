package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * An adapter that is used to intercept print calls and render a pdf file for the print.
 */
public class PdfDocumentAdapter extends ThreadedPrintDocumentAdapter {

    // Name of the document, reported to the framework when a layout finishes.
    private final String printDocumentName;

	//-------------------------------------------------
	// Constructors
	//-------------------------------------------------
    /**
     * PdfDocumentAdapter
     * @param context            Context
     * @param documentName       Name of the document to be printed
     * @param ssPrintType        Either from HTML Url web page or local PDF file
     * @param listener           ThreadedPrintDocumentAdapterListener
     */
    public PdfDocumentAdapter(Context context,
                              String documentName,
                              SSPrintType ssPrintType,
                              ThreadedPrintDocumentAdapter.ThreadedPrintDocumentAdapterListener listener) {

        super(context, documentName, ssPrintType, listener);
        this.printDocumentName = documentName;
    }

	//-------------------------------------------------
	// Public Methods
	//-------------------------------------------------

    /**
     * @see my.com.elnefen.SSMobileAndroidUtilEngine.common.ThreadedPrintDocumentAdapter#createLayoutJob(android.print.PrintAttributes, android.print.PrintAttributes, android.os.CancellationSignal, android.print.PrintDocumentAdapter.LayoutResultCallback, android.os.Bundle)
     * @param oldAttributes oldAttributes
     * @param newAttributes newAttributes
     * @param cancellationSignal cancellationSignal
     * @param callback callback
     * @param metadata metadata
     * @return Return LayoutJob
     */
    @Override
    ThreadedPrintDocumentAdapter.LayoutJob createLayoutJob(PrintAttributes oldAttributes,
                              PrintAttributes newAttributes,
                              CancellationSignal cancellationSignal,
                              PrintDocumentAdapter.LayoutResultCallback callback,
                              Bundle metadata) {
        PrintLayoutJob job = new PrintLayoutJob(oldAttributes,newAttributes,cancellationSignal,callback,metadata );
        job.jobName = printDocumentName;
        return (job);
    }

    /**
     * @see my.com.elnefen.SSMobileAndroidUtilEngine.common.ThreadedPrintDocumentAdapter#createWriteJob(android.print.PageRange[], android.os.ParcelFileDescriptor, android.os.CancellationSignal, android.print.PrintDocumentAdapter.WriteResultCallback, android.content.Context, String, my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPrintType)
     * @param pages pages
     * @param destination destination
     * @param cancellationSignal cancellationSignal
     * @param callback callback
     * @param context Context
     * @param documentName documentName
     * @param printType printType
     * @return Return WriteJob
     */
    @Override
    ThreadedPrintDocumentAdapter.WriteJob createWriteJob(PageRange[] pages,
                            ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal,
                            PrintDocumentAdapter.WriteResultCallback callback,
                            Context context,
                            String documentName,
                            SSPrintType printType) {
        return (new PrintWriteJob(pages, destination, cancellationSignal, callback, context, documentName, printType));
    }

	//-------------------------------------------------
	// Inner Classes
	//-------------------------------------------------
    /**
     * The implementation of the LayoutJob interface.
     */
    private static class PrintLayoutJob extends ThreadedPrintDocumentAdapter.LayoutJob {

        // Name given to the print job.
        private String jobName;

        /**
         * PrintLayoutJob
         * @param oldAttributes oldAttributes
         * @param newAttributes newAttributes
         * @param cancellationSignal cancellationSignal
         * @param callback callback
         * @param metadata metadata
         */
        PrintLayoutJob(PrintAttributes oldAttributes,
                       PrintAttributes newAttributes,
                       CancellationSignal cancellationSignal,
                       PrintDocumentAdapter.LayoutResultCallback callback,
                       Bundle metadata) {
            super(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
        }

        /**
         * @see my.com.elnefen.SSMobileAndroidUtilEngine.common.ThreadedPrintDocumentAdapter.LayoutJob#run()
         */
        @Override
        public void run() {

            // A cancelled layout must report onLayoutCancelled and never onLayoutFinished.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
            }
            else {

                // The page count is left as unknown because the PDF is streamed without being
                // read.
                PrintDocumentInfo.Builder builder =
                        new PrintDocumentInfo.Builder(jobName);

                builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                // The second argument tells the framework whether layout changed, so it rewrites
                // only when the attributes differ.
                callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
            }
        }
    }

    /**
     * The implementation of the WriteJob interface.
     */
    private static class PrintWriteJob extends ThreadedPrintDocumentAdapter.WriteJob {

        /**
         * PrintWriteJob
         */
        PrintWriteJob(PageRange[] pages,
                      ParcelFileDescriptor destination,
                      CancellationSignal cancellationSignal,
                      PrintDocumentAdapter.WriteResultCallback callback,
                      Context context,
                      String documentName,
                      SSPrintType printType) {

            super(pages, destination, cancellationSignal, callback, context, documentName, printType);
        }

        /**
         * @see my.com.elnefen.SSMobileAndroidUtilEngine.common.ThreadedPrintDocumentAdapter.WriteJob#run()
         */
        @Override
        public void run() {

            // Kept outside the try so that finally can close whichever streams were opened.
            InputStream in    = null;
            OutputStream out  = null;

            try {
                // For the file cases the document name is resolved under the app's files
                // directory.
                String path = this.context.getFilesDir().getPath() + File.separator + "/" + this.documentName;

                switch (this.printType) {
                    case SSPrintTypeUrl:
                        // For URL printing the document name itself is the URL.
                        URL url = new URL(this.documentName);
                        in = url.openStream();
                        break;
                    case SSPrintTypeInputDocument:
                        in = new FileInputStream(path);
                        break;
                    default:
                        in = new FileInputStream(path);
                        break;
                }

                out = new FileOutputStream(descriptor.getFileDescriptor());

                // Copies the source in 16384-byte chunks.
                final byte[] buf = new byte[16384];
                int bytesRead;

                // Cancellation is checked before each write, so a cancel stops the copy early.
                while ((bytesRead = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                    out.write(buf, 0, bytesRead);
                }

                // A cancelled copy reports onWriteCancelled instead of finished, even if some
                // bytes were written.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                }
                else {
                    // ALL_PAGES is reported because the source is passed through whole.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }

            }
            catch (Exception e) {
                // Any failure, from opening the source to writing, is sent to the framework as
                // onWriteFailed.
                callback.onWriteFailed(e.getMessage());
                Log.e(getClass().getSimpleName(), "Exception printing PDF", e);
            }
            finally {
                // Closing is attempted in every case; errors while closing are only logged.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
                catch (IOException e) {
                    Log.e(getClass().getSimpleName(), "Exception cleaning up from printing PDF", e);
                }
            }
        }
    }
}
