/*
 * Holds the three row view holders of the country list: a header showing a group letter, and two
 * country rows that differ only in their label, the name alone or the name with the phone code in
 * brackets. Each country row looks up its flag drawable by name. It highlights itself when its
 * country is the very instance passed as selected. On click it hands the last bound country to its
 * delegate.
 */
package my.com.elnefen.posh.ui.component.countryList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.model.vo.CountryVO;

public class CountryListViewHolders {

  /****************************************************************************************************/
  public static class CountryListHeaderViewHolder extends SSViewHolder<String> {
    private TextView textViewHeader;
    private LinearLayout parentLayout;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public CountryListHeaderViewHolder(SSViewHolderDelegate viewHolderDelegate, ViewGroup parent, boolean isClickable) {
      super(viewHolderDelegate, parent, R.layout.viewholder_country_list_header, isClickable);
      initViews();
    } //end

    @Override public void bindRowWithObject(String dataObject, int index, int position) {
      // dataObject is the map key, the upper-cased first letter of the group.
      textViewHeader.setText(dataObject);
    } //end

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initViews() {
      textViewHeader = itemView.findViewById(R.id.lbl_country_header);
      parentLayout = itemView.findViewById(R.id.country_list_parent_layout);
    } //end
  } // end - CountryListHeaderViewHolder

  /****************************************************************************************************/
  public static class CountryListContentViewHolder extends SSViewHolder<CountryVO> {
    private TextView textViewCountryName;
    private ImageView imageViewCountryFlag;
    /**
     * Stored at bind time so onClick reports the country shown now, since holders are reused for
     * other rows.
     */
    private CountryVO countryVO;
    /**
     * Fixed when the holder is created and compared by reference, so a null value highlights
     * nothing.
     */
    private final CountryVO selectedCountryVO;
    private LinearLayout layoutRow;
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public CountryListContentViewHolder(SSViewHolderDelegate viewHolderDelegate, ViewGroup parent, boolean isClickable,
        CountryVO selectedCountryVO) {
      super(viewHolderDelegate, parent, R.layout.viewholder_country_list, isClickable);
      this.selectedCountryVO = selectedCountryVO;
      initViews();
    } //end

    @Override public void bindRowWithObject(CountryVO dataObject, int index, int position) {
      countryVO = dataObject;
      textViewCountryName.setText(dataObject.getName());

      //drawable image name
      Context context = itemView.getContext();
      // getIdentifier returns 0 when no drawable has that name.
      int imageID = context.getResources().getIdentifier(dataObject.getImageName(), "drawable", context.getPackageName());
      imageViewCountryFlag.setImageResource(imageID);

      // Identity comparison: only the exact instance chosen in the fragment is highlighted, not an
      // equal copy. Each bind sets the colour either way, so a reused holder does not keep an old
      // highlight.
      int listSelectedColor =
          selectedCountryVO == dataObject ? R.color.std_neutral_1 : R.color.background_normal;
      layoutRow.setBackgroundColor(ContextCompat.getColor(context, listSelectedColor));
    } //end

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initViews() {
      textViewCountryName = itemView.findViewById(R.id.lbl_country_name);
      imageViewCountryFlag = itemView.findViewById(R.id.imageview_country_flag);
      layoutRow = itemView.findViewById(R.id.layout_country_list_row);
    } //end

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override public void onClick(View view) {
      // Passes the bound country, or null if the holder was never bound.
      delegate.onItemClickFromViewHolder(countryVO);
    } //end
  } // end - CountryListContentViewHolder

  /**
   * Works like CountryListContentViewHolder except for the label, which includes the phone code.
   */
  public static class CountryListContentPhoneCodeViewHolder extends SSViewHolder<CountryVO> {
    private TextView textViewCountryName;
    private ImageView imageViewCountryFlag;
    private CountryVO countryVO;
    private final CountryVO selectedCountryVO;
    private LinearLayout layoutRow;
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public CountryListContentPhoneCodeViewHolder(SSViewHolderDelegate viewHolderDelegate, ViewGroup parent,
        boolean isClickable, CountryVO selectedCountryVO) {
      super(viewHolderDelegate, parent, R.layout.viewholder_country_list, isClickable);
      this.selectedCountryVO = selectedCountryVO;
      initViews();
    } //end

    @Override public void bindRowWithObject(CountryVO dataObject, int index, int position) {
      countryVO = dataObject;
      // The label is the name followed by the phone code in brackets: a name "X" with code "99"
      // shows as "X (99)".
      String countryWithPhoneCode = dataObject.getName() + " (" + dataObject.getPhoneCode() + ")";
      textViewCountryName.setText(countryWithPhoneCode);

      //drawable image name
      Context context = itemView.getContext();
      int imageID = context.getResources().getIdentifier(dataObject.getImageName(), "drawable", context.getPackageName());
      imageViewCountryFlag.setImageResource(imageID);

      // Same identity-based highlight rule as the plain content holder; a reused holder is
      // recoloured on every bind.
      int listSelectedColor =
          selectedCountryVO == dataObject ? R.color.std_neutral_1 : R.color.background_normal;
      layoutRow.setBackgroundColor(ContextCompat.getColor(context, listSelectedColor));
    } //end

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initViews() {
      textViewCountryName = itemView.findViewById(R.id.lbl_country_name);
      imageViewCountryFlag = itemView.findViewById(R.id.imageview_country_flag);
      layoutRow = itemView.findViewById(R.id.layout_country_list_row);
    } //end

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override public void onClick(View view) {
      // Hands the delegate the country from the last bind, as the plain content holder does.
      delegate.onItemClickFromViewHolder(countryVO);
    } //end
  } // end - CountryListContentPhoneCodeViewHolder
} // end - CountryListViewHolders
