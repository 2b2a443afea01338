/*
 * Holds the state behind a two-tab rewards screen: the tab titles, paid-membership flags and a
 * paged list of active vouchers. Construction sets every membership flag to false, reads the CRM
 * config once and, when paid membership is on, marks the bank as loaded in the shared wallet
 * session state, which loadSuperksHome checks before doing any work. Both network paths go through
 * singleton services with listener callbacks, and results reach the UI only through the loading,
 * error, vouchers and dataChanged LiveData. loadVouchers keeps voucherList and pageNo between
 * calls so that load-more pages append to earlier ones.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.ui.component.SSFilterListFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ViewModel framework keeps this object across configuration changes, so voucherList, pageNo
 * and the membership flags outlive a recreated screen.
 */
public final class RedeemRewardsViewModel extends ViewModel {
    @Nullable
    private CrmConfigVO crmConfig;
    @Nullable
    private Boolean membershipExpired;
    @Nullable
    private Boolean paidMembershipEnabled;
    @Nullable
    private SSSuperksPaidMembershipDetailVO paidMembershipDetail;
    /**
     * Starts as FeatureLocked. loadSuperksHome sets it back to FeatureLocked when paid membership
     * is on but no detail comes back, and sets it to Expired when the detail reports an expired
     * subscription.
     */
    @NotNull
    private Enums.PaidMembershipPopupStatus paidMembershipPopupStatus;
    @Nullable
    private Boolean paidMembershipSubscribed;
    /**
     * Within this class only the constructor writes false, and only the home-sync error callback
     * writes true, for the error kinds it singles out.
     */
    @Nullable
    private Boolean popupDismissed;
    /**
     * Starts as onPullRefresh. This class only stores the value for callers and never reads it
     * itself.
     */
    @Nullable
    private Enums.SSPullEndlessActionType pullEndlessAction = Enums.SSPullEndlessActionType.onPullRefresh;
    @NotNull
    private final MutableLiveData<SSError> errorLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<ArrayList<String>> tabTitles = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<List<SSSuperksCouponDetailVO>> vouchers = new MutableLiveData<>();
    /**
     * Set to TRUE after every successful voucher page. LiveData dispatches on each setValue, so
     * observers are notified even though the value never changes.
     */
    @NotNull
    private final MutableLiveData<Boolean> dataChanged = new MutableLiveData<>();
    /**
     * Pages accumulate here, and this same list instance is published into vouchers each time, so
     * observers hold a reference that later pages mutate.
     */
    @NotNull
    private final ArrayList<SSSuperksCouponDetailVO> voucherList = new ArrayList<>();
    @Nullable
    private SSSuperksCouponRedemptionModelVO redemptionModel;
    @Nullable
    private SSFilterListFragment.LoadingType loadingType;
    /**
     * The last page that loaded successfully. It changes only in the success callback, so a failed
     * load-more asks for the same next page again: after pages 1 and 2, pageNo is 2 and a failed
     * OnLoadMore leaves it there, so the retry requests 3.
     */
    private int pageNo = 1;

    /**
     * Feeds a ViewPager2 from two parallel lists. addTab keeps fragments and titles aligned index
     * by index, while setFragments replaces only the fragment list and leaves the titles as they
     * were.
     */
    public static final class RedeemPagerAdapter extends FragmentStateAdapter {
        @NotNull
        private ArrayList<Fragment> fragments;
        @NotNull
        private ArrayList<String> titles;

        public RedeemPagerAdapter(@NotNull FragmentActivity fa) {
            super(fa);
            Intrinsics.checkNotNullParameter(fa, "fa");
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        public final void addTab(@NotNull Fragment fragment, @NotNull String title) {
            Intrinsics.checkNotNullParameter(fragment, "fragments");
            Intrinsics.checkNotNullParameter(title, "titles");
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @NotNull
        public final ArrayList<Fragment> getFragments() {
            return this.fragments;
        }

        public final void setFragments(@NotNull ArrayList<Fragment> fragments) {
            Intrinsics.checkNotNullParameter(fragments, "<set-?>");
            this.fragments = fragments;
        }

        @Override // androidx.viewpager2.adapter.FragmentStateAdapter
        @NotNull
        public Fragment createFragment(int position) {
            // Returns the stored instance rather than building a new one. A position at or past
            // getItemCount throws IndexOutOfBoundsException from the list.
            Object obj = this.fragments.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "fragments[position]");
            return (Fragment) obj;
        }

        @Override // androidx.viewpager2.adapter.FragmentStateAdapter
        public int getItemCount() {
            // The page count comes from the fragment list alone, so titles never change how many
            // pages are shown.
            return this.fragments.size();
        }
    }

    /**
     * The flags default to FALSE before loadCrmConfig runs, so if no CRM config exists
     * paidMembershipEnabled stays FALSE instead of null. loadTabs reads strings from whatever
     * context is active at construction.
     */
    public RedeemRewardsViewModel() {
        Boolean bool = Boolean.FALSE;
        this.paidMembershipEnabled = bool;
        this.paidMembershipSubscribed = bool;
        this.membershipExpired = bool;
        this.popupDismissed = bool;
        this.paidMembershipPopupStatus = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusFeatureLocked;
        loadTabs();
        loadCrmConfig();
    }

    /**
     * Only a non-null config overrides paidMembershipEnabled. When the result is TRUE it also sets
     * bankLoaded in the session state, which is the gate loadSuperksHome checks.
     */
    private final void loadCrmConfig() {
        CrmConfigVO crmConfig = SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig();
        this.crmConfig = crmConfig;
        if (crmConfig != null) {
            this.paidMembershipEnabled = crmConfig.getPartnerCRMFeatureConfig().isPaidMembershipEnabled();
        }
        Boolean bool = this.paidMembershipEnabled;
        Boolean bool2 = Boolean.TRUE;
        // areEqual tolerates null, so a null or FALSE flag leaves the session's bank state
        // untouched.
        if (Intrinsics.areEqual(bool, bool2)) {
            WalletSessionState.Companion.getInstance().setBankLoaded(bool2);
        }
    }

    /**
     * Bit 0 of mask means the runnable argument was omitted, so it is replaced by null.
     */
    public static void loadSuperksHome$default(RedeemRewardsViewModel redeemRewardsViewModel, Runnable runnable, int mask, Object obj) {
        if ((mask & 1) != 0) {
            runnable = null;
        }
        redeemRewardsViewModel.loadSuperksHome(runnable);
    }

    @Nullable
    public final CrmConfigVO getCrmConfig() {
        return this.crmConfig;
    }

    @NotNull
    public final Enums.PaidMembershipPopupStatus getPaidMembershipPopupStatus() {
        return this.paidMembershipPopupStatus;
    }

    @Nullable
    public final Enums.SSPullEndlessActionType getPullEndlessAction() {
        return this.pullEndlessAction;
    }

    @NotNull
    public final LiveData<SSError> getErrorLiveData() {
        return this.errorLiveData;
    }

    @Nullable
    public final Boolean getPopupDismissed() {
        return this.popupDismissed;
    }

    @NotNull
    public final LiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    @Nullable
    public final SSSuperksPaidMembershipDetailVO getPaidMembershipDetail() {
        return this.paidMembershipDetail;
    }

    @NotNull
    public final LiveData<ArrayList<String>> getTabTitles() {
        return this.tabTitles;
    }

    /**
     * Index 0 is the vouchers tab and index 1 the points tab. Strings resolve against the current
     * active context at call time, and each call replaces the whole list.
     */
    public final void loadTabs() {
        MutableLiveData<ArrayList<String>> mutableLiveData = this.tabTitles;
        ArrayList<String> titles = new ArrayList<>();
        titles.add(SSPoshApp.getCurrentActiveContext().getString(R.string.REDEEM_REWARDS_TAB_VOUCHERS));
        titles.add(SSPoshApp.getCurrentActiveContext().getString(R.string.REDEEM_REWARDS_TAB_POINTS));
        mutableLiveData.setValue(titles);
    }

    @Nullable
    public final Boolean getPaidMembershipEnabled() {
        return this.paidMembershipEnabled;
    }

    @Nullable
    public final Boolean getMembershipExpired() {
        return this.membershipExpired;
    }

    @Nullable
    public final Boolean getPaidMembershipSubscribed() {
        return this.paidMembershipSubscribed;
    }

    /**
     * Returns silently, with no loading or error signal, when there is no CRM config or the bank
     * is not marked loaded. The runnable runs only after a successful result, never on these early
     * returns or on error.
     */
    public final void loadSuperksHome(@Nullable final Runnable runnable) {
        if (this.crmConfig == null) {
            return;
        }
        if (!WalletSessionState.Companion.getInstance().isBankLoaded()) {
            return;
        }
        this.loadingLiveData.setValue(Boolean.TRUE);
        // An empty home model is sent as the request, and the filled model comes back as an
        // untyped Object in sharedModelServiceOnResult.
        SSSuperksHomeModelVO homeModelVO = new SSSuperksHomeModelVO();
        SuperksSdkService serviceInstance = SuperksSdkService.shared.getInstance();
        Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
        Intrinsics.checkNotNullExpressionValue(currentActiveContext, "getCurrentActiveContext()");
        serviceInstance.syncCrmData(currentActiveContext, homeModelVO, new SharedModelService.SharedModelServiceListener() {
            @Override // my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
            public void sharedModelServiceOnError(@Nullable SSError error) {
                access$getLoadingLiveData$p(RedeemRewardsViewModel.this).setValue(Boolean.FALSE);
                // popupDismissed becomes TRUE for an application error while the service reports
                // itself retryable, and for business and input-validation-alert errors. A null
                // error matches none of these and is still posted, as null, to errorLiveData.
                if (((error == null ? null : error.getType()) == SSErrorType.SSErrorTypeApplication && SuperksSdkService.shared.getInstance().isRetryable()) || (error != null ? error.getType() : null) == SSErrorType.SSErrorTypeBusiness || (error != null ? error.getType() : null) == SSErrorType.SSErrorTypeInputValidationAlert) {
                    RedeemRewardsViewModel.this.setPopupDismissed(Boolean.TRUE);
                }
                access$getErrorLiveData$p(RedeemRewardsViewModel.this).setValue(error);
            }

            @Override // my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
            public void sharedModelServiceOnResult(@Nullable Object obj) {
                SSSuperksHomeModelVO homeModel;
                // Any other result type is treated as null. With paid membership on, that leads to
                // a null detail and the FeatureLocked status.
                if (obj instanceof SSSuperksHomeModelVO) {
                    homeModel = (SSSuperksHomeModelVO) obj;
                } else {
                    homeModel = null;
                }
                Boolean enabled = RedeemRewardsViewModel.this.getPaidMembershipEnabled();
                Boolean bool = Boolean.TRUE;
                // When paid membership is not TRUE, no membership state changes; the callback only
                // clears loading and runs the runnable.
                if (Intrinsics.areEqual(enabled, bool)) {
                    SSSuperksPaidMembershipDetailVO membershipDetail;
                    if (homeModel != null) {
                        membershipDetail = homeModel.getPaidMembershipDetail();
                    } else {
                        membershipDetail = null;
                    }
                    RedeemRewardsViewModel.this.setPaidMembershipDetail(membershipDetail);
                    if (membershipDetail == null) {
                        RedeemRewardsViewModel.this.setPaidMembershipPopupStatus(Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusFeatureLocked);
                    } else {
                        // Any non-null detail first counts as subscribed. An expired status then
                        // persists the flag in SuperksPreferences and flips the state: for example
                        // an Expired detail ends with subscribed FALSE, expired TRUE and status
                        // Expired, and none of these steps reset membershipExpired to FALSE.
                        RedeemRewardsViewModel.this.setPaidMembershipSubscribed(bool);
                        SSSuperksPaidMembershipDetailVO currentDetail = RedeemRewardsViewModel.this.getPaidMembershipDetail();
                        if ((currentDetail != null ? currentDetail.getMembershipSubscriptionStatus() : null)
                                == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired) {
                            SuperksPreferences.shared.getInstance().setMembershipExpired(true);
                            RedeemRewardsViewModel.this.setMembershipExpired(bool);
                            RedeemRewardsViewModel.this.setPaidMembershipSubscribed(Boolean.FALSE);
                            RedeemRewardsViewModel.this.setPaidMembershipPopupStatus(Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired);
                        }
                    }
                }
                // Loading is cleared before the runnable runs, so the runnable sees the membership
                // fields already updated.
                access$getLoadingLiveData$p(RedeemRewardsViewModel.this).setValue(Boolean.FALSE);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public final void setCrmConfig(@Nullable CrmConfigVO crmConfigVO) {
        this.crmConfig = crmConfigVO;
    }

    public final void setPaidMembershipEnabled(@Nullable Boolean paidMembershipEnabled) {
        this.paidMembershipEnabled = paidMembershipEnabled;
    }

    public final void setMembershipExpired(@Nullable Boolean membershipExpired) {
        this.membershipExpired = membershipExpired;
    }

    public final void setPaidMembershipPopupStatus(@NotNull Enums.PaidMembershipPopupStatus paidMembershipPopupStatus) {
        Intrinsics.checkNotNullParameter(paidMembershipPopupStatus, "<set-?>");
        this.paidMembershipPopupStatus = paidMembershipPopupStatus;
    }

    public final void setPaidMembershipSubscribed(@Nullable Boolean paidMembershipSubscribed) {
        this.paidMembershipSubscribed = paidMembershipSubscribed;
    }

    public final void setPullEndlessAction(@Nullable Enums.SSPullEndlessActionType pullEndlessAction) {
        this.pullEndlessAction = pullEndlessAction;
    }

    public final void setPopupDismissed(@Nullable Boolean popupDismissed) {
        this.popupDismissed = popupDismissed;
    }

    public final void setPaidMembershipDetail(@Nullable SSSuperksPaidMembershipDetailVO paidMembershipDetail) {
        this.paidMembershipDetail = paidMembershipDetail;
    }

    @NotNull
    public final LiveData<List<SSSuperksCouponDetailVO>> getVouchers() {
        return this.vouchers;
    }

    @NotNull
    public final LiveData<Boolean> getDataChanged() {
        return this.dataChanged;
    }

    /**
     * The last page received.
     */
    @Nullable
    public final SSSuperksCouponRedemptionModelVO getRedemptionModel() {
        return this.redemptionModel;
    }

    @Nullable
    public final SSFilterListFragment.LoadingType getLoadingType() {
        return this.loadingType;
    }

    /**
     * Loads the member's active vouchers for the merchant mId and the amount being paid. A
     * pull-to-refresh starts again from page 1, a load-more asks for the next page; the list
     * published holds every page loaded so far.
     */
    public final void loadVouchers(@NotNull SSFilterListFragment.LoadingType type, boolean showLoading, @Nullable String mId, @Nullable String totalAmount) {
        // The load type is recorded before the request goes out, so getLoadingType reports the
        // kind of load still in flight.
        this.loadingType = type;
        // For example, with pageNo at 3 an OnLoadMore asks for page 4, while any other type asks
        // for page 1.
        final int requestPage = type == SSFilterListFragment.LoadingType.OnLoadMore ? this.pageNo + 1 : 1;
        // The spinner is optional, but both callbacks set loading to FALSE either way.
        if (showLoading) {
            this.loadingLiveData.setValue(Boolean.TRUE);
        }
        SSSuperksCouponRedemptionModelVO request = new SSSuperksCouponRedemptionModelVO();
        // Ten vouchers per page.
        request.setItemsPerPage(10);
        request.setPagingNo(requestPage);
        List<SSSuperksFilterVO> filters = new ArrayList<>();
        SSSuperksFilterVO statusFilter = new SSSuperksFilterVO();
        statusFilter.setFilterType(SSMobileSuperksEnumType.FilterType.FilterTypeCouponStatus);
        // The status filter is always present, so only active coupons are requested.
        statusFilter.setFilterValues(Collections.singletonList(SSMobileSuperksEnumType.CouponStatus.CouponStatusActive.getId()));
        filters.add(statusFilter);
        // A null mId adds no outlet filter, so the request is not limited to one outlet.
        if (mId != null) {
            SSSuperksFilterVO outletFilter = new SSSuperksFilterVO();
            outletFilter.setFilterType(SSMobileSuperksEnumType.FilterType.FilterTypeOutletId);
            outletFilter.setFilterValues(Collections.singletonList(mId));
            filters.add(outletFilter);
        }
        request.setFilterList(filters);
        SSSuperksDiscountDetailVO discountDetail = new SSSuperksDiscountDetailVO();
        // The discount detail is always attached, with totalAmount passed as given even when it is
        // null.
        discountDetail.setAmount(totalAmount);
        request.setDiscountDetail(discountDetail);
        CouponRedemptionService.getInstance().fetchCouponList(SSPoshApp.getCurrentActiveContext(), request, new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnError(@Nullable SSError error) {
                // A failure leaves pageNo, voucherList and redemptionModel exactly as they were.
                RedeemRewardsViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                RedeemRewardsViewModel.this.errorLiveData.setValue(error);
            }

            @Override
            public void sharedModelServiceOnResult(@Nullable Object obj) {
                RedeemRewardsViewModel model = RedeemRewardsViewModel.this;
                model.loadingLiveData.setValue(Boolean.FALSE);
                // A result of another type sets redemptionModel to null, but pageNo still advances
                // and, for page 1, the list is still cleared, so an empty list is published.
                model.redemptionModel = obj instanceof SSSuperksCouponRedemptionModelVO ? (SSSuperksCouponRedemptionModelVO) obj : null;
                model.pageNo = requestPage;
                // Page 1 means a refresh, so the list is replaced; any later page is appended
                // after what is already held.
                if (requestPage == 1) {
                    model.voucherList.clear();
                }
                if (model.redemptionModel != null && model.redemptionModel.getCouponDetailList() != null) {
                    model.voucherList.addAll(model.redemptionModel.getCouponDetailList());
                }
                model.vouchers.setValue(model.voucherList);
                model.dataChanged.setValue(Boolean.TRUE);
            }
        });
    }

    /**
     * The popup shows when paid membership is TRUE and the user is explicitly not subscribed, or
     * whenever membership has expired. A null subscribed value counts as not FALSE. Right after
     * construction with membership enabled, subscribed is still its FALSE default, so this returns
     * true until a sync brings back a detail.
     */
    public final boolean shouldShowPaidMembershipPopup() {
        Boolean bool = this.paidMembershipEnabled;
        Boolean bool2 = Boolean.TRUE;
        return (Intrinsics.areEqual(bool, bool2) && Intrinsics.areEqual(this.paidMembershipSubscribed, Boolean.FALSE)) || Intrinsics.areEqual(this.membershipExpired, bool2);
    }

    /**
     * Static accessor used by the anonymous listener in loadSuperksHome, while loadVouchers'
     * listener reads the fields directly.
     */
    public static final MutableLiveData access$getErrorLiveData$p(RedeemRewardsViewModel redeemRewardsViewModel) {
        return redeemRewardsViewModel.errorLiveData;
    }

    public static final MutableLiveData access$getLoadingLiveData$p(RedeemRewardsViewModel redeemRewardsViewModel) {
        return redeemRewardsViewModel.loadingLiveData;
    }
}
