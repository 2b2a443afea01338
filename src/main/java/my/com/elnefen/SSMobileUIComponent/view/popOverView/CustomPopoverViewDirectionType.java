package my.com.elnefen.SSMobileUIComponent.view.popOverView;

// Possible direction of the popover view arrow, relative to its content view.
public enum CustomPopoverViewDirectionType
{
    CustomPopoverViewDirectionTypeArrowUp, // The arrow points up.
    CustomPopoverViewDirectionTypeArrowDown, // The arrow points down.
    CustomPopoverViewDirectionTypeArrowLeft, // The arrow points left.
    CustomPopoverViewDirectionTypeArrowRight, // The arrow points right.
    CustomPopoverViewDirectionTypeArrowNone // The arrow is unavailable.
}
