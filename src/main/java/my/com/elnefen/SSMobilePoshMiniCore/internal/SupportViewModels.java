/*
 * Builds the Support screen's data and turns taps on its rows into navigation or dialog events.
 * The factory passes the launching Intent to SupportViewModel, which reads an error code from its
 * extras once, at construction. getSupportSections assembles up to three sections: fixed
 * supporting info (wallet ID, app version), then contact and visit rows taken from the SDK's app
 * content config. onItemClicked maps a clickable row's row ID back to a SocialUrlType and posts
 * either a RoutingVO to routingLiveData or a call alert to alertLiveData, for the UI to observe.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.model.vo.AlertDialogVO;
import my.com.elnefen.posh.model.vo.RoutingVO;
import my.com.elnefen.posh.model.vo.SectionModelVO;
import my.com.elnefen.posh.model.vo.SingleRowModelVO;
import my.com.elnefen.posh.ui.component.CustomWebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SupportViewModels {

    /**
     * Exists so the ViewModel can be built with the screen's Intent, which the default no-argument
     * factory cannot pass.
     */
    public static final class SupportViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @NotNull
        private final Intent intent;

        public SupportViewModelFactory(@NotNull Intent intent) {
            this.intent = intent;
        }

        @NotNull
        public final Intent getIntent() {
            return this.intent;
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            // modelClass is not checked: every request gets a SupportViewModel built from the
            // stored intent, so this factory must only be asked for that class.
            return (T)new SupportViewModel(this.intent);
        }
    }

    public static final class SupportViewModel extends ViewModel {

        @NotNull
        private final Intent intent;
        /**
         * Carries the call confirmation built for a hotline tap; the UI observes it to show the
         * dialog.
         */
        @NotNull
        private final MutableLiveData<AlertDialogVO> alertLiveData;

        /**
         * Taken from the launching intent's extras; null when the intent has no extras or no such
         * key. Passed into the WhatsApp intent on a tap.
         */
        @Nullable
        private String errorCode;

        /**
         * Set only by the hotline branch of onItemClicked, just before its alert is posted, so
         * whoever handles the alert can read the number back.
         */
        @Nullable
        private String lastWebsiteUrl;

        /**
         * Every navigation result from onItemClicked goes here; the id is the SocialUrlType's id
         * when a native app is targeted and 0 for browser or in-app web view launches.
         */
        @NotNull
        private final MutableLiveData<RoutingVO> routingLiveData;

        public SupportViewModel(@NotNull Intent intent) {
            super();
            this.intent = intent;
            this.alertLiveData = new MutableLiveData<AlertDialogVO>();
            this.routingLiveData = new MutableLiveData<RoutingVO>();
            // Runs in the constructor so errorCode is set before any row can be tapped.
            loadErrorCode();
        }

        private void loadErrorCode() {
            BaseBundle bundle;
            // getExtras can be null for an intent with no extras; errorCode then stays null.
            if ((bundle = this.intent.getExtras()) != null) {
                this.errorCode = bundle.getString("Acknowledgement_Fail_Error_Code");
            }
        }

        @NotNull
        public final LiveData<AlertDialogVO> getAlertLiveData() {
            return this.alertLiveData;
        }

        /**
         * Rebuilds the whole list on every call from the current SDK data, so config changes show
         * up the next time it is called. Each section pairs a header row (only its description is
         * set) with its rows; a section is added only if it has at least one row. With both config
         * lists null or empty the result holds just the supporting info section.
         */
        @NotNull
        public final List<SectionModelVO> getSupportSections() {
            // Used only for string lookups here; the row models keep resource IDs and strings, not
            // the context.
            Context context = SSPoshApp.getCurrentActiveContext();
            List<SectionModelVO> sectionsArray = new ArrayList<>();

            {
                SingleRowModelVO sectionItemVO = new SingleRowModelVO();
                sectionItemVO.setRowDescription(context.getString(R.string.SUPPORT_SUPPORTING_INFORMATION));

                ArrayList<SingleRowModelVO> rowsArray = new ArrayList<>();
                // Shown as plain text in the right label; no null check, so a missing wallet ID
                // leaves the label empty.
                String userId = SSMobileWalletSdkUserDataHandler.getInstance().getWalletID();
                {
                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                    rowModelVO.setShowIconImage(false);
                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton);
                    rowModelVO.setRowTitle(context.getString(R.string.SUPPORT_USER_ID));
                    rowModelVO.setRowDescription(null);
                    rowModelVO.setIconID(0);
                    rowModelVO.setRightLabel(userId);
                    // Not clickable, so onItemClicked ignores these two info rows even though
                    // their row ID is never set.
                    rowModelVO.setRightButtonClickable(false);
                    rowsArray.add(rowModelVO);
                }
                {
                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                    rowModelVO.setShowIconImage(false);
                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton);
                    rowModelVO.setRowTitle(context.getString(R.string.SUPPORT_APP_VERSION));
                    rowModelVO.setRowDescription(null);
                    rowModelVO.setIconID(0);
                    // The version shown is a fixed literal, not read from the installed package at
                    // run time.
                    rowModelVO.setRightLabel("1.2.8");
                    rowModelVO.setRightButtonClickable(false);
                    rowsArray.add(rowModelVO);
                }

                // Always true here, since exactly two rows were added just above.
                if (rowsArray.size() > 0) {
                    sectionsArray.add(new SectionModelVO(sectionItemVO, rowsArray));
                }
            }

            {
                SingleRowModelVO sectionItemVO = new SingleRowModelVO();
                sectionItemVO.setRowDescription(context.getString(R.string.SUPPORT_CONTACT_US));

                ArrayList<SingleRowModelVO> rowsArray = new ArrayList<>();

                // A null list skips the loop, and the section check below then leaves the whole
                // Contact Us section out.
                List<SSParameterVO> contactUsList = SSMobileWalletSdkUserDataHandler.getInstance().getAppContentConfig().getContactUsList();
                if (contactUsList != null) {
                    for (SSParameterVO parameter : contactUsList) {
                        // The parameter's ID decides both the row's icon and, through setRowId,
                        // which action onItemClicked takes later, so the two must agree.
                        SSMobileWalletCoreEnumType.SocialUrlType urlType = SSMobileWalletCoreEnumType.SocialUrlType.fromId(parameter.getParamId());
                        if (urlType != null) {
                            switch (urlType) {
                                // Hotline, email, WhatsApp and Messenger rows differ only in their
                                // bundled icon; paramValue3 is the target that onItemClicked later
                                // hands to the intent builder.
                                case SocialUrlTypeHotline: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_hotline);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeEmail: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_email);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeWhatsapp: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_whatsapp);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeFBMessenger: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_fbmessenger);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                // The only contact type with a remote icon: paramValue2 is an icon
                                // URL instead of a bundled drawable.
                                case SocialUrlTypeOther: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconURL(parameter.getParamValue2());
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    // parseBoolean gives true only for "true" in any letter case;
                                    // null or any other text keeps the row in the in-app web view.
                                    rowModelVO.setLaunchUsingExternalBrowser(Boolean.parseBoolean(parameter.getParamValue4()));
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                // Catches types that are known but not listed for Contact Us, e.g.
                                // a Facebook entry put in this list; it gets a blank icon, but its
                                // row ID still selects the Facebook action on tap.
                                default: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_service_empty);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;
                            }
                        } else {
                            // Unrecognised type: generic row
                            final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                            // Same row as the default branch; here fromId found no type, so
                            // onItemClicked will return without doing anything for this row.
                            rowModelVO.setShowIconImage(true);
                            rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                            rowModelVO.setRowId(parameter.getParamId());
                            rowModelVO.setRowTitle(parameter.getParamName());
                            rowModelVO.setIconID(R.drawable.icn_service_empty);
                            rowModelVO.setWebsiteURL(parameter.getParamValue3());
                            rowModelVO.setRightButtonClickable(true);
                            rowsArray.add(rowModelVO);
                        }
                    }
                }

                // The Contact Us section is dropped when no parameter produced a row.
                if (rowsArray.size() > 0) {
                    sectionsArray.add(new SectionModelVO(sectionItemVO, rowsArray));
                }
            }

            {
                SingleRowModelVO sectionItemVO = new SingleRowModelVO();
                sectionItemVO.setRowDescription(context.getString(R.string.SUPPORT_VISIT_US));

                ArrayList<SingleRowModelVO> rowsArray = new ArrayList<>();

                // Read from the same config object as contactUsList; null skips the Visit Us
                // section as a whole.
                List<SSParameterVO> visitUsList = SSMobileWalletSdkUserDataHandler.getInstance().getAppContentConfig().getVisitUsList();
                if (visitUsList != null) {
                    for (SSParameterVO parameter : visitUsList) {
                        SSMobileWalletCoreEnumType.SocialUrlType urlType = SSMobileWalletCoreEnumType.SocialUrlType.fromId(parameter.getParamId());
                        if (urlType != null) {
                            switch (urlType) {
                                // Facebook, Instagram and Twitter rows get bundled icons; on tap
                                // each is first tried in its native app and then falls back, per
                                // onItemClicked.
                                case SocialUrlTypeFacebook: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_fb);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeInstagram: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_ig);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeTwitter: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_twitter);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                case SocialUrlTypeOther: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconURL(parameter.getParamValue2());
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowModelVO.setLaunchUsingExternalBrowser(Boolean.parseBoolean(parameter.getParamValue4()));
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                // Website rows always open in the in-app web view; unlike Other
                                // rows, they have no external browser flag.
                                case SocialUrlTypeWebsite: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_contact_website);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;

                                // Known types not listed for Visit Us, such as Hotline, get a
                                // blank icon here yet still trigger their own action on tap, since
                                // the action goes by row ID.
                                default: {
                                    final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                                    rowModelVO.setShowIconImage(true);
                                    rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                                    rowModelVO.setRowId(parameter.getParamId());
                                    rowModelVO.setRowTitle(parameter.getParamName());
                                    rowModelVO.setIconID(R.drawable.icn_service_empty);
                                    rowModelVO.setWebsiteURL(parameter.getParamValue3());
                                    rowModelVO.setRightButtonClickable(true);
                                    rowsArray.add(rowModelVO);
                                }
                                break;
                            }
                        } else {
                            // Unrecognised type: generic row
                            final SingleRowModelVO rowModelVO = new SingleRowModelVO();
                            rowModelVO.setShowIconImage(true);
                            rowModelVO.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton);
                            rowModelVO.setRowId(parameter.getParamId());
                            rowModelVO.setRowTitle(parameter.getParamName());
                            rowModelVO.setIconID(R.drawable.icn_service_empty);
                            rowModelVO.setWebsiteURL(parameter.getParamValue3());
                            rowModelVO.setRightButtonClickable(true);
                            rowsArray.add(rowModelVO);
                        }
                    }
                }

                // Empty or missing visitUsList leaves this section out.
                if (rowsArray.size() > 0) {
                    sectionsArray.add(new SectionModelVO(sectionItemVO, rowsArray));
                }
            }

            // Order is fixed: supporting info, then Contact Us, then Visit Us, each list in its
            // config order.
            return sectionsArray;
        }

        @Nullable
        public final String getErrorCode() {
            return this.errorCode;
        }

        @NotNull
        public final Intent getIntent() {
            return this.intent;
        }

        @Nullable
        public final String getLastWebsiteUrl() {
            return this.lastWebsiteUrl;
        }

        @NotNull
        public final LiveData<RoutingVO> getRoutingLiveData() {
            return this.routingLiveData;
        }

        /**
         * Runs only for rows whose right button is clickable, which excludes the supporting info
         * rows. The row ID chooses the action; a result is either posted to routingLiveData or,
         * for hotline, to alertLiveData. postValue delivers on the main thread, and if two taps
         * post before delivery only the latter reaches the observer.
         */
        public final void onItemClicked(@NotNull SingleRowModelVO item) {
            if (item.isRightButtonClickable()) {
                // The same lookup that chose the row's icon when the list was built; an ID it
                // doesn't know makes the tap do nothing.
                SSMobileWalletCoreEnumType.SocialUrlType urlType = SSMobileWalletCoreEnumType.SocialUrlType.fromId(item.getRowId());
                if (urlType == null) {
                    return;
                }
                switch (urlType) {
                    case SocialUrlTypeWhatsapp: {
                        // The builder also gets the error code from the launching intent; a null
                        // result means nothing is routed for this tap.
                        Intent intent = CardUtils.INSTANCE.buildWhatsappIntent(this.errorCode, item.getWebsiteURL());
                        if (intent != null) {
                            this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeWhatsapp.getId(), intent));
                        }
                        break;
                    }

                    case SocialUrlTypeFBMessenger: {
                        // Unlike the WhatsApp case, the built intent is posted without a null
                        // check.
                        this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFBMessenger.getId(), CardUtils.INSTANCE.buildMessengerIntent(item.getWebsiteURL())));
                        break;
                    }

                    case SocialUrlTypeFacebook : {
                        // The pair's first value says whether the native app is present and its
                        // second is the intent to start, which may be null.
                        Pair<Boolean, Intent> paramItem = CardUtils.INSTANCE.buildFacebookIntent(item.getWebsiteURL());
                        boolean isFacebookAppExisted = paramItem.getFirst().booleanValue();
                        Intent intent = paramItem.getSecond();
                        if (intent != null) {
                            if (isFacebookAppExisted) {
                                this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeFacebook.getId(), intent));
                            } else {
                                // Without the app, the fallback intent is routed under id 0, the
                                // same id the Other and Website branches use, not under the
                                // Facebook id.
                                this.routingLiveData.postValue(new RoutingVO(0, intent));
                            }
                        }
                        break;
                    }

                    case SocialUrlTypeTwitter : {
                        // Same pattern as Facebook: the Twitter id only when the app is present,
                        // otherwise id 0; a null intent posts nothing.
                        Pair<Boolean, Intent> paramItem = CardUtils.INSTANCE.buildTwitterIntent(item.getWebsiteURL());
                        boolean isTwitterAppExisted = paramItem.getFirst().booleanValue();
                        Intent intent = paramItem.getSecond();
                        if (intent != null) {
                            if (isTwitterAppExisted) {
                                this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeTwitter.getId(), intent));
                            } else {
                                this.routingLiveData.postValue(new RoutingVO(0, intent));
                            }
                        }
                        break;
                    }

                    case SocialUrlTypeInstagram : {
                        // Same pattern as Facebook and Twitter, keyed to Instagram's id when its
                        // app is present.
                        Pair<Boolean, Intent> paramItem = CardUtils.INSTANCE.buildInstagramIntent(item.getWebsiteURL());
                        boolean isInstagramAppExisted = paramItem.getFirst().booleanValue();
                        Intent intent = paramItem.getSecond();
                        if (intent != null) {
                            if (isInstagramAppExisted) {
                                this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeInstagram.getId(), intent));
                            } else {
                                this.routingLiveData.postValue(new RoutingVO(0, intent));
                            }
                        }
                        break;
                    }

                    case SocialUrlTypeEmail: {
                        // Like Messenger, the email intent is posted without a null check.
                        this.routingLiveData.postValue(new RoutingVO(SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeEmail.getId(), CardUtils.INSTANCE.buildEmailIntent(item.getWebsiteURL())));
                        break;
                    }

                    case SocialUrlTypeOther: {
                        Intent intent;
                        // Follows the flag parsed from paramValue4 when the row was built.
                        if (item.isLaunchUsingExternalBrowser()) {
                            // ACTION_VIEW lets the system choose a handler for the URL; a
                            // malformed URL surfaces only when the intent is started, not here.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getWebsiteURL()));

                            this.routingLiveData.postValue(new RoutingVO(0, intent));
                        } else {
                            // The activity intent is built with the current active context, so a
                            // context must be active when the row is tapped.
                            intent = new Intent(
                                    SSPoshApp.getCurrentActiveContext(),
                                    CustomWebView.CustomWebViewActivity.class
                            );

                            // These two extra keys are what this code passes to the web view
                            // activity; the row title becomes its title.
                            intent.putExtra("Webview_Url_Intent", item.getWebsiteURL());
                            intent.putExtra("Webview_Title_Intent", item.getRowTitle());

                            this.routingLiveData.postValue(new RoutingVO(0, intent));
                        }
                        break;
                    }

                    case SocialUrlTypeHotline:
                    {
                        // Saved before the alert is posted so that, once the user confirms, the
                        // number can still be read back through getLastWebsiteUrl.
                        this.lastWebsiteUrl = item.getWebsiteURL();
                        this.alertLiveData.postValue(CardUtils.INSTANCE.createCallAlert(this.lastWebsiteUrl));
                    }
                        break;

                    case SocialUrlTypeWebsite: {
                        // Same in-app web view launch as the non-external Other branch, with the
                        // row's URL and title as extras.
                        Intent intent = new Intent(
                                SSPoshApp.getCurrentActiveContext(),
                                CustomWebView.CustomWebViewActivity.class
                        );

                        intent.putExtra("Webview_Url_Intent", item.getWebsiteURL());
                        intent.putExtra("Webview_Title_Intent", item.getRowTitle());

                        this.routingLiveData.postValue(new RoutingVO(0, intent));
                        break;
                    }

                    // Reached by types with no action here; the tap does nothing.
                    default:
                        break;
                }
            }
        }

        /**
         * Overrides the value read from the intent; the next WhatsApp tap uses whatever is set
         * here.
         */
        public final void setErrorCode(@Nullable String errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * The hotline branch overwrites this on each hotline tap.
         */
        public final void setLastWebsiteUrl(@Nullable String lastWebsiteUrl) {
            this.lastWebsiteUrl = lastWebsiteUrl;
        }
    }
}
