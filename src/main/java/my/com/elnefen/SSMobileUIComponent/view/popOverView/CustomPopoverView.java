/*
 * Overlays a popover on a parent ViewGroup. A transparent full-size layer holds a content
 * container with a background drawable and an optional close button, and fade animations run on
 * show and dismiss. The constructor wraps the content view and records the padded size.
 * showCustomPopoverView adds the layer to the parent, computes the popover frame from the anchor
 * rectangle and arrow direction, places the container and close button, fades in and notifies the
 * delegate. A touch on the layer outside the frame, or a click on the close button, calls
 * dismissCustomPopoverView, which removes the views at once or after a fade-out and then notifies
 * the delegate.
 */
package my.com.elnefen.SSMobileUIComponent.view.popOverView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;

public final class CustomPopoverView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener
{
    private boolean showing;
    /**
     * True while a fade runs; while set, touch dismissal, a new fade-in and an animated dismissal
     * are all blocked.
     */
    private boolean animating;
    /**
     * Whether the last show was animated; dismissals started by touch or by the close button reuse
     * this choice.
     */
    private boolean animated;

    /**
     * True when a close-button drawable exists; it also widens the margin reserved for the button
     * when the popover is sized.
     */
    private boolean hasCloseButton;

    private Context context;
    private ViewGroup parent;

    private RelativeLayout contentContainer;
    private View contentView;

    private Button dismissButton;

    private Rect popoverFrame;
    private Rect parentFrame;
    /**
     * Requested popover size plus the container's padding. A positive axis caps the computed width
     * or height, and with no arrow it is exactly the size used.
     */
    private Point contentPadding;

    private CustomPopoverViewDelegate delegate = null;

    private Drawable backgroundDrawable = null;
    private Drawable closeButtonDrawable  = null;

    /**
     * Fade length in milliseconds, used for both showing and dismissing.
     */
    private int animationDuration = 300;

    public CustomPopoverView(Context context, int contentID, int backgroundResourceID, Point contentPadding, ViewGroup parent, int closeBtnResourceID)
    {
        super(context);

        // If either resource is missing, both drawables are left null, so the popover has neither
        // a background nor a close button.
        try
        {
            this.backgroundDrawable = context.getResources().getDrawable(backgroundResourceID);
            this.closeButtonDrawable = context.getResources().getDrawable(closeBtnResourceID);
        }
        catch(Resources.NotFoundException e)
        {
            this.backgroundDrawable = null;
            this.closeButtonDrawable = null;
        }

        this.hasCloseButton = (this.closeButtonDrawable == null) ? false : true;

        this.context = context;

        this.parent = parent;

        // Inflated without a parent so it can be added to the content container.
        View view = View.inflate(context, contentID, null);

        attachContent(view, contentPadding);
    }

    /**
     * A null close drawable means no close button is shown.
     */
    public CustomPopoverView(Context context, View contentView, Drawable backgroundDrawable, Point contentPadding, ViewGroup parent, Drawable closeBtnResourceID)
    {
        super(context);
        this.context = context;
        this.backgroundDrawable = backgroundDrawable;
        this.closeButtonDrawable = closeBtnResourceID;
        this.parent = parent;
        this.hasCloseButton = (closeBtnResourceID == null) ? false : true;

        attachContent(contentView, contentPadding);
    }

    private void addCloseButton()
    {
        // The button is a 30-pixel square centred on the top-right corner of the frame. Example: a
        // frame from (10,20) to (210,120) gives a button from (195,5) to (225,35).
        int leftPosition    = this.popoverFrame.left + this.popoverFrame.width();
        int topPosition     = this.popoverFrame.top;

        Rect closeButtonFrame = new Rect(leftPosition - 15, topPosition - 15, leftPosition + 15, topPosition + 15);

        RelativeLayout.LayoutParams closeBtnParam = new RelativeLayout.LayoutParams(closeButtonFrame.width(), closeButtonFrame.height());

        closeBtnParam.leftMargin = closeButtonFrame.left;
        closeBtnParam.topMargin  = closeButtonFrame.top;

        dismissButton = new Button(this.context);
        dismissButton.setBackgroundDrawable(this.closeButtonDrawable);

        dismissButton.setOnClickListener(this);

        dismissButton.setLayoutParams(closeBtnParam);

        addView(dismissButton);
    }

    /**
     * The parent's frame is measured right after this layer is added, and every position below is
     * relative to that frame.
     */
    private void showPopover(Rect rect, Rect viewFrame, CustomPopoverViewDirectionType arrowDirection, boolean animate)
    {
        this.animated = animate;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.parent.addView(this, params);

        this.parentFrame = UIUtil.getRectFrame(this.parent);
        // Space reserved for the close button: 25 pixels with a button, 5 without.
        int buttonOffset = this.hasCloseButton ? 25 : 5;

        int viewX = 0;
        int viewY = 0;

        int popoverWidth = 0;
        int popoverHeight = 0;

        switch (arrowDirection)
        {
            case CustomPopoverViewDirectionTypeArrowDown:
            case CustomPopoverViewDirectionTypeArrowUp:
            {
                // A vertical arrow uses the parent width less the margins; the height is the space
                // below the anchor for an up arrow or above it for a down arrow.
                popoverWidth = this.parentFrame.width()  - 5 - buttonOffset;
                if (popoverWidth < 0)
                    popoverWidth = 0;

                if (CustomPopoverViewDirectionType.CustomPopoverViewDirectionTypeArrowUp == arrowDirection)
                    popoverHeight = this.parentFrame.height() - (rect.bottom - this.parentFrame.top) - 5;
                else
                    popoverHeight = (rect.top - this.parentFrame.top) - buttonOffset;

                if (popoverHeight < 0)
                    popoverHeight = 0;

                // A positive requested size smaller than the available space replaces it; a zero
                // request, or one at least as large, keeps the full available space.
                if (this.contentPadding.x > 0 && this.contentPadding.x < popoverWidth)
                    popoverWidth = this.contentPadding.x;

                if (this.contentPadding.y > 0 && this.contentPadding.y < popoverHeight)
                    popoverHeight = this.contentPadding.y;

                // Centres the popover on the anchor and pulls it left to stay inside the parent,
                // or snaps it to 5 when it would start at or past the left edge. Example: parent
                // (0,0,400,800), anchor (100,300,200,350), up arrow, no close button, padded size
                // (200,150): the width 390 is capped to 200, the height 445 is capped to 150, and
                // viewX = 150 - 100 = 50 stays because 255 is at most 400.
                viewX = rect.centerX() - this.parentFrame.left - (popoverWidth / 2);

                if (viewX > 0)
                {
                    if ((viewX + popoverWidth + buttonOffset) > this.parentFrame.width())
                        viewX = this.parentFrame.width() - popoverWidth - buttonOffset;
                }
                else
                {
                    viewX = 5;
                }

                // An up arrow puts the popover just below the anchor; a down arrow puts its bottom
                // edge at the anchor's top.
                if (CustomPopoverViewDirectionType.CustomPopoverViewDirectionTypeArrowUp == arrowDirection)
                    viewY = rect.bottom - this.parentFrame.top;
                else
                    viewY = (rect.top - this.parentFrame.top) - popoverHeight;

                break;
            }

            case CustomPopoverViewDirectionTypeArrowLeft:
            case CustomPopoverViewDirectionTypeArrowRight:
            {
                // A horizontal arrow takes the space right of the anchor for a left arrow, or left
                // of it for a right arrow.
                if (CustomPopoverViewDirectionType.CustomPopoverViewDirectionTypeArrowLeft == arrowDirection)
                    popoverWidth =  (this.parentFrame.width() - (rect.right - this.parentFrame.left)) - buttonOffset;
                else
                    popoverWidth = (rect.left - this.parentFrame.left) - 5;

                if (popoverWidth < 0)
                    popoverWidth = 0;

                popoverHeight = (this.parentFrame.height() - 5) - buttonOffset;
                if (popoverHeight < 0)
                    popoverHeight = 0;

                if (this.contentPadding.x > 0 && this.contentPadding.x < popoverWidth)
                    popoverWidth = this.contentPadding.x;

                if (this.contentPadding.y > 0 && this.contentPadding.y < popoverHeight)
                    popoverHeight = this.contentPadding.y;

                // Calculate the X position
                if (CustomPopoverViewDirectionType.CustomPopoverViewDirectionTypeArrowLeft == arrowDirection)
                    viewX = rect.right - this.parentFrame.left;
                else
                    viewX = (rect.left - this.parentFrame.left) - popoverWidth;

                //Calculate the Y position
                viewY = rect.centerY() - this.parentFrame.top - (popoverHeight / 2);

                // Keeps the popover inside the parent vertically, using buttonOffset as the top
                // margin when it would start at or above the edge.
                if (viewY > 0)
                {
                    if ((viewY + popoverHeight) > this.parentFrame.height())
                        viewY = this.parentFrame.height() - popoverHeight;
                }
                else
                {
                    viewY = buttonOffset;
                }

                break;
            }

            // With no arrow, the popover goes at the given frame's top-left corner with exactly
            // the padded content size.
            case CustomPopoverViewDirectionTypeArrowNone:
            {
                viewX = viewFrame.left;
                viewY = viewFrame.top;

                popoverWidth = this.contentPadding.x;
                popoverHeight = this.contentPadding.y;
                break;
            }

            default:
                break;
        }

        // Frame relative to the parent; touch handling and the close button also read it.
        this.popoverFrame = new Rect(viewX, viewY, viewX + popoverWidth, viewY + popoverHeight);

        LayoutParams param = new LayoutParams(this.popoverFrame.width(), this.popoverFrame.height());

        param.leftMargin = this.popoverFrame.left;
        param.topMargin = this.popoverFrame.top;

        // A previous dismissal detaches the content from the container, so the content is re-added
        // only in that case and showing again reuses the same view.
        if (this.contentView.getParent() == null)
            this.contentContainer.addView(this.contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.contentContainer, param);

        if (this.hasCloseButton)
        {
            addCloseButton();
        }

        // The showing flag and the delegate callback are set as soon as the fade starts, not when
        // it ends.
        animateIn(animate);

        this.showing = true;

        if (this.delegate != null)
            this.delegate.customPopoverViewDidShow(this);
    }

    private void attachContent(View contentView, Point contentPadding)
    {
        buildContent(contentView, contentPadding);
    }

    /**
     * Without animation the views are removed at once. With animation a fade-out runs, and removal
     * and the delegate call happen when it ends. An animated dismissal requested while a fade is
     * running is ignored.
     */
    private void dismissPopover(boolean animated)
    {
        if(!animated)
        {
            removePopoverViews();

            if (this.delegate != null)
                this.delegate.customPopoverViewDidDismiss(this);
        }
        else if(!this.animating)
        {
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(this.animationDuration);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The views are removed before the flag is cleared and the delegate is told.
                    finishDismiss(CustomPopoverView.this);
                    setAnimating(CustomPopoverView.this, false);

                    CustomPopoverViewDelegate delegateObj = getDelegate(CustomPopoverView.this);

                    if (delegateObj != null)
                        delegateObj.customPopoverViewDidDismiss(CustomPopoverView.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                }
            });

            this.animating = true;
            this.startAnimation(animation);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion)
    {
        return handleTouch(view, motion);
    }

    static CustomPopoverViewDelegate getDelegate(CustomPopoverView pov)
    {
        return pov.delegate;
    }

    static void setAnimating(CustomPopoverView pov, boolean animating)
    {
        pov.animating = animating;
    }

    /**
     * Returns true for every touch, so the full-screen layer takes touches meant for views beneath
     * it. Any touch event more than 5 pixels outside the frame dismisses the popover, using the
     * same animation choice as the show.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent)
    {
        boolean handled = true;
        if (!this.animating && view == this)
        {
            if (((int)motionEvent.getX() < this.popoverFrame.left - 5) ||
                ((int)motionEvent.getX() > this.popoverFrame.right + 5) ||
                ((int)motionEvent.getY() < this.popoverFrame.top - 5) ||
                ((int)motionEvent.getY() > this.popoverFrame.bottom + 5))
            {
                dismissCustomPopoverView(this.animated);
            }
        }

        return handled;
    }

    /**
     * Taking the content out of the container first lets a later show add the same content view
     * again.
     */
    private void removePopoverViews()
    {
        this.showing = false;

        this.contentContainer.removeAllViews();

        this.removeAllViews();
        this.parent.removeView(this);
    }

    private void buildContent(View contentView, Point padding)
    {
        setBackgroundColor(Color.TRANSPARENT);

        setOnTouchListener(this);

        // The container carries the background, so its padding is added to the requested size
        // below.
        this.contentContainer = new RelativeLayout(getContext());

        this.contentContainer.setBackgroundDrawable(this.backgroundDrawable);
        this.contentView = contentView;
        this.contentContainer.addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Copies the caller's point so the additions below leave it unchanged. Example: a request
        // of (200,100) with 10 pixels of container padding on each side becomes (220,120).
        this.contentPadding = new Point(padding);

        this.contentPadding.x += (this.contentContainer.getPaddingLeft() + this.contentContainer.getPaddingRight());
        this.contentPadding.y += (this.contentContainer.getPaddingTop() + this.contentContainer.getPaddingBottom());
    }

    private void animateIn(boolean animate)
    {
        // Skipped when no animation is asked for or a fade is already running; the popover then
        // appears at once.
        if (animate && !this.animating)
        {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(this.animationDuration);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    setAnimating(CustomPopoverView.this, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                }
            });

            this.animating = true;
            startAnimation(animation);
        }
    }

    public void dismissCustomPopoverView(boolean animated)
    {
        dismissPopover(animated);
    }

    public void setDelegate(CustomPopoverViewDelegate delegate)
    {
        this.delegate = delegate;
    }

    public void showCustomPopoverView(Rect anchorFrame, Rect superViewFrame, CustomPopoverViewDirectionType direction, boolean animate)
    {
        showPopover(anchorFrame, superViewFrame, direction, animate);
    }

    public boolean isShowing()
    {
        return this.showing;
    }

    static void finishDismiss(CustomPopoverView pov)
    {
        pov.removePopoverViews();
    }

    @Override
    public void onClick(View view)
    {
        // Only the close button is handled; other clicks are ignored.
        if(view.equals(dismissButton))
        {
            dismissCustomPopoverView(this.animated );
        }
    }
}
