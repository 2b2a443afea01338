/*
 * Flattens named sections, each backed by its own ArrayAdapter, into one list where every section
 * gives a header row followed by its items. A separate headers adapter supplies header views by
 * section index, so both collections must stay in the same order; putSection keeps this by adding
 * to both at once. View, item and view-type lookups all walk the sections in insertion order,
 * subtracting each section's row count until the position lands inside one. The date helpers group
 * Date lists into formatted-day buckets ordered newest first, ready to serve as section titles.
 */
package my.com.elnefen.SSMobileUIComponent.widget.sectionedList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class SectionedListAdapter
        extends BaseAdapter
{
    /**
     * View type reported for header rows. Item rows use 1, and isEnabled treats only this value as
     * non-clickable.
     */
    private static int headerViewType;
    private ArrayAdapter<String> headers;
    /**
     * LinkedHashMap keeps sections in the order they were added, and that order defines the row
     * order of the whole list.
     */
    private Map<String, ArrayAdapter<?>> sections;

    static
    {
        headerViewType = 0;
    }

    /**
     * Uses a weekday-and-day pattern in US English, so all dates on the same calendar day share
     * one key.
     */
    public final void sortArrayForHeaderSection(ArrayList<Date> listOfDate,ArrayList<String> dateStampArray,LinkedHashMap<String, ArrayList<Date>> dateHashMap)
    {
        this.groupAndSortDates(listOfDate,dateStampArray,dateHashMap, "EEEE, dd/MM/yyyy", Locale.US);
    }

    public final void sortArrayForHeaderSection(ArrayList<Date> listOfDate,ArrayList<String> dateStampArray,LinkedHashMap<String, ArrayList<Date>> dateHashMap, String format, Locale locale)
    {
        this.groupAndSortDates(listOfDate, dateStampArray, dateHashMap, format, locale);
    }

    public SectionedListAdapter(Context context, int headerViewLayoutID)
    {
        this.sections=new LinkedHashMap<String, ArrayAdapter<?>>();
        this.headers = new ArrayAdapter<String>(context,headerViewLayoutID);
    }

    /**
     * Example: section A with 2 items and section B with 3 give rows 0 (A header), 1–2, 3 (B
     * header) and 4–6. For position 5, A spans 3 rows, so position becomes 2 and the index becomes
     * 1. B spans 4 rows, so B's item 1 is returned. Past the last row the result is null.
     */
    private View resolveView(int position, View convertView, ViewGroup parent)
    {
        int sectionIndex = 0;
        for (Object sectionTitle : this.sections.keySet())
        {
            ArrayAdapter<?> adapter = this.sections.get(sectionTitle);
            int sectionRows = adapter.getCount() + 1;
            if (position == 0)
            {
                // Header views come from the headers adapter at the same index that the section
                // holds in the map.
                return this.headers.getView(sectionIndex, convertView, parent);
            }

            if (position < sectionRows)
            {
                return adapter.getView(position - 1, convertView, parent);
            }

            position -= sectionRows;
            sectionIndex++;
        }

        return null;
    }

    private Object resolveItem(int position)
    {
        for (Object label : this.sections.keySet())
        {
            ArrayAdapter<?> adapter = this.sections.get(label);
            int count = adapter.getCount() + 1;
            if (position == 0)
            {
                // A header row's item is the section title itself.
                return label;
            }

            if (position < count)
            {
                return adapter.getItem(position - 1);
            }

            position -= count;
        }

        return null;
    }

    private void clearSections()
    {
        headers.clear();
        sections.clear();
    }

    /**
     * A repeated title replaces the map entry in place but adds another header string, so header
     * indexes then no longer follow section order.
     */
    private void putSection(String title, ArrayAdapter<?> adapter)
    {
        headers.add(title);
        sections.put(title, adapter);
    }

    /**
     * Groups dates by their formatted string and adds to any buckets the map already holds. The
     * sorted keys are appended to dateStampArray without clearing it first.
     */
    private void groupAndSortDates(ArrayList<Date> listOfDate,ArrayList<String> dateStampArray,LinkedHashMap<String, ArrayList<Date>> dateHashMap, final String format, final Locale locale)
    {
        for (int i=0;i < listOfDate.size();i++) {
            Date dateToGroup = listOfDate.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
            String holderDate = sdf.format(dateToGroup);
            if (dateHashMap.get(holderDate) == null) {
                dateHashMap.put(holderDate, new ArrayList<Date>());
            }
            ((ArrayList<Date>) dateHashMap.get(holderDate)).add(dateToGroup);
        }

        ArrayList<String> sortedKeys = new ArrayList<String>();
        for (Object key : dateHashMap.keySet()) {
            sortedKeys.add((String) key);
        }

        // Keys are parsed back with the same pattern and ordered newest first. A key that fails to
        // parse compares as equal.
        Collections.sort(sortedKeys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                SimpleDateFormat sim = new SimpleDateFormat(format, locale);
                try {
                    return sim.parse(lhs).compareTo(sim.parse(rhs)) * (-1);
                } catch (ParseException e) {
                    return 0;
                }
            }
        });

        for (String key : sortedKeys){
            dateStampArray.add(key);
        }

        for (String key : sortedKeys) {
            ArrayList<Date> dateList = ((ArrayList<Date>) dateHashMap.get(key));
            // Dates inside each bucket are ordered newest first as well.
            Collections.sort(dateList, new Comparator<Date>() {
                @Override
                public int compare(Date lhs, Date rhs) {
                    return lhs.compareTo(rhs) * (-1);
                }
            });

            // Removing and reinserting moves the key to the end of the LinkedHashMap. After the
            // loop, the map iterates in the same newest-first order as sortedKeys.
            dateHashMap.remove(key);
            dateHashMap.put(key, dateList);
        }
    }

    /**
     * Each section adds one header row plus its items, so sections of 2 and 3 items give 7. An
     * empty section still contributes its header.
     */
    private int countRows()
    {
        int count = 0;
        for (ArrayAdapter<?> adapter : this.sections.values())
        {
            count += adapter.getCount() + 1;
        }

        return count;
    }

    /**
     * Returns the header type for a section's first row, 1 for its items, and -1 past the end.
     */
    private int resolveViewType(int position)
    {
        for (Object sectionTitle : this.sections.keySet())
        {
            ArrayAdapter<?> adapter = this.sections.get(sectionTitle);
            int sectionRows = adapter.getCount() + 1;

            if (position == 0)
            {
                return headerViewType;
            }

            if (position < sectionRows)
            {
                return 1;
            }

            position -= sectionRows;
            adapter.getViewTypeCount();
        }

        return -1;
    }

    /**
     * There are two types in total, header and item, matching the values resolveViewType returns.
     */
    private int countViewTypes()
    {
        for (ArrayAdapter<?> adapter : this.sections.values())
        {
            adapter.getViewTypeCount();
        }

        return 2;
    }

    public final void addSection(String title, ArrayAdapter<?> adapter)
    {
        this.putSection(title, adapter);
    }

    public final void clearAllSection()
    {
        this.clearSections();
    }

    @Override
    public final int getCount()
    {
        return this.countRows();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.resolveItem(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The id is just the flattened position, so it changes when sections are added or cleared.
        return (long)position;
    }

    @Override
    public final int getItemViewType(int position)
    {
        return this.resolveViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        return this.resolveView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount()
    {
        return this.countViewTypes();
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return this.getItemViewType(position) != headerViewType;
    }
}
