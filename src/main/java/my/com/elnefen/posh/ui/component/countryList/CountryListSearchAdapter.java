/*
 * Adapts the letter-grouped country map for a header-style RecyclerView and narrows it to names
 * starting with the typed text. The original map is kept so an empty query can bring it back.
 * getFilteredResults builds a fresh map that holds at most the one letter group able to match, and
 * publishResults swaps that map into the inherited sortedContentsList.
 */
package my.com.elnefen.posh.ui.component.countryList;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter;
import my.com.elnefen.posh.model.vo.CountryVO;

public abstract class CountryListSearchAdapter extends SSHeaderRecyclerViewAdapter<CountryVO> implements Filterable {
	private Map<String, List<CountryVO>> originalCountryList;
	
	public CountryListSearchAdapter(Map<String, List<CountryVO>> originalCountryList) {
		super(originalCountryList);
		// The same map instance the adapter was created with; filtering never changes it.
		this.originalCountryList = originalCountryList;
	}
	
	///////////////////////////////////////////////////////////////
	@Override
	public Filter getFilter() {
		// Each call makes a new Filter; performFiltering runs on a worker thread and
		// publishResults on the main thread.
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				Map<String, List<CountryVO>> filteredSortedContentsList;
				if (constraint.length() == 0)//when the textSearch was cleared
				{
					//reset all the filter here
					filteredSortedContentsList = originalCountryList;
				} else {
					filteredSortedContentsList = getFilteredResults(constraint.toString());
				}
				
				FilterResults filterResults = new FilterResults();
				filterResults.values = filteredSortedContentsList;
				return filterResults;
			} //end
			
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Replaces the rows the base adapter shows, then redraws the whole list.
				sortedContentsList = (Map<String, List<CountryVO>>) results.values;
				notifyDataSetChanged();
			} //end
		};
	} //end
	
	protected Map<String, List<CountryVO>> getFilteredResults(String constraint) {
		Map<String, List<CountryVO>> newFilteredContentsList = new LinkedHashMap<>();
		List<CountryVO> newContentsArray = new ArrayList<>();
		constraint = constraint.toLowerCase();
		
		// The constraint must not be empty; performFiltering and performSearch both handle the
		// empty case before calling here.
		String firstLetter = Character.toString(constraint.charAt(0));
		//get original countryVO corresponding to first letter
		List<CountryVO> firstLetterCountryVO = originalCountryList.get(firstLetter.toUpperCase());

		// Only the group of the query's first letter is searched, because each country sits in the
		// group of its own first letter. For the query "al", the code looks in group "A" and keeps
		// names starting with "al" in any case, such as Albania and Algeria.
		if (firstLetterCountryVO != null) {
			for (CountryVO countryVO : firstLetterCountryVO) {
				String itemName = countryVO.getName();
				if (itemName.toLowerCase().startsWith(constraint)) {
					newContentsArray.add(countryVO);
				}
			}

			//join the first letter with the list
			if (newContentsArray.size() > 0) {
				// With no group for that letter, or no prefix match, the map stays empty, which
				// performSearch reads as no result.
				newFilteredContentsList.put(firstLetter.toUpperCase(), newContentsArray);
			}
		} //end

		return newFilteredContentsList;
	} //end
} //end
