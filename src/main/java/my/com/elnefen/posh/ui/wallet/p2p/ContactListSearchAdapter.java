/*
 * Filters a contact list grouped under section keys by matching the typed query against each
 * contact's full name, ignoring case and accents. The unfiltered map is kept in
 * originalContactList. The Filter from getFilter either restores that map for an empty query or
 * builds a new grouped map through getFilteredResults. publishResults then swaps the result into
 * the inherited sortedContentsList and redraws. setSortedContentsList updates both maps together,
 * so later searches run against the newest data.
 */
package my.com.elnefen.posh.ui.wallet.p2p;

import android.widget.Filter;
import android.widget.Filterable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

public abstract class ContactListSearchAdapter extends SSHeaderLoadingRecyclerViewAdapter<SSUserProfileVO> implements Filterable {

    private Map<String, List<SSUserProfileVO>> originalContactList;
    private final String SEARCH_PATTERN = "^(?=.*[0-9]) (?=.*[@#$%^&+=])$";

    public ContactListSearchAdapter(Map<String, List<SSUserProfileVO>> actualMap) {
        super(actualMap, false);

        originalContactList = actualMap;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Map<String, List<SSUserProfileVO>> resultList = null;

                // An empty query restores the full grouping instead of scanning every contact.
                if (charSequence.length() == 0) {
                    resultList = originalContactList;
                } else {
                    // Get the filtered list
                    resultList = getFilteredResults(charSequence.toString());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores a map of the same type in
                // values.
                sortedContentsList = (Map<String, List<SSUserProfileVO>>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    protected Map<String, List<SSUserProfileVO>> getFilteredResults(String constraint) {
        Map<String, List<SSUserProfileVO>> results = new LinkedHashMap<>();
        // The query is lower-cased, decomposed with NFD, and stripped of every non-ASCII
        // character, so accents drop out. For example, "JOSÉ" becomes "jose".
        String searchQueryString = Normalizer.normalize(constraint.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

        for (Map.Entry<String, List<SSUserProfileVO>> entryList : originalContactList.entrySet()) {
            List<SSUserProfileVO> items = new ArrayList<>();
            for (SSUserProfileVO item : entryList.getValue()) {

                // Each name goes through the same normalisation as the query, so "José Tan"
                // becomes "jose tan" and matches the query "jose".
                String filterStrippedStr = Normalizer.normalize(item.getFullName().toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

                // This is a substring match anywhere in the name, so "an" matches both "dan" and
                // "anna".
                if (filterStrippedStr.contains(searchQueryString)) {
                    items.add(item);
                }
            }

            // Groups with no matching contact are left out, so no empty section is published.
            if (items.size() > 0) {
                // Section keys are upper-cased in the filtered result, so "a" becomes "A".
                results.put(entryList.getKey().toUpperCase(), items);
            }
        }

        return results;
    }

    @Override
    public void setSortedContentsList(Map<String, List<SSUserProfileVO>> source) {
        super.setSortedContentsList(source);
        // Later filtering starts from this new source rather than the map given to the
        // constructor.
        originalContactList = source;
    }
}
