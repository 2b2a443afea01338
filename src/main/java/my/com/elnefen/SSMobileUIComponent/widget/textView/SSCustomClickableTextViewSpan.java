package my.com.elnefen.SSMobileUIComponent.widget.textView;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * This is a customizable span to add a clickable span in textview.
 * You may need to change behavior and appearance
 * Usage:
 *  SpannableString ss = new SpannableString("ABC");
 *  ss.setSpan(new SSCustomClickableTextViewSpan.SSTouchableSpan(0xFFed9f14, 0xFFed9f14, 0xffffffff) {
 *      @Override
 *      public void onClick(View widget) {
 *          // do something
 *      }
 *  }, 0, 3, 0);
 *  text.setText(ss);
 *  text.setMovementMethod(new SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod());
 *  text.setHighlightColor(0xff5e9c9d);
 */
public abstract class SSCustomClickableTextViewSpan {

    public static class SSLinkTouchMovementMethod extends LinkMovementMethod {

        private SSTouchableSpan pressedSpan;

        /**
         * Tracks a single pressed span per touch sequence so it can be highlighted and released.
         * Every event is consumed.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                //initial
                pressedSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null) {

                    //set the state to pressed
                    pressedSpan.setPressed(true);

                    //to make sure the text spannable refreshes
                    //so that it highlights the pressed link
                    Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan)
                    );
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                SSTouchableSpan spanUnderFinger = findSpanAt(widget, buffer, event);

                // ACTION_MOVE clears the pressed state only when the finger leaves the span it
                // went down on.
                if (pressedSpan == null || spanUnderFinger == pressedSpan) {
                    // nothing pressed, or finger is still in the pressed span
                    return true;
                }

                // Once cleared, pressedSpan is null, so the super call on release below is skipped
                // and no click fires for this gesture.
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);

            } else {

                if (pressedSpan != null) {

                    // change span state
                    pressedSpan.setPressed(false);

                    // call super to manage finger releasing
                    // outside of the pressed span
                    super.onTouchEvent(widget, buffer, event);
                }

                pressedSpan = null;
                Selection.removeSelection(buffer);

            }

            return true;
        }

        private SSTouchableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {

            // Get events positions
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll, before the line and offset lookup.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            //find event line
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);

            //find affected offset
            int off = layout.getOffsetForHorizontal(line, x);

            // check if offset intersects with any span
            SSTouchableSpan[] spans = buffer.getSpans(off, off, SSTouchableSpan.class);
            // getSpans with a zero-length range can return spans that merely touch the offset, so
            // the bounds are checked again; only the first match is used.
            if (spans.length > 0 && isOffsetInSpan(off, buffer, spans[0])) {
                return spans[0];
            }

            return null;
        }

        private boolean isOffsetInSpan(int offset, Spannable buffer, Object span) {
            // The start is inclusive and the end exclusive, so the character just after the span is not a hit.
            return offset >= buffer.getSpanStart(span) && offset < buffer.getSpanEnd(span);
        }
    }

    public static abstract class SSTouchableSpan extends ClickableSpan {

        private boolean pressed;
        private int normalColor;
        private int pressedColor;
        private int backgroundColor;

        public SSTouchableSpan(int normalColor, int pressedColor, int background) {
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.backgroundColor = background;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The pressed colour applies only after a redraw, which the selection change on
            // ACTION_DOWN triggers.
            ds.setColor(pressed ? pressedColor : normalColor);
            ds.bgColor = backgroundColor;
            ds.setUnderlineText(true);
        }
    }
}
