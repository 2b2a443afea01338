/*
 * Shows a country picker as a RecyclerView of countries grouped under first-letter headers,
 * optionally with each country's phone code. onAttach requires the host to implement the listener,
 * and onCreate reads the list mode. onCreateView sets up the list and calls loadInitialData, which
 * may first refresh the wallet init behind a loading dialog; initRecyclerAdapter then builds the
 * grouped map through initCountryList. The map, flat list and selected row are cached on the
 * instance, while the preselected index and alpha-2 code are static fields set by newInstance. A
 * tap reports a row position that counts headers, and performSearch narrows the rows by name
 * prefix.
 */
package my.com.elnefen.posh.ui.component.countryList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager;
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler;
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.PartnerConstants;
import my.com.elnefen.posh.model.vo.CountryVO;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;

public class CountryListFragment extends Fragment {

  private RecyclerView recyclerView;
  private CountryListSearchAdapter recyclerViewAdapter;
  private TextView noResultTextView;
  private LinearLayoutManager recyclerLayoutManager;
  /**
   * Countries keyed by upper-cased first letter, in insertion order; built once by initCountryList
   * and reused by resetFragment and by the tap index calculation.
   */
  private Map<String, List<CountryVO>> countryList;
  /**
   * Flat source list the map is built from; its order sets both the header order and each
   * country's place within its letter group.
   */
  private List<CountryVO> countryVOArrayList;
  private Enums.CountryListModeType countryListMode = Enums.CountryListModeType.WithPhoneCode;
  /**
   * Adapter row of the country whose alpha-2 code matches selectedCountryAlpha2Code, with header
   * rows counted; it stays -1 when nothing matches.
   */
  private int selectedPhoneCodeIndex = -1;
  /**
   * The matched country instance; the view holders compare rows to it by reference to highlight
   * it, so null leaves every row unhighlighted.
   */
  private CountryVO selectedCountryVO;
  /**
   * Static, so every instance shares it and the latest newInstance call decides it; used as the
   * scroll position when no alpha-2 code is set.
   */
  private static int selectedCountryIndex;
  /**
   * Also static; the index-based newInstance clears it, so only the code-based one takes the
   * alpha-2 scroll branch.
   */
  private static String selectedCountryAlpha2Code;
  /**
   * Set in onAttach and cleared in onDetach; onItemClick reports nothing while it is null.
   */
  private CountryListFragmentListener mListener;

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  public CountryListFragment() {
    // Required empty public constructor
  }
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  public static CountryListFragment newInstance(int countryListMode, int countryIndex) {
    CountryListFragment fragment = new CountryListFragment();
    Bundle args = new Bundle();
    args.putInt("Country_List_Mode_Arg", countryListMode);
    fragment.setArguments(args);
    // The mode goes into the arguments Bundle, but the preselection goes into static fields, so it
    // is not kept in the fragment's arguments.
    selectedCountryIndex = countryIndex;
    selectedCountryAlpha2Code = null;
    return fragment;
  }

  public static CountryListFragment newInstance(int countryListMode, String alpha2Code) {
    CountryListFragment fragment = new CountryListFragment();
    Bundle args = new Bundle();
    args.putInt("Country_List_Mode_Arg", countryListMode);
    fragment.setArguments(args);
    // Leaves selectedCountryIndex at whatever an earlier call stored; initRecyclerAdapter gives
    // the alpha-2 code precedence and scrolls to the matched row instead.
    selectedCountryAlpha2Code = alpha2Code;
    return fragment;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      int countryListModeType = getArguments().getInt("Country_List_Mode_Arg");
      // The argument is an ordinal of CountryListModeType: a value outside values() throws
      // ArrayIndexOutOfBoundsException, and a missing argument reads as 0, the first constant.
      countryListMode = Enums.CountryListModeType.values()[countryListModeType];
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // inflate the layout for this fragment
    View contentView = inflater.inflate(R.layout.fragment_country_list, container, false);

    recyclerView = contentView.findViewById(R.id.recyclerView_country_list);
    noResultTextView = contentView.findViewById(R.id.no_Result_TextView);
    // Hidden until a search finds nothing.
    noResultTextView.setVisibility(View.INVISIBLE);

    recyclerLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(recyclerLayoutManager);
    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
    recyclerView.setItemAnimator(itemAnimator);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(recyclerView.getContext(), recyclerLayoutManager.getOrientation());

    // The divider is added only when the drawable resolves; otherwise rows show without
    // separators.
    if (ContextCompat.getDrawable(requireActivity(), R.drawable.shape_trans_history_divider) != null) {
      itemDecoration.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_trans_history_divider));
      recyclerView.addItemDecoration(itemDecoration);
    }

    // Runs only after recyclerView and recyclerLayoutManager are assigned, because loading can
    // build the adapter and scroll straight away.
    loadInitialData();

    return contentView;
  }

  ///////////////////////////////////////////////////////////////
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // onAttach runs before onCreateView, so the listener is in place before any row exists to tap;
    // a host without the interface fails here at once.
    if (context instanceof CountryListFragmentListener) {
      mListener = (CountryListFragmentListener) context;
    }
    else {
      throw new RuntimeException(context.toString() + " must implement CountryListFragmentListener");
    }
  }
  ///////////////////////////////////////////////////////////////
  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void initRecyclerAdapter() {
    // initCountryList runs here, so the map and the selected row exist before the view holders
    // read selectedCountryVO and before the scroll below.
    recyclerViewAdapter = new CountryListSearchAdapter(initCountryList()) {
      @Override public void onToggleClickFromViewHolder(CountryVO dataObject, boolean actionOn) {
      } //end

      @Override public void onItemClick(CountryVO dataObject) {
        if (mListener != null) {
          // Derives the header key the same way initCountryList does, so it finds the tapped
          // country's letter group.
          String firstLetter = Character.toString(dataObject.getName().toUpperCase().charAt(0));
          List<String> keyList = new ArrayList<>(countryList.keySet());
          int headerFirstIndex = keyList.indexOf(firstLetter);
          int objectIndex = countryVOArrayList.indexOf(dataObject);
          // The index is the row position in the full, unfiltered list: countries before this one,
          // plus headers before its group, plus its own header. With Albania, Algeria, Belgium,
          // tapping Belgium gives 2 + 1 + 1 = 4, matching rows A, Albania, Algeria, B, Belgium.
          // This holds only when the flat list keeps countries of one letter together.
          mListener.returnObjectFromCountryFragment(objectIndex + headerFirstIndex + 1, dataObject.getAlpha2Code());
        } //end
      } //end

      @Override public void onItemLongClick(CountryVO dataObject) {
      } //end

      @Override public SSViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UIComponentConstant.ROW_TYPE_CONTENT) {
          // Both content holders get the same selected country; they differ only in whether the
          // phone code is added to the label.
          if (countryListMode == Enums.CountryListModeType.WithPhoneCode) {
            return new CountryListViewHolders.CountryListContentPhoneCodeViewHolder(this, parent, true,
                selectedCountryVO);
          }
          else {
            return new CountryListViewHolders.CountryListContentViewHolder(this, parent, true, selectedCountryVO);
          }
        }
        else if (viewType == UIComponentConstant.ROW_TYPE_HEADER) {
          // Header rows are created with isClickable false.
          return new CountryListViewHolders.CountryListHeaderViewHolder(this, parent, false);
        }
        else {
          //should not come to here!
          return null;
        }
      } //end
    };
    recyclerView.setAdapter(recyclerViewAdapter);
    // With an alpha-2 code, scroll to the row matched in initCountryList; otherwise scroll to the
    // static index given to newInstance.
    if (selectedCountryAlpha2Code != null) {
      recyclerLayoutManager.scrollToPosition(selectedPhoneCodeIndex);
    }
    else {
      recyclerLayoutManager.scrollToPosition(selectedCountryIndex);
    } //end
  } //end

  private void loadInitialData() {

    // The refresh path runs only when app init has not succeeded and the phone-code filter is on;
    // in every other case the list is built at once.
    if (!SSPoshApp.isInitSuccess && PartnerConstants.MOBILE_NUMBER_PHONE_CODE_FILTERED) {
      // The list stays invisible behind the loading dialog until the refresh ends.
      recyclerView.setVisibility(View.INVISIBLE);
      LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation);
      SSInitModelVO initModelVO = new SSInitModelVO();

      WalletSessionManager.getInstance()
          .refreshInit(requireActivity().getApplicationContext(), initModelVO, false, new SharedModelService.SharedModelServiceListener() {
            @Override public void sharedModelServiceOnResult(@Nullable Object userData) {
              LoadingViewDialog.stopLoadingView();
              // The user may have left the list while the refresh ran.
              if (!isAdded()) {
                return;
              }
              // The adapter is built only now, so the country list is read after the refresh has
              // finished.
              initRecyclerAdapter();
              recyclerView.setVisibility(View.VISIBLE);
            }

            @Override public void sharedModelServiceOnError(@Nullable SSError sError) {
              // The loading dialog is stopped before the isAdded check, so it does not stay on
              // screen after the fragment has gone.
              recyclerView.setVisibility(View.VISIBLE);
              LoadingViewDialog.stopLoadingView();
              if (!isAdded()) {
                return;
              }
              // A null error leaves the list visible but with no adapter, so it shows no rows.
              if (sError != null) {
                if (sError.getType() == SSErrorType.SSErrorTypeBusiness) {
                  // A business error first shows its message; pressing OK finishes the activity as
                  // cancelled through onAlertAction. Inside the lambda, this is the anonymous
                  // listener, which owns onAlertAction.
                  MaterialAlertDialogHandler.showAlert(requireActivity(), (whichButton, dialogId) -> this.onAlertAction(whichButton, dialogId),
                      AlertDialogType.AlertDialogTypeSingleAction, 0,
                      getResources().getString(R.string.app_name), sError.getMessage(),
                      getResources().getString(R.string.ALERT_BTN_OK), null);
                }
                else {
                  // Any other error type closes the picker at once with RESULT_CANCELED.
                  requireActivity().setResult(Activity.RESULT_CANCELED);
                  requireActivity().finish();
                } //end
              } //end
            } //end

            private void onAlertAction(int whichButton, int dialogId) {
              requireActivity().setResult(Activity.RESULT_CANCELED);
              requireActivity().finish();
            } //end
          });
    }
    else {
      initRecyclerAdapter();
    } // end
  } //end

  public Map<String, List<CountryVO>> initCountryList() {
    // The map is built once per instance; later calls, such as the one from resetFragment, return
    // the cached map unchanged.
    if (countryList == null) {
      countryList = new LinkedHashMap<>();

      if (countryVOArrayList == null) {
        // The source depends on the mode: phone-code mode reads the session's countries, and the
        // other mode reads the list from assets.
        if (countryListMode == Enums.CountryListModeType.WithPhoneCode) {
          countryVOArrayList = WalletSessionState.getOrCreateInstance().getCountries(requireActivity().getApplicationContext());
        }
        else {
          countryVOArrayList = WalletSessionState.getOrCreateInstance().getCountryListFromAssets(requireActivity().getApplicationContext());
        }
      } //end

      if (countryVOArrayList != null) {
        // rowCount tracks the adapter position, counting one header row for each new letter as
        // well as one row for each country.
        int rowCount = 0;
        for (CountryVO countryVO : countryVOArrayList) {
          // Every country needs a non-empty name, since charAt(0) is read from each one.
          String firstLetter = Character.toString(countryVO.getName().toUpperCase().charAt(0));

          // LinkedHashMap keeps the letters in the order they first appear, so the header order
          // follows the source list rather than the alphabet.
          if (!countryList.containsKey(firstLetter)) {
            List<CountryVO> emptyList = new ArrayList<>();
            countryList.put(firstLetter, emptyList);
            rowCount++;
          } //end

          List<CountryVO> firstLetterArray = countryList.get(firstLetter);
          firstLetterArray.add(countryVO);

          // At this point rowCount is the country's own row. Trace with Albania, Algeria, Belgium:
          // the A header makes it 1, so Albania is row 1; Algeria is row 2; the B header makes it
          // 4, so Belgium is row 4. A later country with the same code would overwrite the match.
          if (!StringFormatUtil.isEmptyString(selectedCountryAlpha2Code) && countryVO.getAlpha2Code()
              .equals(selectedCountryAlpha2Code)) {
            selectedPhoneCodeIndex = rowCount;
            selectedCountryVO = countryVO;
          } //end

          rowCount++;
        } //end
      } //end
    } //end

    return countryList;
  } //end

  ///////////////////////////////////////////////////////
  /**
   * Implemented by the host activity to receive the selected country.
   */
  public interface CountryListFragmentListener {
    /**
     * index is a row position that counts header rows, as computed in onItemClick.
     */
    void returnObjectFromCountryFragment(int index, String alpha2Code);
  } // end - CountryListFragmentListener

  ///////////////////////////////////////////////////////////////
  public void resetFragment() {
    // countryList is already built, so this returns the cached full map; handing it back to the
    // adapter undoes any search filter. The adapter must already exist.
    initCountryList();
    recyclerViewAdapter.setSortedContentsList(this.countryList);
  }

  ///////////////////////////////////////////////////////////////
  public void performSearch(String query) {
    noResultTextView.setVisibility(View.INVISIBLE);
    // The filter publishes its results asynchronously, so the no-result check below computes the
    // matches again directly instead of reading the adapter.
    recyclerViewAdapter.getFilter().filter(query);
    // An empty query restores the full list, so the message stays hidden; this also keeps the
    // empty string away from getFilteredResults, which reads charAt(0).
    if (query.isEmpty()) {
      noResultTextView.setVisibility(View.INVISIBLE);
    }
    else if (recyclerViewAdapter.getFilteredResults(query).size() == 0) {
      noResultTextView.setVisibility(View.VISIBLE);
    }
    else {
      noResultTextView.setVisibility(View.INVISIBLE);
    } //end
  } //end
} // end - CountryListFragment
