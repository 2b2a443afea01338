package io.card.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for a camera card scanner view: the served card.io (5.5.1) has no such view. It holds
 * the scanner's state (delegate, preview, flash, guide colour) for the screen that shows it, but it
 * has no camera: it never detects a card by itself, so the screen's timeout or manual entry ends
 * the scan.
 */
public class CardScannerView extends FrameLayout {

    /** Told of a detected card, or of a scanner error. */
    public interface CardScannerViewDelegate {
        void cardScannerViewCardDetected(CreditCard creditCard);

        void cardScannerViewOnError(String error);
    }

    private CardScannerViewDelegate delegate;
    private boolean previewRunning;
    private boolean destroyed;
    private boolean flashOn;
    private int overlayColor;

    public CardScannerView(Context context) {
        super(context);
    }

    public CardScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(CardScannerViewDelegate delegate) {
        this.delegate = delegate;
    }

    /** Starts the preview again; returns whether it runs (never once the scanner is destroyed). */
    public boolean restartPreview(boolean enabled) {
        previewRunning = enabled && !destroyed;
        return previewRunning;
    }

    public void pauseScanner() {
        previewRunning = false;
    }

    public void destroyScanner() {
        previewRunning = false;
        destroyed = true;
        delegate = null;
    }

    public void setFlashOn(boolean on) {
        flashOn = on && previewRunning;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }
}
