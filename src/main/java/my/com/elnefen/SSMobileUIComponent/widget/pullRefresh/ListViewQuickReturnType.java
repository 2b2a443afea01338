/*
 * Two states the pull-refresh list reports to its delegate after a swipe.
 */
package my.com.elnefen.SSMobileUIComponent.widget.pullRefresh;

public enum ListViewQuickReturnType {
    ListViewQuickReturnTypeOnScreen,
    ListViewQuickReturnTypeOffScreen
}
