/*
 * Callback that receives the list's new quick-return state after a swipe flips it.
 */
package my.com.elnefen.SSMobileUIComponent.widget.pullRefresh;

public interface PullRefreshCustomListViewDelegate {
    public void pullRefreshCustomListViewDidChangedState(ListViewQuickReturnType newState);
}
