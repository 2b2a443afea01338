/*
 * Captures a finger-drawn signature. Touch events from the first pointer build one Path that
 * onDraw strokes in black, and only the area around each new segment is redrawn. Capturing is a
 * separate step: save draws a given view into a bitmap, and getSignatureString returns that bitmap
 * scaled to half size and Base64-encoded. It returns an empty string if nothing was saved since
 * construction or the last clear. A registered delegate is told of every touch event before it is
 * handled.
 */
package my.com.elnefen.SSMobileUIComponent.view.signatureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;

public final class SignatureView extends View {
	//Signature Delegate Event
    private SignatureViewDelegate delegate = null;
    
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Bounds of the latest move in view coordinates, rebuilt on each move and grown by its
     * historical points; handleTouch pads it by halfStrokeWidth to choose the region to redraw.
     */
    private final RectF dirtyRect = new RectF();
    private float strokeWidth = 0.0F;;
    private float halfStrokeWidth = 0.0F;;
    private Paint paint = new Paint();
    private Path path = new Path();
    /**
     * Snapshot made by save; it stays null until then and is nulled again by clear, which is what
     * makes getSignatureString return an empty string.
     */
    private Bitmap MyBitmap = null;
    /**
     * Id of the pointer that started the stroke; it is INVALID_POINTER_ID when no stroke is in
     * progress, so moves are ignored until the next down.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    
    public void setDelegate(SignatureViewDelegate delegate) {
        this.delegate = delegate;
    }
    
    public SignatureView (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }
    
    public final void clear() {
        this.reset();
    }
    
    public final String getSignatureString() {
        return this.getSignatureImageString();
    }
    
    /**
     * Must run before getSignatureString. It can snapshot any view, such as a container of this
     * one, and a view with zero width or height makes Bitmap.createBitmap throw.
     */
    public final void save(View v) {
        this.capture(v);
    }
    
    /**
     * Empties the stroke path and drops the snapshot, then redraws the whole view so the old
     * strokes disappear.
     */
    private void reset() {
        this.path.reset();
        this.MyBitmap = null;
        this.invalidate();
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.handleTouch(event);
    }
    
    /**
     * Grows dirtyRect just enough to include one point; on each axis a point can pass only one
     * side, because left never exceeds right.
     */
    private void expandDirtyRect(float historicalX, float historicalY) {
        if (historicalX < this.dirtyRect.left) {
        	this.dirtyRect.left = historicalX;
        } else if (historicalX > this.dirtyRect.right) {
        	this.dirtyRect.right = historicalX;
        }
        
        if (historicalY < this.dirtyRect.top) {
        	this.dirtyRect.top = historicalY;
        } else if (historicalY > this.dirtyRect.bottom) {
        	this.dirtyRect.bottom = historicalY;
        }
    }
    
    private boolean handleTouch(MotionEvent event) {
        int action;
        float x;
        float y;
        
        if (this.delegate != null) {
            this.delegate.signatureViewDidOnTouch();
        }
        
        // The low byte is the action code, so cases 0, 1, 2 and 6 are down, up, move and
        // secondary-pointer up; any other action returns false.
        switch (event.getAction() & 255) {
	        case 0:
	            x = event.getX();
	            y = event.getY();
	            
	            this.path.moveTo(x, y);
	            this.lastTouchY = y;
	            this.lastTouchX = x;
	            // The stroke follows the pointer at index 0, and fingers that land later are
	            // ignored.
	            this.activePointerId = event.getPointerId(0);
	            return true;
	        case 1:
	            if (this.activePointerId != INVALID_POINTER_ID) {
	                action = event.findPointerIndex(this.activePointerId);
	                x = event.getX(action);
	                y = event.getY(action);
	                
	                // Adds a two-pixel horizontal dash at the lift point so a tap with no movement
	                // still leaves a dot; otherwise the path would hold only a moveTo and draw
	                // nothing.
	                this.path.lineTo(x+1, y);
	                this.path.lineTo(x-1, y);
	                this.invalidate();
	                
	                this.lastTouchY = y;
	                this.lastTouchX = x;
	            }
	            this.activePointerId = INVALID_POINTER_ID;
	            break;
	        case 2:
	            if (this.activePointerId != INVALID_POINTER_ID) {
	                action = event.findPointerIndex(this.activePointerId);
	                x = event.getX(action);
	                y = event.getY(action);
	                float historicalX;
	                float historicalY;
	                
	                // Starts the redraw area from the segment between the last drawn point and the
	                // current one, e.g. last (10,20) and now (40,5) give left 10, top 5, right 40,
	                // bottom 20.
	                this.computeDirtyRect(x, y);
	                // Batched intermediate samples are added in order before the current point, so
	                // fast strokes stay smooth and inside the redraw area.
	                for (int j = 0, historySize = event.getHistorySize(); j < historySize; j++) {
	                    historicalX = event.getHistoricalX(j);
	                    historicalY = event.getHistoricalY(j);
	                    this.expandDirtyRect(historicalX, historicalY);
	                    this.path.lineTo(historicalX, historicalY);
	                }
	                
	                this.path.lineTo(x, y);
	                this.lastTouchY = y;
	                this.lastTouchX = x;
	            } else {
	                return false;
	            }
	            break;
	        case 6:
	            // Bits 8 to 15 hold the index of the pointer going up; only lifting the drawing
	            // pointer ends the stroke.
	            if (event.getPointerId((event.getAction() & 65280) >> 8) == this.activePointerId) {
	                this.activePointerId = INVALID_POINTER_ID;
	            } else {
	                return false;
	            }
	            break;
	        default:
	            return false;
        }
        // Pads the area by half the stroke width because the stroke extends that far past its
        // points, e.g. with a 7-pixel stroke and left at 100 the left edge becomes 96 after
        // truncation.
        invalidate((int) (this.dirtyRect.left - this.halfStrokeWidth), (int) (this.dirtyRect.top - this.halfStrokeWidth), (int) (this.dirtyRect.right + this.halfStrokeWidth), (int) (this.dirtyRect.bottom + this.halfStrokeWidth));

        return true;
    }
    
    private void capture(View v) {
        this.MyBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(this.MyBitmap);
        v.draw(c);
    }
    
    private void computeDirtyRect(float currentX, float currentY) {
    	this.dirtyRect.left = Math.min(this.lastTouchX, currentX);
    	this.dirtyRect.right = Math.max(this.lastTouchX, currentX);
    	this.dirtyRect.top = Math.min(this.lastTouchY, currentY);
    	this.dirtyRect.bottom = Math.max(this.lastTouchY, currentY);
    }
    
    private String getSignatureImageString() {
        Matrix matrix = new Matrix();
        // Halves both dimensions, e.g. an 800 by 400 snapshot is encoded at 400 by 200; the true
        // flag filters the scaled pixels.
        matrix.postScale(0.5f, 0.5f);
        if (this.MyBitmap == null) {
            return "";
        }

        Bitmap newBmp = Bitmap.createBitmap(this.MyBitmap, 0, 0, this.MyBitmap.getWidth(), this.MyBitmap.getHeight(), matrix, true);
        return UIUtil.convertBitmapToBase64String(newBmp);
    }
    
    private void initPaint() {
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is 3.5 density-independent pixels converted for the current screen; its half
        // is kept for padding redraw areas.
        this.strokeWidth = UIUtil.dpToPixels(this.getContext(), 3.5F);
        this.halfStrokeWidth = this.strokeWidth/2;
        this.paint.setStrokeWidth(this.strokeWidth);
        
        this.MyBitmap = null;
    }
}
