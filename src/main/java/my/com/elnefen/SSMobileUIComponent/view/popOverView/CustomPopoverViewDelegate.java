package my.com.elnefen.SSMobileUIComponent.view.popOverView;

/**
 * Callbacks for a popover's show and dismiss; both run on the popover's own calls.
 */
public interface CustomPopoverViewDelegate
{
    /**
     * Sent to the delegate when the popover view has been shown.
     *
     * @param popoverView the <code>CustomPopoverView</code> that has been shown.
     */
    void customPopoverViewDidShow(CustomPopoverView popoverView);

    /**
     * Sent to the delegate when the popover view has been dismissed.
     *
     * @param popoverView the <code>CustomPopoverView</code> that has been dismissed.
     */
    void customPopoverViewDidDismiss(CustomPopoverView popoverView);
}
