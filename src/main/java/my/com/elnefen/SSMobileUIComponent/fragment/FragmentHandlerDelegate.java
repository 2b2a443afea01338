package my.com.elnefen.SSMobileUIComponent.fragment;

/**
 * Receives the ViewPager page-change callbacks with their arguments passed through unchanged.
 */
public interface FragmentHandlerDelegate 
{
	void fragmentHandlerDidPageScrollStateChanged(int arg0);
	void fragmentHandlerDidPageScrolled(int arg0, float arg1, int arg2);
	void fragmentHandlerDidPageSelected(int arg0);
}
