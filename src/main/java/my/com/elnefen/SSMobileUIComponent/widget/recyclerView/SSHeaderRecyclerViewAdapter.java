package my.com.elnefen.SSMobileUIComponent.widget.recyclerView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;

public abstract class SSHeaderRecyclerViewAdapter<T> extends RecyclerView.Adapter<SSViewHolder> implements SSViewHolder.SSViewHolderDelegate<T> {
    //  This adapter is for SSViewHolder with Section header

    /**
     Going to store data as string and list of object
     - <String> - the string is the section for the list of object
     - <T> - generic object for the list of object, the object is the data storing in each row
     */
    public Map<String, List<T>> sortedContentsList = new LinkedHashMap<>();


    //<editor-fold desc="Abstract Method">
    // This method return the viewHolder for onCreateViewHolder
    public abstract SSViewHolder getViewHolder(ViewGroup group, int viewType);
    //</editor-fold>

    //<editor-fold desc="Init">
    public SSHeaderRecyclerViewAdapter(Map<String, List<T>> map) {
        setSortedContentsList(map);
    }
    //</editor-fold>

    //<editor-fold desc="Override Method">
    public SSViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return getViewHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(SSViewHolder holder, int position) {

        int currentRow = position;

        // Positions are resolved by walking sections in map iteration order; LinkedHashMap keeps
        // insertion order so rows stay stable.
        if(sortedContentsList != null){

            // check from each section, bind the data with each row and section

            // iterate each section
            for (String section : sortedContentsList.keySet()) {

                // each section takes size + 1 rows: the section row, then its items
                // for e.g. 0     : section
                //          1..6  : items of the first section
                //          7     : section
                //          8..10 : items of the second section

                List<T> sectionItems = sortedContentsList.get(section);
                // This is the row count of the section, its header plus items, e.g. 6 items give 7
                // rows.
                int sectionRowCount = sectionItems.size() + 1;

                // Case 1 : if the row is the section row
                if(currentRow == 0){

                    // if yes, bind the string as section, with the row index inside the section
                    holder.bindRowWithObject(section, currentRow, getArrayItemCount());
                    break;
                }
                // Case 2 : if the row is a content row
                else if(currentRow < sectionRowCount) {

                    // if yes, bind the object of the row, with the row index inside the section
                    holder.bindRowWithObject(sectionItems.get(currentRow -1), currentRow, getArrayItemCount());
                    break;
                }

                // Rebase the position into the next section, e.g. row 9 with a first section of 7
                // rows becomes row 2 there.
                currentRow = currentRow - sectionRowCount;
            }
        }

        return;
    }
    // TYPE_HEADER = 1 , TYPE_ITEM = 0
    // This method is to determine which type of the row
    @Override
    public int getItemViewType(int position) {

        int currentRow = position;

        if(sortedContentsList != null){
            // check from each section

            // iterate each section
            for (String section : sortedContentsList.keySet()) {

                // each section takes size + 1 rows: the section row, then its items

                List<T> sectionItems = sortedContentsList.get(section);
                int sectionRowCount = sectionItems.size() + 1;

                // Case 1 : if the row is the section row
                if(currentRow == 0){

                    // if yes, return the header type
                    return UIComponentConstant.ROW_TYPE_HEADER;
                }
                // Case 2 : if the row is a content row
                else if(currentRow < sectionRowCount) {

                    // if yes, return the item type
                    return UIComponentConstant.ROW_TYPE_CONTENT;
                }

                currentRow = currentRow - sectionRowCount;
            }
        }

        // Positions past the last section fall back to the item type, which the loading subclass
        // relies on before overriding.
        return UIComponentConstant.ROW_TYPE_CONTENT;
    }

    //</editor-fold>

    //<editor-fold desc="Item Method">
    @Override
    public int getItemCount() {

        // iterate each section

        int size = 0;
        if(sortedContentsList != null){
            for (String section : sortedContentsList.keySet()) {

                // add content(cause content need to add section) and section
                size += sortedContentsList.get(section).size() + 1;

            }
        }


        return size;
    }



    /**
     * This mother class do not contain any action when adapter row click / long click.
     * Implement both click and longClick method to archive action
     */

    // item click from viewHolder
    @Override
    public void onItemClickFromViewHolder(T item) {
        onItemClick(item);
    }
    public abstract void onItemClick(T item);

    // item long click from viewHolder
    @Override
    public void onItemLongClickFromViewHolder(T item) {
        onItemLongClick(item);
    }
    public abstract void onItemLongClick(T item);

    //</editor-fold>

    //<editor-fold desc="List Method">

    public void setSortedContentsList(Map<String, List<T>> sortedContentsList) {
        this.sortedContentsList = sortedContentsList;
    }

    /**
     * This method add object in child adapter,
     * the new object will attach to the list by String determine
     * @param section: section string
     * @param items: object that need to add to the sortedContentsList
     */
    public void addSection(String section, List<T> items) {

        // iterate each section
        for (String existingSection : sortedContentsList.keySet()) {

            // if the string equal to the section
            if(existingSection == section || (existingSection != null && existingSection.equals(section))){

                // add the objects into the section
                List<T> sectionItems = sortedContentsList.get(existingSection);
                // Appending to an existing section mutates its list, then refreshes the view.
                sectionItems.addAll(items);
                sortedContentsList.put(existingSection, sectionItems);
                notifyDataSetChanged();
                return;
            }
        }

        // if the string is not found in the section
        sortedContentsList.put(section, items);
        notifyDataSetChanged();
    }

    public void clearList() {
        if(sortedContentsList != null){
            // Does not notify the adapter; callers must refresh the view.
            sortedContentsList.clear();
        }
    }

    public int getArrayItemCount() {
        int size = 0;
        if(sortedContentsList != null){
            for (List<T> sectionItems : sortedContentsList.values()) {
                size += sectionItems.size();
            }
        }


        return size;
    }
    //</editor-fold>
}
