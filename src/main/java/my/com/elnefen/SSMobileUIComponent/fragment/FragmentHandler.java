/*
 * Wires a list of fragments into a ViewPager found in an activity and keeps that pager in one
 * shared instance, so static methods can read or move its current page. Setup builds a PageAdapter
 * over the fragments and attaches it. It then registers a lifecycle observer that forgets the
 * pager when its activity is destroyed. It also registers a page change listener that forwards
 * scroll and selection events to whichever delegate is set at that moment, so setDelegate may be
 * called before or after setup.
 */
package my.com.elnefen.SSMobileUIComponent.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Vector;

import org.junit.Assert;

public final class FragmentHandler
{
	private static FragmentHandler instance = null;
	private List<Fragment> fragments = null;
	private ViewPager viewPager = null;
	private PageAdapter pagerAdapter = null;
	private FragmentHandlerDelegate delegate = null;
	
	/**
	 * getSharedInstance calls this only while instance is still null, so the assertion holds on
	 * that path.
	 */
	private FragmentHandler() 
	{
		// Avoid duplication of instance to break singleton pattern
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	}
	
	private int getCurrentItem()
	{
		if(viewPager != null)
			return viewPager.getCurrentItem();
		// Without a pager, before setup or after its activity is destroyed, this reports 0, the
		// same as the first page.
		return 0;
	}
	
	private void setCurrentItem(int item)
	{
		if(viewPager != null)
		{
			viewPager.setCurrentItem(item);
		}
	}
	
	/**
	 * Public API to attach the given fragments to a ViewPager
	 * 
	 * @param activity
	 * @param viewPagerId
	 * @param fragments
	 */
	public final static void createFragmentHandlerPager(final FragmentActivity activity, int viewPagerId, List<Fragment> fragments)
	{
		getSharedInstance().setupPager(activity, viewPagerId, fragments);
	}
	
	// Android - FragmentManager Fragment container
	private void setupPager(final FragmentActivity activity, int viewPagerId, List<Fragment> fragments)
	{
		// The page count is taken once here, so items added to the list later are not counted; a
		// null list throws at size().
		pagerAdapter = new PageAdapter(activity.getSupportFragmentManager(), fragments, fragments.size());
		// The activity's layout must already hold a ViewPager with this id; otherwise the result
		// is null and setAdapter below throws.
		viewPager = (ViewPager) activity.findViewById(viewPagerId);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setId(viewPagerId);
		// Drops the pager and adapter when their activity is destroyed, unless a newer setup replaced them.
		final ViewPager pager = viewPager;
		activity.getLifecycle().addObserver(new LifecycleEventObserver() {
			@Override
			public void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
			{
				// Comparing against the pager captured at setup keeps a destroyed activity from
				// clearing a pager that a later setup installed.
				if(event == Lifecycle.Event.ON_DESTROY && viewPager == pager)
				{
					viewPager = null;
					pagerAdapter = null;
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) 
			{
				// The delegate is looked up for each event rather than captured, and a null
				// delegate simply drops the event.
				FragmentHandlerDelegate delegate = getDelegate(FragmentHandler.this);
				if(delegate != null)
					delegate.fragmentHandlerDidPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
				FragmentHandlerDelegate delegate = getDelegate(FragmentHandler.this);
				if(delegate != null)
					delegate.fragmentHandlerDidPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) 
			{
				FragmentHandlerDelegate delegate = getDelegate(FragmentHandler.this);
				if(delegate != null)
					delegate.fragmentHandlerDidPageSelected(position);
			}
			
		});
	}
	
	private void setFragments(List<Fragment> fragments) 
	{
		// Builds a fresh Vector copy, so later changes to the caller's list are not seen; null
		// gives an empty list.
		this.fragments = new Vector<Fragment>();
		if(fragments != null)
			for(int i=0; i<fragments.size(); i++)
				this.fragments.add((Fragment)fragments.get(i));
	}
	
	private static FragmentHandler getSharedInstance() 
	{
		if (instance == null)
			instance = new FragmentHandler();
		return instance;
	}
	
	public final static int getFragmentHandlerCurrentItem()
	{
		return getSharedInstance().getCurrentItem();
	}
	
	public static void setDelegate(FragmentHandlerDelegate delegate)
	{
		getSharedInstance().delegate = delegate;
	}
	
	static FragmentHandlerDelegate getDelegate(FragmentHandler fragmentHandler)
	{
		return fragmentHandler.delegate;
	}
	
	public final static void setFragmentHandlerCurrentItem(int item)
	{
		getSharedInstance().setCurrentItem(item);
	}
	
	// Android - FragmentPagerAdapter
	private final static class PageAdapter extends FragmentPagerAdapter 
	{
		/**
		 * The caller's list is kept by reference, while count stays as passed, so getItem works
		 * for positions below count only while the list still holds that many.
		 */
		private List<Fragment> fragments;
		private int count;

		public PageAdapter(FragmentManager fm, List<Fragment> fragments, int count) 
		{
			super(fm);
			this.fragments = fragments;
			this.count = count;
		}

		@Override
		public int getCount() 
		{
			return count;
		}
		
		@Override
		public Fragment getItem(int position) 
		{
			return this.fragments.get(position);
		}
	}
}
