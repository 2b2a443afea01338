/*
 * Sends wallet card requests to the backend and turns the replies into SDK value objects. Each
 * public method copies the caller's VO into a request DAO and starts the service through
 * ServiceLauncher with two callbacks: raw string payloads go to dispatchString, and the parsed
 * result DAO comes back through a ServiceResultListener. On success the result is mapped back to
 * VOs, and the card-list refresh also updates the cached state held by SdkConfigHolder and
 * SessionManager before the result is posted on the main thread. Every failure goes through
 * handleError and then notifyError. The instance is a shared singleton, so the inherited context,
 * busy and lastError fields hold whatever the most recent call left in them.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferInputType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestStatus;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletHomeSummaryModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCashbackDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSRefundDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferRequestDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;

import org.junit.Assert;

/**
 * One shared instance serves all callers; get it through getInstance rather than the constructor.
 */
public class WalletCardService2 extends BaseServiceHelper {

    /**
     * Volatile so that a thread in getInstance that sees a non-null value also sees a fully built
     * instance, which double-checked locking relies on.
     */
    private static volatile WalletCardService2 instance24 = null;

    public WalletCardService2() {
        super();
        // Fails when an instance already exists, so creating one directly after getInstance has
        // run trips this assertion.
        Assert.assertTrue("Duplication of singleton instance", instance24 == null);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two racing threads from both constructing one, which
     * would also trip the constructor's assertion.
     */
    public static WalletCardService2 getInstance() {
        if (instance24 == null) {
            synchronized (WalletCardService2.class) {
                if (instance24 == null) {
                    instance24 = new WalletCardService2();
                }
            }
        }
        return instance24;
    }


    public void updatePrimaryCard(
            Context context,
            @NonNull SSWalletCardModelVO walletCardModelVO,
            boolean busy,
            @NonNull final ServiceCallback callback) {

        // Stored in the inherited field that the base helpers use while this request is in flight;
        // a later call on the singleton replaces it.
        this.context = context;

        // The request carries only the selected card's id and primary flag; if the VO has no
        // selected card, an empty WalletCardDAO is still attached and sent.
        WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        if (walletCardModelVO.getSelectedWalletCard() != null) {
            walletCardDAO.setCardId(walletCardModelVO.getSelectedWalletCard().getCardId());
            walletCardDAO.setPrimaryCard(walletCardModelVO.getSelectedWalletCard().isPrimaryCard());
        }
        walletCardModelDAO.setSelectedWalletCard(walletCardDAO);
        // Stored in the inherited field before the launch so the base class sees the caller's
        // value for this request.
        this.busy = busy;

        // The string callback hands each raw payload to dispatchString together with the caller's
        // callback, and its return value goes back to the service pipeline.
        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeUpdatePrimaryCard, walletCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // handleError turns the raw error into the one kept in lastError, and the switch
                // below reads its type.
                WalletCardService2.this.lastError = handleError(serviceType, error, callback);

                SSErrorType errorType = WalletCardService2.this.lastError.getType();
                // The business case is an empty block with no break, so it falls through to
                // default; every error type, business ones included, reaches notifyError.
                switch (errorType) {
                    case SSErrorTypeBusiness: {
                    }
                    // Handle Application Error
                    default: {
                        notifyError(serviceType, WalletCardService2.this.lastError, callback);
                        break;
                    }
                }
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object modelDataDAO) {
                // onResult receives the raw DAO before any conversion, so base-class processing
                // happens first.
                onResult(serviceType, modelDataDAO);

                // The cast assumes this service type always returns a WalletCardModelDAO; any
                // other type would throw ClassCastException here.
                WalletCardModelDAO resultModelDAO = (WalletCardModelDAO) modelDataDAO;

                SSWalletCardModelVO resultModelVO = new SSWalletCardModelVO();
                // Only the card id and primary flag are copied back; if the reply has no selected
                // card, the VO's selected card stays unset.
                if (resultModelDAO.getSelectedWalletCard() != null) {
                    SSWalletCardVO walletCardVO = new SSWalletCardVO();
                    walletCardVO.setCardId(resultModelDAO.getSelectedWalletCard().getCardId());
                    walletCardVO.setPrimaryCard(resultModelDAO.getSelectedWalletCard().isPrimaryCard());
                    resultModelVO.setSelectedWalletCard(walletCardVO);
                }

                // The caller's callback is reached only through this main-thread delivery, never
                // straight from the service thread.
                onResultOnMainThread(serviceType, resultModelVO, callback);
            }
        });
    }


    /**
     * Same refresh as the four-argument overload, with busy fixed to false.
     */
    public void updateWalletCardList(
            Context context,
            @NonNull SSWalletCardModelVO walletCardModelVO,
            @NonNull ServiceCallback callback) {
        updateWalletCardList(context, walletCardModelVO, false, callback);
    }


    public void getWalletHomeSummary(
            Context context,
            @NonNull SSWalletHomeSummaryModelVO walletHomeSummaryModelVO,
            @NonNull final ServiceCallback callback) {

        // Saved in the shared field; a concurrent call on the singleton would overwrite it.
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeWalletHomeSummary;

        WalletHomeSummaryModelDAO walletHomeSummaryModelDAO = new WalletHomeSummaryModelDAO();
        walletHomeSummaryModelDAO.setItemsPerPage(walletHomeSummaryModelVO.getItemsPerPage());
        walletHomeSummaryModelDAO.setPagingNo(walletHomeSummaryModelVO.getPagingNo());
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // The selected wallet card is read without a null check, so the caller must always supply
        // one or a NullPointerException is thrown before any request goes out.
        walletCardDAO.setCardId(walletHomeSummaryModelVO.getSelectedWalletCard().getCardId());
        walletHomeSummaryModelDAO.setSelectedWalletCard(walletCardDAO);
        // Pages after the first raise the busy flag; for page 1 or lower the flag is left as the
        // previous call set it. For example, pagingNo 2 sets busy to true and pagingNo 1 leaves it
        // unchanged.
        if (walletHomeSummaryModelVO.getPagingNo() > 1) {
            busy = true;
        }

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletHomeSummaryModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object modelDataDAO) {
                // Raw DAO goes to the base class first, as in the other methods.
                onResult(serviceType, modelDataDAO);

                // Assumes the home-summary service returns a WalletHomeSummaryModelDAO.
                WalletHomeSummaryModelDAO walletHomeSummaryModelDAO = (WalletHomeSummaryModelDAO) modelDataDAO;

                SSWalletHomeSummaryModelVO walletHomeSummaryModelVO = new SSWalletHomeSummaryModelVO();
                List<SSWalletTransferDetailVO> p2pList = new ArrayList<>();

                walletHomeSummaryModelVO.setItemsPerPage(walletHomeSummaryModelDAO.getItemsPerPage());
                walletHomeSummaryModelVO.setPagingNo(walletHomeSummaryModelDAO.getPagingNo());
                // A null transaction card list in the reply stays null in the VO, because the
                // helper returns null for null input.
                walletHomeSummaryModelVO.setTransactionCardList(toTransactionCardList(walletHomeSummaryModelDAO.getTransactionCardList()));
                walletHomeSummaryModelVO.setPendingRequestFromCount(walletHomeSummaryModelDAO.getPendingRequestFromCount());

                // now populate p2p list
                if (walletHomeSummaryModelDAO.getP2pList() != null) {
                    for (WalletTransferDetailDAO walletTransferDetailDAO : walletHomeSummaryModelDAO.getP2pList()) {
                        SSUserProfileVO userProfileVO = new SSUserProfileVO();
                        SSWalletTransferDetailVO walletTransferDetailVO = new SSWalletTransferDetailVO();
                        SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();
                        walletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                        walletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                        walletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                        // Each p2p entry must carry a user profile with profile settings; both are
                        // read without null checks. Only the mobile number, full name and wallet
                        // id are copied.
                        userProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                        userProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());
                        profileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());
                        userProfileVO.setProfileSettings(profileSettingsVO);

                        // Starts as null so that entries without a transfer request get an
                        // explicit null detail rather than an empty object.
                        SSWalletTransferRequestDetailVO walletTransferRequestDetailVO = null;
                        if (walletTransferDetailDAO.getTransferRequestDetail() != null) {
                            walletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                            walletTransferRequestDetailVO.setTransferRequestReason(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestReason());
                            walletTransferRequestDetailVO.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                            // Numeric status and type ids are turned into enums through fromId.
                            walletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                            walletTransferRequestDetailVO.setTransferRequestType(TransferRequestType.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestTypeId()));
                            walletTransferRequestDetailVO.setTransferRequestDateTime(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestDateTime());
                        }
                        walletTransferDetailVO.setTransferRequestDetail(walletTransferRequestDetailVO);
                        walletTransferDetailVO.setUserProfile(userProfileVO);

                        // Entries keep the order in which the reply lists them.
                        p2pList.add(walletTransferDetailVO);
                    }
                }
                walletHomeSummaryModelVO.setP2pList(p2pList);

                onResultOnMainThread(serviceType, walletHomeSummaryModelVO, callback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Error handling matches updatePrimaryCard: business errors fall through to
                // default, so every error is notified.
                WalletCardService2.this.lastError = handleError(serviceType, error, callback);

                SSErrorType errorType = WalletCardService2.this.lastError.getType();
                switch (errorType) {
                    case SSErrorTypeBusiness: {
                    }
                    // Handle Application Error
                    default: {
                        notifyError(serviceType, WalletCardService2.this.lastError, callback);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Refreshes the cached wallet cards, favourites, supplementary profiles and profile community
     * names, then returns them as VOs taken from the updated cache.
     */
    public void updateWalletCardList(
            Context context,
            @NonNull SSWalletCardModelVO walletCardModelVO,
            boolean busy,
            @NonNull final ServiceCallback callback) {

        this.context = context;

        // Final because the success callback reads it again to check whether this request asked
        // for a web CDCVM unblock.
        final WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();
        walletCardModelDAO.setRefreshAll(walletCardModelVO.isRefreshAll());
        // The ids are copied one by one into a new list; when the VO's list is null, the DAO's
        // list is left untouched.
        if (walletCardModelVO.getSelectedWalletCardIdList() != null) {
            walletCardModelDAO.setSelectedWalletCardIdList(new ArrayList<>());
            for (String cardId : walletCardModelVO.getSelectedWalletCardIdList()) {
                walletCardModelDAO.getSelectedWalletCardIdList().add(cardId);
            }
        }
        // web CDCVM unblock is only requested when wallet e-commerce is enabled
        try {
            // If reading the config throws SSError, it is swallowed and the request goes out
            // without the unblock flag being set.
            if (SdkConfigHolder.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isWalletEcommerceEnabled()) {
                // Reset to false first, then set to true only when an unblock is pending, so with
                // e-commerce enabled the flag always equals isShouldUnblockCdcvm.
                walletCardModelDAO.setUnblockWebCdcvm(false);
                if (SdkConfigHolder.getInstance().isShouldUnblockCdcvm()) {
                    walletCardModelDAO.setUnblockWebCdcvm(SdkConfigHolder.getInstance().isShouldUnblockCdcvm());
                }
            }
        } catch (SSError ignored) {
        }
        // Stored just before the launch, as in updatePrimaryCard.
        this.busy = busy;

        // Any SSError thrown inside the success handler's processing block is swallowed. The VO is
        // then delivered as filled up to that point, still through the success path.
        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeUpdateWalletCardList, walletCardModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object modelDataDAO) {
                onResult(serviceType, modelDataDAO);

                WalletCardModelDAO resultModelDAO = (WalletCardModelDAO) modelDataDAO;

                SSWalletCardModelVO resultModelVO = new SSWalletCardModelVO();
                try {
                    // The cached blocked state is overwritten by every successful reply, whatever
                    // this request asked for.
                    SdkConfigHolder.getInstance().setWebCdcvmBlocked(resultModelDAO.getWebCdcvmBlocked());
                    // The pending unblock is cleared only when this request asked for it and the
                    // server now reports the card unblocked. With unblock=true sent and
                    // blocked=false returned, the flag is cleared; with blocked=true returned, it
                    // stays pending for the next refresh.
                    if (!resultModelDAO.getWebCdcvmBlocked() && walletCardModelDAO.getUnblockWebCdcvm()) {
                        SdkConfigHolder.getInstance().setShouldUnblockCdcvm(false);
                    }
                    resultModelVO.setWebCdcvmBlocked(resultModelDAO.getWebCdcvmBlocked());
                    // The PIN status comes from CdcvmManager, not from the reply.
                    resultModelVO.setCdcvmPinStatus(CdcvmManager.getCdcvmPinStatus());
                    resultModelVO.setAllowIssueCard(resultModelDAO.isAllowIssueCard());
                    // Three cache paths follow. A full refresh replaces all four cached lists. A
                    // reply to a non-empty selected-id list that also carries cards updates only
                    // those cards. Otherwise stored card images are carried into the returned
                    // cards, and the lists are then replaced.
                    if (resultModelDAO.isRefreshAll()) {
                        if (resultModelDAO.getUserProfile() != null) {
                            // For each pair of updated and stored profiles, a matching type id
                            // copies a non-null community name and skips the id check. Otherwise,
                            // with the same profile id, the stored profile takes the updated type
                            // id. Example: stored {id "A", type 2} and updated {id "A", type 3}
                            // leave the stored profile with type 3. Both profile lists, and the
                            // cached user profile, must be non-null.
                            for (WalletProfileDAO updatedProfileDAO : resultModelDAO.getUserProfile().getWalletProfileList()) {
                                for (WalletProfileDAO storedProfileDAO : SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList()) {
                                    if (updatedProfileDAO.getProfileTypeId() == storedProfileDAO.getProfileTypeId()) {
                                        if (updatedProfileDAO.getCommunityName() != null) {
                                            storedProfileDAO.setCommunityName(updatedProfileDAO.getCommunityName());
                                        }
                                        continue;
                                    }
                                    // A type id of -1 never changes a stored profile's type, even
                                    // when the profile ids match.
                                    if (updatedProfileDAO.getProfileTypeId() != -1 && updatedProfileDAO.getProfileId() != null
                                            && updatedProfileDAO.getProfileId().equals(storedProfileDAO.getProfileId())) {
                                        storedProfileDAO.setProfileTypeId(updatedProfileDAO.getProfileTypeId());
                                    }
                                }
                            }
                        }
                        // The cached lists take the reply's values as they are, including null
                        // ones.
                        SdkConfigHolder.getInstance().setCardList(resultModelDAO.getWalletCardList());
                        SdkConfigHolder.getInstance().setFavouriteCardList(resultModelDAO.getTopUpFavouriteCardList());
                        SdkConfigHolder.getInstance().setFavouriteBillPaymentList(resultModelDAO.getBillPaymentFavouriteList());
                        SdkConfigHolder.getInstance().setSupplementaryWalletCardList(resultModelDAO.getSupplementaryProfileList());
                    } else if (resultModelDAO.getSelectedWalletCardIdList() != null
                            && !resultModelDAO.getSelectedWalletCardIdList().isEmpty() && resultModelDAO.getWalletCardList() != null
                            && !resultModelDAO.getWalletCardList().isEmpty()) {
                        // only the selected cards were refreshed
                        for (WalletCardDAO walletCardDAO : resultModelDAO.getWalletCardList()) {
                            // Only the returned cards are updated in the cache; favourites,
                            // supplementary profiles and profile community names stay as they were
                            // in this branch.
                            SdkConfigHolder.getInstance().updateCard(walletCardDAO);
                        }
                    } else {
                        // If the cache has no card list, no images are carried over and the
                        // reply's list is stored as returned.
                        List<WalletCardDAO> storedWalletCardList = SdkConfigHolder.getInstance().getCardList();
                        // A null card list in the reply is walked as empty here, but is still
                        // stored as null below.
                        for (WalletCardDAO walletCardDAO : resultModelDAO.getWalletCardList() != null ? resultModelDAO.getWalletCardList() : new ArrayList<WalletCardDAO>()) {
                            if (storedWalletCardList != null) {
                                for (WalletCardDAO storedWalletCardDAO : storedWalletCardList) {
                                    // Ids are matched ignoring case, and each stored card must
                                    // have a non-null id. For example, a returned "AB12" with no
                                    // image takes the image of stored "ab12".
                                    if (storedWalletCardDAO.getCardId().equalsIgnoreCase(walletCardDAO.getCardId())) {
                                        // keep the stored card image when none is returned
                                        if (StringFormatUtil.isEmptyString(walletCardDAO.getCardImage())) {
                                            walletCardDAO.setCardImage(storedWalletCardDAO.getCardImage());
                                        }
                                        // Only the first stored card with a matching id supplies
                                        // an image.
                                        break;
                                    }
                                }
                            }
                        }
                        // The reply's cards, now with images carried over, replace the cached
                        // list. The cached list was read before this point, so the image merge
                        // used the old entries.
                        SdkConfigHolder.getInstance().setCardList(resultModelDAO.getWalletCardList());
                        SdkConfigHolder.getInstance().setFavouriteCardList(resultModelDAO.getTopUpFavouriteCardList());
                        SdkConfigHolder.getInstance().setFavouriteBillPaymentList(resultModelDAO.getBillPaymentFavouriteList());
                        SdkConfigHolder.getInstance().setSupplementaryWalletCardList(resultModelDAO.getSupplementaryProfileList());
                        // Same profile merge as the full-refresh path. It runs after the lists are
                        // replaced, which does not matter because it touches only profiles.
                        if (resultModelDAO.getUserProfile() != null) {
                            for (WalletProfileDAO updatedProfileDAO : resultModelDAO.getUserProfile().getWalletProfileList()) {
                                for (WalletProfileDAO storedProfileDAO : SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList()) {
                                    if (updatedProfileDAO.getProfileTypeId() == storedProfileDAO.getProfileTypeId()) {
                                        if (updatedProfileDAO.getCommunityName() != null) {
                                            storedProfileDAO.setCommunityName(updatedProfileDAO.getCommunityName());
                                        }
                                        continue;
                                    }
                                    if (updatedProfileDAO.getProfileTypeId() != -1 && updatedProfileDAO.getProfileId() != null
                                            && updatedProfileDAO.getProfileId().equals(storedProfileDAO.getProfileId())) {
                                        storedProfileDAO.setProfileTypeId(updatedProfileDAO.getProfileTypeId());
                                    }
                                }
                            }
                        }
                    }
                    // The total count comes from the reply on every path, even when only some
                    // cards were refreshed.
                    resultModelVO.setTotalWalletCardCount(resultModelDAO.getTotalWalletCardCount());

                    List<SSWalletCardVO> walletCardVOList = new ArrayList<>();
                    // The returned list is built from the cache, not the reply, so a partial
                    // refresh still returns every known card. A null cache gives an empty list.
                    List<WalletCardDAO> storedCardList = SdkConfigHolder.getInstance().getCardList();
                    if (storedCardList != null) {
                        for (WalletCardDAO walletCardDAO : storedCardList) {
                            walletCardVOList.add(new SSWalletCardVO(walletCardDAO));
                        }
                    }
                    resultModelVO.setWalletCardList(walletCardVOList);
                    // SessionManager gets the same VO list that is returned to the caller.
                    SessionManager.getInstance().setWalletCardList(walletCardVOList);

                    // Non-null community names are copied from cached profiles to session profiles
                    // with the same type id. Each session profile must have a non-null profile
                    // type.
                    if (resultModelDAO.getUserProfile() != null) {
                        for (WalletProfileDAO storedProfileDAO : SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList()) {
                            for (SSWalletProfileVO walletProfileVO : SessionManager.getInstance().getUserProfile().getWalletProfileList()) {
                                if (storedProfileDAO.getProfileTypeId() == walletProfileVO.getProfileType().getId()
                                        && storedProfileDAO.getCommunityName() != null) {
                                    walletProfileVO.setCommunityName(storedProfileDAO.getCommunityName());
                                }
                            }
                        }
                    }

                    // With no cached supplementary list, the result VO field stays unset and
                    // SessionManager keeps its previous value.
                    if (SdkConfigHolder.getInstance().getSupplementaryWalletCardList() != null) {
                        List<SSUserProfileVO> supplementaryProfileVOList = new ArrayList<>();
                        for (UserProfileDAO userProfileDAO : SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                            supplementaryProfileVOList.add(new SSUserProfileVO(userProfileDAO));
                        }
                        resultModelVO.setSupplementaryProfileList(supplementaryProfileVOList);
                        SessionManager.getInstance().setUserProfileList(supplementaryProfileVOList);
                    }

                    // Null entries in the cached top-up favourites are dropped rather than
                    // wrapped.
                    List<WalletCardDAO> topUpFavouriteCardDAOList = SdkConfigHolder.getInstance().getFavouriteCardList();
                    if (topUpFavouriteCardDAOList != null) {
                        List<SSWalletCardVO> topUpFavouriteCardVOList = new ArrayList<>();
                        for (WalletCardDAO walletCardDAO : topUpFavouriteCardDAOList) {
                            if (walletCardDAO != null) {
                                topUpFavouriteCardVOList.add(new SSWalletCardVO(walletCardDAO));
                            }
                        }
                        resultModelVO.setTopUpFavouriteCardList(topUpFavouriteCardVOList);
                        // The session's all-wallet-cards list is set from the filtered top-up
                        // favourites.
                        SessionManager.getInstance().setAllWalletCards(topUpFavouriteCardVOList);
                    }

                    // Null entries in the cached bill-payment favourites are also dropped, and the
                    // session gets the same list the caller receives.
                    List<BillPaymentDetailDAO> billPaymentFavouriteDAOList = SdkConfigHolder.getInstance().getFavouriteBillPaymentList();
                    if (billPaymentFavouriteDAOList != null) {
                        List<SSBillPaymentDetailVO> billPaymentFavouriteVOList = new ArrayList<>();
                        for (BillPaymentDetailDAO billPaymentDetailDAO : billPaymentFavouriteDAOList) {
                            if (billPaymentDetailDAO != null) {
                                billPaymentFavouriteVOList.add(new SSBillPaymentDetailVO(billPaymentDetailDAO));
                            }
                        }
                        resultModelVO.setBillPaymentFavouriteList(billPaymentFavouriteVOList);
                        SessionManager.getInstance().setBillPaymentFavouriteList(billPaymentFavouriteVOList);
                    }
                } catch (SSError ignored) {
                }

                // Delivered whether or not the block above finished, so the caller may get a
                // partially filled VO.
                onResultOnMainThread(serviceType, resultModelVO, callback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Same fall-through handling as the other methods: every error type is notified.
                WalletCardService2.this.lastError = handleError(serviceType, error, callback);

                SSErrorType errorType = WalletCardService2.this.lastError.getType();
                switch (errorType) {
                    case SSErrorTypeBusiness: {
                    }
                    // Handle Application Error
                    default: {
                        notifyError(serviceType, WalletCardService2.this.lastError, callback);
                        break;
                    }
                }
            }
        });
    }


    //=============================================================================================
    // Helper methods
    //=============================================================================================
    private List<SSTransactionCardVO> toTransactionCardList(List<TransactionCardDAO> transactionCardDAOList) {
        // A null input returns null; otherwise each card's id, load-more flag and converted
        // transactions are copied in order.
        if (transactionCardDAOList != null) {
            List<SSTransactionCardVO> transactionCardVOList = new ArrayList<>();
            for (TransactionCardDAO transactionCardDAO : transactionCardDAOList) {
                SSTransactionCardVO transactionCardVO = new SSTransactionCardVO();
                transactionCardVO.setWalletCardId(transactionCardDAO.getWalletCardId());
                transactionCardVO.setLoadMoreAvailable(transactionCardDAO.isLoadMoreAvailable());
                transactionCardVO.setTransactionList(toTransactionList(transactionCardDAO.getTransactionList()));
                transactionCardVOList.add(transactionCardVO);
            }
            return transactionCardVOList;
        }
        return null;
    }

    /**
     * Each transaction gets its status, type, time and id, and then at most one detail. The first
     * non-null detail wins, in this order: spending, top-up, withdrawal, transfer, spending
     * passthrough, refund, cashback, p2p. For example, a DAO with both a top-up and a refund
     * detail yields only the top-up detail.
     */
    private List<SSTransactionVO> toTransactionList(List<TransactionDAO> transactionDAOList) {
        if (transactionDAOList != null) {
            List<SSTransactionVO> transactionVOList = new ArrayList<>();
            for (TransactionDAO transactionDAO : transactionDAOList) {
                SSTransactionVO transactionVO = new SSTransactionVO();
                // Numeric ids are turned into enums through each type's fromId.
                transactionVO.setTransactionStatus(TransactionStatusType.fromId(transactionDAO.getTransactionStatusId()));
                transactionVO.setTransactionType(TransactionType.fromId(transactionDAO.getTransactionTypeId()));
                transactionVO.setTransactionDateTime(transactionDAO.getTransactionDateTime());
                transactionVO.setTransactionId(transactionDAO.getTransactionId());
                // set spending detail
                if (transactionDAO.getSpendingDetail() != null) {
                    // Local and foreign amounts and currency codes are both copied, so a foreign
                    // purchase keeps both sides.
                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                    spendingDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getSpendingDetail().getChannelTypeId()));
                    spendingDetailVO.setAmountAuthorized(transactionDAO.getSpendingDetail().getAmountAuthorized());
                    spendingDetailVO.setMerchantName(transactionDAO.getSpendingDetail().getMerchantName());
                    spendingDetailVO.setApprovalCode(transactionDAO.getSpendingDetail().getApprovalCode());
                    spendingDetailVO.setProductDesc(transactionDAO.getSpendingDetail().getProductDesc());
                    spendingDetailVO.setCurrencyCode(transactionDAO.getSpendingDetail().getCurrencyCode());
                    spendingDetailVO.setForeignCurrencyCode(transactionDAO.getSpendingDetail().getForeignCurrencyCode());
                    spendingDetailVO.setForeignAmountAuthorized(transactionDAO.getSpendingDetail().getForeignAmountAuthorized());
                    transactionVO.setSpendingDetail(spendingDetailVO);
                }
                // set top up detail
                else if (transactionDAO.getTopUpDetail() != null) {
                    // Top-up detail adds the card type, turned into an enum from its id.
                    SSTopUpDetailVO topUpDetailVO = new SSTopUpDetailVO();
                    topUpDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getTopUpDetail().getChannelTypeId()));
                    topUpDetailVO.setAmountAuthorized(transactionDAO.getTopUpDetail().getAmountAuthorized());
                    topUpDetailVO.setCardType(CardType.fromId(transactionDAO.getTopUpDetail().getCardTypeId()));
                    topUpDetailVO.setCurrencyCode(transactionDAO.getTopUpDetail().getCurrencyCode());
                    // set the detail
                    transactionVO.setTopUpDetail(topUpDetailVO);
                }
                // set withdrawal detail
                else if (transactionDAO.getWithdrawalDetail() != null) {
                    // Withdrawal detail copies the bank and account fields as they are.
                    SSWithdrawalDetailVO withdrawalDetailVO = new SSWithdrawalDetailVO();
                    withdrawalDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getWithdrawalDetail().getChannelTypeId()));
                    withdrawalDetailVO.setAmountAuthorized(transactionDAO.getWithdrawalDetail().getAmountAuthorized());
                    withdrawalDetailVO.setBankName(transactionDAO.getWithdrawalDetail().getBankName());
                    withdrawalDetailVO.setAccountNo(transactionDAO.getWithdrawalDetail().getAccountNo());
                    withdrawalDetailVO.setAccountName(transactionDAO.getWithdrawalDetail().getAccountName());
                    withdrawalDetailVO.setCurrencyCode(transactionDAO.getWithdrawalDetail().getCurrencyCode());
                    // set the detail
                    transactionVO.setWithdrawalDetail(withdrawalDetailVO);
                }
                // set transfer detail
                else if (transactionDAO.getTransferDetail() != null) {
                    // Transfer detail turns its input type id into a TransferInputType.
                    SSTransferDetailVO transferDetailVO = new SSTransferDetailVO();
                    transferDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getTransferDetail().getChannelTypeId()));
                    transferDetailVO.setAmountAuthorized(transactionDAO.getTransferDetail().getAmountAuthorized());
                    transferDetailVO.setTransferName(transactionDAO.getTransferDetail().getTransferName());
                    transferDetailVO.setTransferInputType(TransferInputType.fromId(transactionDAO.getTransferDetail().getTransferInputTypeId()));
                    transferDetailVO.setCurrencyCode(transactionDAO.getTransferDetail().getCurrencyCode());
                    transactionVO.setTransferDetail(transferDetailVO);
                }
                // set spending passthrough detail
                else if (transactionDAO.getSpendingPassthroughDetail() != null) {
                    // Passthrough spending copies the spending fields plus a card type.
                    SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                    spendingPassthroughDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getSpendingPassthroughDetail().getChannelTypeId()));
                    spendingPassthroughDetailVO.setAmountAuthorized(transactionDAO.getSpendingPassthroughDetail().getAmountAuthorized());
                    spendingPassthroughDetailVO.setMerchantName(transactionDAO.getSpendingPassthroughDetail().getMerchantName());
                    spendingPassthroughDetailVO.setApprovalCode(transactionDAO.getSpendingPassthroughDetail().getApprovalCode());
                    spendingPassthroughDetailVO.setCardType(CardType.fromId(transactionDAO.getSpendingPassthroughDetail().getCardTypeId()));
                    spendingPassthroughDetailVO.setCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getCurrencyCode());
                    spendingPassthroughDetailVO.setForeignCurrencyCode(transactionDAO.getSpendingPassthroughDetail().getForeignCurrencyCode());
                    spendingPassthroughDetailVO.setForeignAmountAuthorized(transactionDAO.getSpendingPassthroughDetail().getForeignAmountAuthorized());
                    transactionVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                    transactionVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);
                }
                // set refund detail
                else if (transactionDAO.getRefundDetail() != null) {
                    // The refund mapping copies no channel type, unlike the spending and transfer
                    // branches.
                    SSRefundDetailVO refundDetailVO = new SSRefundDetailVO();
                    refundDetailVO.setAmountAuthorized(transactionDAO.getRefundDetail().getAmountAuthorized());
                    refundDetailVO.setMerchantName(transactionDAO.getRefundDetail().getMerchantName());
                    refundDetailVO.setApprovalCode(transactionDAO.getRefundDetail().getApprovalCode());
                    refundDetailVO.setOriginalTransactionAmount(transactionDAO.getRefundDetail().getOriginalTransactionAmount());
                    refundDetailVO.setOriginalTransactionid(transactionDAO.getRefundDetail().getOriginalTransactionId());
                    refundDetailVO.setCurrencyCode(transactionDAO.getRefundDetail().getCurrencyCode());
                    transactionVO.setRefundDetail(refundDetailVO);
                }
                // set cash back detail
                else if (transactionDAO.getCashbackDetail() != null) {
                    // Cashback detail copies only the amount, campaign name and currency code.
                    SSCashbackDetailVO cashbackDetailVO = new SSCashbackDetailVO();
                    cashbackDetailVO.setAmountAuthorized(transactionDAO.getCashbackDetail().getAmountAuthorized());
                    cashbackDetailVO.setCampaignName(transactionDAO.getCashbackDetail().getCampaignName());
                    cashbackDetailVO.setCurrencyCode(transactionDAO.getCashbackDetail().getCurrencyCode());
                    transactionVO.setCashbackDetail(cashbackDetailVO);
                }
                // set p2p detail
                else if (transactionDAO.getP2pDetail() != null) {
                    SSWalletTransferDetailVO walletTransferDetailVO = new SSWalletTransferDetailVO();
                    // The counterparty profile is built by the SSUserProfileVO constructor from
                    // the DAO, not field by field as in the home summary's p2p list.
                    SSUserProfileVO userProfileVO = new SSUserProfileVO(transactionDAO.getP2pDetail().getUserProfile());
                    walletTransferDetailVO.setAmountAuthorized(transactionDAO.getP2pDetail().getAmountAuthorized());
                    walletTransferDetailVO.setTransferInputType(TransferInputType.fromId(transactionDAO.getP2pDetail().getTransferInputTypeId()));
                    walletTransferDetailVO.setCurrencyCode(transactionDAO.getP2pDetail().getCurrencyCode());
                    walletTransferDetailVO.setChannelType(ChannelType.fromId(transactionDAO.getP2pDetail().getChannelTypeId()));
                    walletTransferDetailVO.setTransferDesc(transactionDAO.getP2pDetail().getTransferDesc());
                    walletTransferDetailVO.setUserProfile(userProfileVO);
                    transactionVO.setP2pDetail(walletTransferDetailVO);
                }
                // A transaction with no detail is still added, carrying only its status, type,
                // time and id.
                transactionVOList.add(transactionVO);
            }
            return transactionVOList;
        }
        // Null input gives null, so callers must handle a null list.
        return null;
    }


}
