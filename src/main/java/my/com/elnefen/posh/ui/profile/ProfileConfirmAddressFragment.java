/*
 * Shows an address read-only with a confirm button and tells the host activity when that button is
 * pressed. newInstance packs an entry-mode ordinal and five address strings into the arguments
 * Bundle. onCreateView looks up the views, reads those arguments back into fields and fills the
 * views from them, so the views must be found before populateViews runs. onAttach requires the
 * host to implement the listener interface and onDetach drops that reference again. The entry mode
 * only decides which of the two title views is visible.
 */
package my.com.elnefen.posh.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public class ProfileConfirmAddressFragment extends Fragment {

    /**
     * Implemented by the host activity; onAttach throws when the context it is attached to does
     * not implement it.
     */
    public interface ProfileConfirmAddressListener {
        void AddressOnConfirmClicked();
    }

    /**
     * Bundle keys written by newInstance and read by loadArguments; both sides must use the same
     * constant or the value reads back as null or 0.
     */
    private static final String ADDRESS_ENTRY_MODE = "Address_Entry_Mode_Arg";
    private static final String ADDRESS_LINE_ONE  = "Address_Line_One_Arg";
    private static final String ADDRESS_LINE_TWO  = "Address_Line_Two_Arg";
    private static final String ADDRESS_LINE_POSTAL = "Address_Line_Postal_Arg";
    private static final String ADDRESS_LINE_TOWN = "Address_Line_Town_Arg";
    private static final String ADDRESS_LINE_STATE = "Address_Line_State_Arg";

    private ProfileConfirmAddressListener mListener;

    /**
     * Kept as FromRegister when the fragment has no arguments, for example when it is built with
     * the empty constructor instead of newInstance.
     */
    private Enums.ChangeEditAddressEntryMode entryMode= Enums.ChangeEditAddressEntryMode.FromRegister;
    private String line1;
    private String line2;
    private String linePostal;
    private String lineTown;
    private String lineState;

    private CustomFontTextView topTittle;
    private CustomFontTextView subTittle;
    private Button btnConfirm;
    private CustomFontTextView tvAddress1;
    private CustomFontTextView tvAddress2;
    private CustomFontTextView tvAddressPostal;
    private CustomFontTextView tvAddressTown;
    private CustomFontTextView tvAddressState;

    public ProfileConfirmAddressFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("UnnecessaryLambda")
    private void btnConfirmOnClicked(View view) {

        // Relies on mListener set in onAttach; the button only exists while the view does, which
        // falls between onAttach and onDetach.
        mListener.AddressOnConfirmClicked();

    }
    /*--------------------------------------------------------------------------------
        Load arguments
     ---------------------------------------------------------------------------------*/
    private void loadArguments() {

        // With no arguments every address field stays null and entryMode keeps its default.
        if (getArguments() != null) {
            line1 = getArguments().getString(ADDRESS_LINE_ONE);
            line2 = getArguments().getString(ADDRESS_LINE_TWO);
            linePostal = getArguments().getString(ADDRESS_LINE_POSTAL);
            lineTown = getArguments().getString(ADDRESS_LINE_TOWN);
            lineState = getArguments().getString(ADDRESS_LINE_STATE);
            // getInt yields 0 for a missing key, which selects the first enum constant; the int is
            // used as an ordinal, so 1 picks the second declared constant and any value outside
            // the constant count throws ArrayIndexOutOfBoundsException.
            int entryModeInteger = getArguments().getInt(ADDRESS_ENTRY_MODE);
            entryMode = Enums.ChangeEditAddressEntryMode.values()[entryModeInteger];
        }
    }

    /*--------------------------------------------------------------------------------
        Populate Views
    ---------------------------------------------------------------------------------*/
    private void populateViews () {

        // Tittle
        if (entryMode == Enums.ChangeEditAddressEntryMode.FromEditProfile) {
            // FromEditProfile shows only the sub title; every other mode shows only the top title.
            topTittle.setVisibility(View.GONE);
            subTittle.setVisibility(View.VISIBLE);
        } else {
            topTittle.setVisibility(View.VISIBLE);
            subTittle.setVisibility(View.GONE);
        }

        tvAddress1.setText(line1);
        tvAddress2.setText(line2);
        tvAddressPostal.setText(linePostal);
        tvAddressTown.setText(lineTown);
        tvAddressState.setText(lineState);

        // The confirm click goes to btnConfirmOnClicked, which forwards it to the host listener.
        btnConfirm.setOnClickListener(this::btnConfirmOnClicked);
    }

    /**
     * entryModeInteger is expected to be an ordinal of Enums.ChangeEditAddressEntryMode, since
     * loadArguments indexes values() with it.
     */
    public static ProfileConfirmAddressFragment newInstance(int entryModeInteger,  String line1, String line2, String linePostal, String lineTown, String lineState) {
        ProfileConfirmAddressFragment fragment = new ProfileConfirmAddressFragment();

        // arguments
        Bundle bundle = new Bundle();
        bundle.putInt(ADDRESS_ENTRY_MODE, entryModeInteger);
        bundle.putString(ADDRESS_LINE_ONE, line1);
        bundle.putString(ADDRESS_LINE_TWO, line2);
        bundle.putString(ADDRESS_LINE_POSTAL, linePostal);
        bundle.putString(ADDRESS_LINE_TOWN, lineTown);
        bundle.putString(ADDRESS_LINE_STATE, lineState);

        // Values go through the arguments Bundle rather than fields, because the framework
        // restores arguments when it recreates the fragment with its empty constructor.
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so the click handler never needs its own check on the host
        // type.
        if (context instanceof ProfileConfirmAddressListener) {
            mListener = (ProfileConfirmAddressListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProfileConfirmAddressListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSPoshAppAPI.getLogger().debug("ProfileConfirmAddressFragment -- onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_profile_confirm_address, container, false);

        // These lookups must run before populateViews, which sets visibility and text on every one
        // of these views.
        topTittle = rootView.findViewById(R.id.top_title);
        subTittle = rootView.findViewById(R.id.top_sub_title);

        btnConfirm = rootView.findViewById(R.id.btn_confirm);

        tvAddress1 = rootView.findViewById(R.id.address_1_lbl);
        tvAddress2 = rootView.findViewById(R.id.address_2_lbl);
        tvAddressPostal = rootView.findViewById(R.id.address_postal_lbl);
        tvAddressTown = rootView.findViewById(R.id.address_town_lbl);
        tvAddressState = rootView.findViewById(R.id.address_state_lbl);

        // Load arguments.
        loadArguments();

        // Populate views.
        populateViews();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity so the fragment holds no reference to it after detaching.
        mListener = null;
    }
}
