package my.com.elnefen.SSMobileUIComponent.view.toast;

/**
 * Custom Toast Position Type
 */
public enum CustomToastPositionType {
    //Top Custom Toast Position.
    CustomToastPositionTypeTop,
    //Center Custom Toast Position.
    CustomToastPositionTypeCenter,
    //Bottom Custom Toast Position.
    CustomToastPositionTypeBottom
}
