/*
 * Callbacks receiving the pager's scroll state, scroll offset and page selection events forwarded
 * by FragmentHandler.
 */
package my.com.elnefen.SSMobileUIComponent.fragment;

public interface FragmentHandlerDelegate 
{
	void fragmentHandlerDidPageScrollStateChanged(int state);
	void fragmentHandlerDidPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	void fragmentHandlerDidPageSelected(int position);
}
