/*
 * Backs a membership home screen with a ViewModel whose LiveData fields carry CRM config, routing,
 * loading, errors and two membership models to observers. The constructor runs loadCrmConfig, then
 * routeFromIntent, which reads the launching intent's extras and publishes one RoutingVO for a
 * positive route code. Only after routing does it check performApiEnabled, because routing can
 * turn it off. fetchMembership asks MembershipService for a model and copies its tier and monthly
 * pass lists into lists the view model owns, while refreshMembership also publishes a model built
 * from cached reward points and tier detail. Each service call ends in finishServiceCall, where a
 * supplied completion runnable replaces the default LiveData updates.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.model.vo.RoutingVO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MembershipHomeViewModels {

    /**
     * Keeps observable state in LiveData and plain state in fields reached through getters and
     * setters; setValue requires the main thread, so construction, routing and the service result
     * callback must all run on it.
     */
    @SourceDebugExtension("SMAP\nMembershipHomeActivityViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MembershipHomeActivityViewModel.kt\nmy/com/elnefen/posh/model/internal/crm/viewModel/MembershipHomeActivityViewModel$VM\n+ 2 PoshUtils.kt\nmy/com/elnefen/posh/common/internal/utils/PoshUtilsKt\n*L\n1#1,266:1\n62#2,4:267\n*S KotlinDebug\n*F\n+ 1 MembershipHomeActivityViewModel.kt\nmy/com/elnefen/posh/model/internal/crm/viewModel/MembershipHomeActivityViewModel$VM\n*L\n122#1:267,4\n*E\n")
    public static final class MembershipHomeViewModel extends ViewModel {

        /**
         * Set only by finishServiceCall, and only when no completion bridge was supplied.
         */
        @NotNull
        private final MutableLiveData<SSError> errorLiveData;

        /**
         * Set once by loadCrmConfig; its value is null when the handler holds no config.
         */
        @NotNull
        private final MutableLiveData<CrmConfigVO> crmConfigLiveData;

        /**
         * Starts as a mutable ArrayList; fetchMembership clears it and adds the user tier detail,
         * so any list given through setTierDetails must support clear and addAll. A null list
         * skips that update.
         */
        @Nullable
        private List<SSSuperksTierDetailVO> tierDetails;

        /**
         * Never null: routeFromIntent falls back to CouponStatusUnknown when the extra is absent
         * or of another type.
         */
        @NotNull
        private SSMobileSuperksEnumType.CouponStatus couponStatus;

        /**
         * Source of the route extras; routeFromIntent may replace it with pendingIntent and
         * removes the route code extra from it after reading.
         */
        @NotNull
        private Intent intent;

        /**
         * Receives at most one RoutingVO per routeFromIntent call, and only for a route code above
         * zero.
         */
        @NotNull
        private final MutableLiveData<RoutingVO> routingLiveData;

        /**
         * Must be mutable like tierDetails; a fetch replaces its contents only when the fetched
         * list is non-empty, so an empty result keeps the previous entries.
         */
        @NotNull
        private List<SSSuperksMonthlyPassDetailVO> monthlyPassDetails;

        /**
         * Last fetch result; null when the service returned something that is not a
         * SSSuperksMembershipModelVO.
         */
        @Nullable
        private SSSuperksMembershipModelVO membershipModel;

        /**
         * Copied from the extras by routeFromIntent, null when the key is missing, and forwarded
         * into the 2215 route intent.
         */
        @Nullable
        private String tierId;

        @Nullable
        private Intent pendingIntent;

        /**
         * Forwarded together with monthlyPassDetailId and couponStatus into the 2214 route intent.
         */
        @Nullable
        private String monthlyPassPurchaseDetailId;

        /**
         * Carries the fetched model, posted asynchronously by fetchMembership and possibly null.
         */
        @NotNull
        private final MutableLiveData<SSSuperksMembershipModelVO> membershipLiveData;

        /**
         * Carries a model that publishCachedMembership builds only from cached reward points and
         * tier detail.
         */
        @NotNull
        private final MutableLiveData<SSSuperksMembershipModelVO> membershipModelLiveData;

        /**
         * False until loadCrmConfig reads the CRM feature config; stays false when no config is
         * stored.
         */
        @Nullable
        private Boolean paidMembershipEnabled;

        @NotNull
        private final MutableLiveData<Boolean> loadingLiveData;

        /**
         * True by default; an explicit intent extra overrides it and route 2301 clears it. The
         * constructor reads it after routing to decide on the session flag.
         */
        @Nullable
        private Boolean performApiEnabled;

        @Nullable
        private String monthlyPassDetailId;

        /**
         * Set to true by a fetch that returns a paid membership detail; no fetch sets it back to
         * false.
         */
        @Nullable
        private Boolean hasPaidMembershipDetail;

        @Nullable
        private Boolean subscriptionEnabled;

        @Nullable
        private Boolean subscriptionExpired;

        public MembershipHomeViewModel(@NotNull Intent intent) {
            this.intent = intent;
            this.loadingLiveData = new MutableLiveData<>();
            this.errorLiveData = new MutableLiveData<>();
            this.crmConfigLiveData = new MutableLiveData<>();
            this.membershipLiveData = new MutableLiveData<>();
            this.membershipModelLiveData = new MutableLiveData<>();
            this.routingLiveData = new MutableLiveData<>();
            this.monthlyPassDetails = new ArrayList();
            this.tierDetails = new ArrayList();
            this.paidMembershipEnabled = false;
            this.hasPaidMembershipDetail = false;
            this.subscriptionEnabled = false;
            this.subscriptionExpired = false;
            this.performApiEnabled = true;
            this.couponStatus = SSMobileSuperksEnumType.CouponStatus.CouponStatusUnknown;
            // Routing must come before the check below, since routeFromIntent can change
            // performApiEnabled.
            loadCrmConfig();
            routeFromIntent();

            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(this.performApiEnabled)) {
                // refreshMembership checks this session flag before fetching; when
                // performApiEnabled is off, the constructor leaves the flag as it was.
                WalletSessionState.Companion.getInstance().setFavouriteLoaded(true);
            }
        }

        /**
         * Publishes whatever the handler holds, null included, and derives paidMembershipEnabled
         * from the value just set; with a null config the flag keeps its previous value.
         */
        private final void loadCrmConfig() {
            CrmConfigVO crmConfig = SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig();
            crmConfigLiveData.setValue(crmConfig);
            CrmConfigVO crmConfigValue = crmConfigLiveData.getValue();
            if (crmConfigValue != null) {
                paidMembershipEnabled = crmConfigValue.getPartnerCRMFeatureConfig().isPaidMembershipEnabled();
            }
        }

        public void setPerformApiEnabled(@Nullable Boolean performApiEnabled) {
            this.performApiEnabled = performApiEnabled;
        }

        public void setTierDetails(@Nullable List<SSSuperksTierDetailVO> tierDetails) {
            this.tierDetails = tierDetails;
        }

        public void setPendingIntent(@Nullable Intent pendingIntent) {
            this.pendingIntent = pendingIntent;
        }

        public void setMonthlyPassDetails(@NotNull List<SSSuperksMonthlyPassDetailVO> monthlyPassDetails) {
            this.monthlyPassDetails = monthlyPassDetails;
        }

        public void setSubscriptionEnabled(@Nullable Boolean subscriptionEnabled) {
            this.subscriptionEnabled = subscriptionEnabled;
        }

        public void setSubscriptionExpired(@Nullable Boolean subscriptionExpired) {
            this.subscriptionExpired = subscriptionExpired;
        }

        public void setPaidMembershipEnabled(@Nullable Boolean paidMembershipEnabled) {
            this.paidMembershipEnabled = paidMembershipEnabled;
        }

        public void setHasPaidMembershipDetail(@Nullable Boolean hasPaidMembershipDetail) {
            this.hasPaidMembershipDetail = hasPaidMembershipDetail;
        }

        public void setIntent(@NotNull Intent intent) {
            this.intent = intent;
        }

        @NotNull
        public LiveData<CrmConfigVO> getCrmConfigLiveData() {
            return crmConfigLiveData;
        }

        public void routeFromIntent() {
            // A pending intent, when set, replaces the current intent before routing
            if (pendingIntent != null) {
                intent = pendingIntent;
            }
            // Without extras nothing changes: no fields are read and no route is published.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing code reads as 0, which the check below treats as no route.
                int routeCode = extras.getInt("Main_intent_routeToActivitySubActivityCode", 0);
                // hasExtra keeps the current flag when the key is absent, instead of applying
                // getBoolean's default of false.
                if (intent.hasExtra("Membership_Detail_Perform_Api_Intent")) {
                    setPerformApiEnabled(Boolean.valueOf(extras.getBoolean("Membership_Detail_Perform_Api_Intent")));
                }
                // These three fields are overwritten on every call that has extras, becoming null
                // when their keys are missing, even if no route follows.
                tierId = extras.getString("Tier_ID_Intent");
                monthlyPassDetailId = extras.getString("MONTHLY_PASS_DETAIL_INTENT");
                monthlyPassPurchaseDetailId = extras.getString("MONTHLY_PASS_PURCHASE_DETAIL_INTENT");
                SSMobileSuperksEnumType.CouponStatus status;
                // API 33 and later use the typed getSerializable; older versions get an untyped
                // value and keep it only if it is a CouponStatus.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    status = extras.getSerializable("MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus.class);
                } else {
                    Serializable serializable = extras.getSerializable("MONTHLY_PASS_STATUS_INTENT");
                    status = serializable instanceof SSMobileSuperksEnumType.CouponStatus
                            ? (SSMobileSuperksEnumType.CouponStatus) serializable : null;
                }
                if (status == null) {
                    status = SSMobileSuperksEnumType.CouponStatus.CouponStatusUnknown;
                }
                couponStatus = status;
                // Because the code is removed from the intent, a second routeFromIntent on the
                // same intent publishes no route; the local routeCode still holds the value read
                // above.
                intent.removeExtra("Main_intent_routeToActivitySubActivityCode");
                // Codes map to routes as follows: 2214 monthly pass detail, 2215 tier, 2400
                // subscription, 2301 subscription with performApiEnabled turned off, and any other
                // positive code a RoutingVO with no intent. For example, code 2215 with
                // Tier_ID_Intent T1 publishes RoutingVO(2215, an intent holding Tier_ID_Intent
                // T1).
                if (routeCode > 0) {
                    if (routeCode == 2214) {
                        MutableLiveData<RoutingVO> routing = routingLiveData;
                        Integer routeCodeValue = Integer.valueOf(routeCode);
                        Intent detailIntent = new Intent();
                        detailIntent.putExtra("MONTHLY_PASS_DETAIL_INTENT", monthlyPassDetailId);
                        detailIntent.putExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT", monthlyPassPurchaseDetailId);
                        detailIntent.putExtra("MONTHLY_PASS_STATUS_INTENT", (Serializable) couponStatus);
                        routing.setValue(new RoutingVO(routeCodeValue, detailIntent));
                        return;
                    }
                    if (routeCode == 2215) {
                        MutableLiveData<RoutingVO> routing = routingLiveData;
                        Integer routeCodeValue = Integer.valueOf(routeCode);
                        Intent detailIntent = new Intent();
                        detailIntent.putExtra("Tier_ID_Intent", tierId);
                        routing.setValue(new RoutingVO(routeCodeValue, detailIntent));
                        return;
                    }
                    if (routeCode != 2301) {
                        if (routeCode != 2400) {
                            routingLiveData.setValue(new RoutingVO(Integer.valueOf(routeCode), null));
                            return;
                        }
                        MutableLiveData<RoutingVO> routing = routingLiveData;
                        Integer routeCodeValue = Integer.valueOf(routeCode);
                        Intent detailIntent = new Intent();
                        detailIntent.putExtra("Subscrption_Detail_Perform_Api_Intent", true);
                        routing.setValue(new RoutingVO(routeCodeValue, detailIntent));
                        return;
                    }
                    MutableLiveData<RoutingVO> routing = routingLiveData;
                    Integer routeCodeValue = Integer.valueOf(routeCode);
                    Intent detailIntent = new Intent();
                    detailIntent.putExtra("Subscrption_Detail_Perform_Api_Intent", true);
                    routing.setValue(new RoutingVO(routeCodeValue, detailIntent));
                    // Cleared after publishing, so that when this runs from the constructor the
                    // favourite-loaded flag is not set.
                    performApiEnabled = false;
                }
            }
        }

        @Nullable
        public Intent getPendingIntent() {
            return pendingIntent;
        }

        @NotNull
        public Intent getIntent() {
            return intent;
        }

        @NotNull
        public LiveData<SSSuperksMembershipModelVO> getMembershipModelLiveData() {
            return membershipModelLiveData;
        }

        @NotNull
        public LiveData<SSSuperksMembershipModelVO> getMembershipLiveData() {
            return membershipLiveData;
        }

        @NotNull
        public LiveData<SSError> getErrorLiveData() {
            return errorLiveData;
        }

        @NotNull
        public LiveData<Boolean> getLoadingLiveData() {
            return loadingLiveData;
        }

        @Nullable
        public List<SSSuperksTierDetailVO> getTierDetails() {
            return tierDetails;
        }

        @NotNull
        public List<SSSuperksMonthlyPassDetailVO> getMonthlyPassDetails() {
            return monthlyPassDetails;
        }

        @Nullable
        public Boolean getSubscriptionEnabled() {
            return subscriptionEnabled;
        }

        @Nullable
        public Boolean isSubscriptionExpired() {
            return subscriptionExpired;
        }

        @Nullable
        public Boolean getPaidMembershipEnabled() {
            return paidMembershipEnabled;
        }

        @Nullable
        public Boolean getHasPaidMembershipDetail() {
            return hasPaidMembershipDetail;
        }

        @Nullable
        public Boolean getPerformApiEnabled() {
            return performApiEnabled;
        }

        @NotNull
        public LiveData<RoutingVO> getRoutingLiveData() {
            return this.routingLiveData;
        }

        @Nullable
        public SSSuperksMembershipModelVO getMembershipModel() {
            return membershipModel;
        }

        /**
         * Fetching depends on the session flag, but the cached model is published at once either
         * way, so membershipModelLiveData can update before the fetch completes.
         */
        public void refreshMembership() {
            if (WalletSessionState.Companion.getInstance().isFavouriteLoaded()) {
                fetchMembership(true, null);
            }
            publishCachedMembership();
        }

        public void fetchMembership(boolean loadingState, @Nullable Runnable serviceCompletionBridge) {
            // With loadingState false no loading state is published, yet a result still sets
            // loading to false.
            if (loadingState) {
                loadingLiveData.setValue(Boolean.TRUE);
            }
            // The request model is freshly constructed with nothing set on it.
            SSSuperksMembershipModelVO membershipRequest = new SSSuperksMembershipModelVO();
            MembershipService membershipService = MembershipService.Companion.getInstance();
            Context currentActiveContext = SSPoshApp.getCurrentActiveContext();
            membershipService.fetchMembershipModel(currentActiveContext, membershipRequest, true, new SharedModelService.SharedModelServiceListener() {
                @Override
                public void sharedModelServiceOnError(@Nullable SSError error) {
                    finishServiceCall(serviceCompletionBridge, error);
                }

                @Override
                public void sharedModelServiceOnResult(@Nullable Object resultData) {
                    // A result of any other type leaves membershipModel null, and that null is
                    // later posted as is.
                    MembershipHomeViewModel.this.membershipModel = resultData instanceof SSSuperksMembershipModelVO ? (SSSuperksMembershipModelVO) resultData : null;
                    SSSuperksMembershipModelVO loadedModel = MembershipHomeViewModel.this.getMembershipModel();
                    // When the model has a user tier detail, tierDetails ends up with exactly that
                    // one element; otherwise it keeps its old contents.
                    if ((loadedModel != null ? loadedModel.getUserTierDetail() : null) != null) {
                        SSSuperksTierDetailVO userTierDetail = MembershipHomeViewModel.this.getMembershipModel() != null ? MembershipHomeViewModel.this.getMembershipModel().getUserTierDetail() : null;
                        List<SSSuperksTierDetailVO> tierDetails = MembershipHomeViewModel.this.getTierDetails();
                        if (tierDetails != null) {
                            tierDetails.clear();
                        }
                        List<SSSuperksTierDetailVO> tierDetails2 = MembershipHomeViewModel.this.getTierDetails();
                        if (tierDetails2 != null) {
                            tierDetails2.addAll(CollectionsKt.listOf(userTierDetail));
                        }
                    }
                    SSSuperksMembershipModelVO currentModel = MembershipHomeViewModel.this.getMembershipModel();
                    List<SSSuperksMonthlyPassDetailVO> monthlyPassDetailList = currentModel != null ? currentModel.getMonthlyPassDetailList() : null;
                    if (monthlyPassDetailList != null && !monthlyPassDetailList.isEmpty()) {
                        MembershipHomeViewModel.this.getMonthlyPassDetails().clear();
                        MembershipHomeViewModel.this.getMonthlyPassDetails().addAll(monthlyPassDetailList);
                    }
                    if (MembershipHomeViewModel.this.getMembershipModel() != null && MembershipHomeViewModel.this.getMembershipModel().getPaidMembershipDetail() != null) {
                        MembershipHomeViewModel.this.setHasPaidMembershipDetail(true);
                    }
                    // postValue delivers later on the main thread, while the setValue below is
                    // immediate, so observers see loading false before the new membership.
                    membershipLiveDataOf(MembershipHomeViewModel.this).postValue(MembershipHomeViewModel.this.getMembershipModel());
                    loadingLiveDataOf(MembershipHomeViewModel.this).setValue(Boolean.FALSE);
                    // With a bridge, only the bridge runs; without one, loading is set to false
                    // again and no error is published.
                    finishServiceCall(serviceCompletionBridge, null);
                }
            });
        }

        /**
         * Publishes only when both the reward points detail and the user tier detail are cached;
         * if either is null, nothing is posted.
         */
        private void publishCachedMembership() {
            RewardPointsService instance = RewardPointsService.getInstance();
            SSSuperksRewardPointsDetailVO rewardPointsDetail = instance.getRewardPointsDetail();
            if (rewardPointsDetail != null) {
                TierDetailStore instance2 = TierDetailStore.getInstance();
                SSSuperksTierDetailVO userTierDetail = instance2.getUserTierDetail();
                if (userTierDetail != null) {
                    SSSuperksMembershipModelVO membershipRequest = new SSSuperksMembershipModelVO();
                    membershipRequest.setRewardPointsDetail(rewardPointsDetail);
                    membershipRequest.setUserTierDetail(userTierDetail);
                    membershipModelLiveData.postValue(membershipRequest);
                }
            }
        }

        /**
         * A non-null bridge replaces the default handling entirely: the error is not published and
         * loading is not cleared, so a caller that passes a bridge must handle both.
         */
        private void finishServiceCall(@Nullable Runnable serviceCompletionBridge, @Nullable SSError error) {
            SSPoshAppAPI.getLogger().debug("serviceCompletionBridge");
            Runnable bridge = serviceCompletionBridge != null ? serviceCompletionBridge : null;
            if (bridge != null) {
                bridge.run();
                return;
            }
            if (error != null) {
                errorLiveData.setValue(error);
            }
            loadingLiveData.setValue(Boolean.FALSE);
        }

        // Uses the default value for each argument whose bit is set in mask
        public static void fetchMembershipWithDefaults(MembershipHomeViewModel viewModel, boolean loadingState, Runnable serviceCompletionBridge, int mask, Object marker) {
            // For example, mask 3 calls fetchMembership(false, null), and mask 1 keeps the bridge
            // but forces loadingState to false; marker is ignored.
            viewModel.fetchMembership((mask & 1) != 0 ? false : loadingState, (mask & 2) != 0 ? null : serviceCompletionBridge);
        }

        /**
         * Gives the anonymous service listener access to membershipLiveData.
         */
        public static final MutableLiveData membershipLiveDataOf(MembershipHomeViewModel viewModel) {
            return viewModel.membershipLiveData;
        }

        /**
         * Gives the service listener access to loadingLiveData.
         */
        public static final MutableLiveData loadingLiveDataOf(MembershipHomeViewModel viewModel) {
            return viewModel.loadingLiveData;
        }

        /**
         * Same effect as finishServiceCall, reachable through a static call.
         */
        public static final void reportServiceError(MembershipHomeViewModel viewModel, Runnable serviceCompletionBridge, SSError error) {
            viewModel.finishServiceCall(serviceCompletionBridge, error);
        }

        /**
         * Writes membershipModel without publishing it to any LiveData or updating the lists.
         */
        public static final void storeMembershipModel(MembershipHomeViewModel viewModel, SSSuperksMembershipModelVO membershipModelVO) {
            viewModel.membershipModel = membershipModelVO;
        }
    }

    /**
     * Hands the same intent to every view model it creates; create ignores modelClass and casts
     * unchecked, so it must only be asked for MembershipHomeViewModel.
     */
    public static final class MembershipHomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @NotNull
        private final Intent intent;

        public MembershipHomeViewModelFactory(@NotNull Intent intent) {
            this.intent = intent;
        }

        @NotNull
        public Intent getIntent() {
            return intent;
        }

        @Override
        @NotNull
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            return (T) new MembershipHomeViewModel(this.intent);
        }
    }
}
