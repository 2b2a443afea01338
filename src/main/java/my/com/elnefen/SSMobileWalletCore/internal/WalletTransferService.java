/*
 * Turns caller-supplied SS value objects into DAO request models, starts one backend call per
 * operation through ServiceLauncher, and turns the DAO result back into SS value objects that are
 * handed to the caller's ServiceCallback. The five public service methods (transfer, request
 * history, history detail, request, verify) all follow the same path: build the request, create an
 * error/success listener and a string callback, then launch. Shared state lives outside the
 * request: the singleton instance, the inherited context and lastError fields, the P2P contact
 * list and supplementary card list in SdkConfigHolder, and the card balances and user profiles in
 * SessionManager. A successful transfer stamps a recent transaction time on the contact list and
 * updates balances. A successful verify carries the stored timestamps over to the freshly returned
 * contacts, so those stamps survive a re-verify.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestStatus;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransferRequestType;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferEventDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletTransferRequestDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferRequestDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

import org.junit.Assert;

/**
 * Extends BaseServiceHelper, which supplies the context and lastError fields and the handleError,
 * notifyError, onResult, onResultOnMainThread and dispatchString helpers that every operation
 * below relies on.
 */
public class WalletTransferService extends BaseServiceHelper {

    /**
     * Declared volatile so that a thread reading a non-null reference in getInstance also sees the
     * fully constructed object, which the double-checked locking depends on.
     */
    private static volatile WalletTransferService instance;

    /**
     * Creates the instance lazily. The outer null check skips the lock once the instance exists.
     * The inner check, under the class lock, stops two threads that both passed the outer check
     * from each constructing one.
     */
    public static WalletTransferService getInstance() {
        if (instance == null) {
            synchronized (WalletTransferService.class) {
                if (instance == null) {
                    // Runs at most once, under the lock, while instance is still null, so the
                    // constructor's assertion holds for this call.
                    instance = new WalletTransferService();
                }
            }
        }

        return instance;
    }

    /*Carries the stored recent transaction times over to the fetched contacts and stores them*/
    public void syncRecentTransactionDateTimes(List<UserProfileDAO> fetchedUserProfileDAOList) {
        // Only SSError from SdkConfigHolder is caught and dropped. On such a failure the stored
        // list stays as it was and the caller gets no signal; other exceptions still propagate.
        try {
            List<UserProfileDAO> storedUserProfileDAOList = SdkConfigHolder.getInstance().getP2pContactList();
            if (storedUserProfileDAOList != null) {
                // For each stored contact that has a timestamp, the time is copied onto every
                // fetched contact with an equal mobile number. For example, stored [A t=100, B no
                // time] and fetched [A, C] leave fetched A with t=100 and C unchanged.
                for (UserProfileDAO eachDAO : storedUserProfileDAOList) {
                    if (eachDAO.getRecentTransactionDateTime() != null) {
                        for (UserProfileDAO userProfileDAO : fetchedUserProfileDAOList) {
                            // Compares with the fetched contact's number as the receiver, so each
                            // fetched contact must have a non-null mobile number or a
                            // NullPointerException escapes the SSError catch.
                            if (userProfileDAO.getMobileNo().equals(eachDAO.getMobileNo())) {
                                userProfileDAO.setRecentTransactionDateTime(eachDAO.getRecentTransactionDateTime());
                            }
                        }
                    }
                }
            }
            // The stored list is replaced wholesale by the fetched list, even when nothing was
            // stored before. Contacts that exist only in the old stored list, like B in the
            // example above, are dropped.
            SdkConfigHolder.getInstance().setP2pContactList(fetchedUserProfileDAOList);
        } catch (SSError ignored) {}
    }

    /*Stamps the contact's recent transaction time, adding the contact when none are stored*/
    public void markRecentTransaction(UserProfileDAO userProfileDAO1) {
        try {
            List<UserProfileDAO> userProfileDAOList = SdkConfigHolder.getInstance().getP2pContactList();
            // With a non-empty stored list, only the contacts whose mobile number equals the given
            // contact's are stamped. A contact that is not already in the list is not added, and
            // the list is written back with no new entry.
            if (userProfileDAOList != null && !userProfileDAOList.isEmpty()) {
                for (UserProfileDAO eachDAO : userProfileDAOList) {
                    if (userProfileDAO1.getMobileNo().equals(eachDAO.getMobileNo())) {
                        // The time is kept as the decimal string of System.currentTimeMillis, the
                        // same string form that syncRecentTransactionDateTimes copies between
                        // lists.
                        eachDAO.setRecentTransactionDateTime(String.valueOf(System.currentTimeMillis()));
                    }
                }
            } else {
                // A null or empty stored list is replaced by a new one-element list that holds the
                // given contact itself, stamped with the current time.
                userProfileDAOList = new ArrayList<>();
                userProfileDAO1.setRecentTransactionDateTime(String.valueOf(System.currentTimeMillis()));
                userProfileDAOList.add(userProfileDAO1);
            }
            // Written back in both branches. In the empty case this is the only step that stores
            // the new list; in the other case it passes the stamped entries back to the holder.
            SdkConfigHolder.getInstance().setP2pContactList(userProfileDAOList);
        } catch (SSError ignored) {}
    }

    /**
     * Sends a P2P transfer from the selected wallet card. The request carries the card id and, for
     * each item, the recipient profile, any transfer request link, the amount, the description and
     * the channel id. On success it rebuilds the items with their statuses, credits balances
     * locally for approved items, and stamps the first recipient as a recent contact before
     * returning the result.
     */
    public void transferP2p(Context context, @NonNull final SSWalletTransferModelVO transferModel, final ServiceCallback callback) {
        // Kept in the shared singleton field, so it holds the context of whichever operation was
        // called last.
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeTransferP2P;

        WalletTransferModelDAO walletTransferModelDAO = new WalletTransferModelDAO();
        WalletTransferDetailDAO walletTransferDetailDAO = new WalletTransferDetailDAO();
        WalletTransferRequestDetailDAO walletTransferRequestDetailDAO = new WalletTransferRequestDetailDAO();
        List<WalletTransferDetailDAO> walletTransferDetailDAOList = new ArrayList<>();

        // No null check here, unlike requestP2p and verifyP2p, so the model's P2P list must be
        // non-null. An empty list sends a request with no items.
        for (SSWalletTransferDetailVO eachDetailVO : transferModel.getP2pList()) {
            // A fresh DAO for each item keeps the list entries separate; reusing one object would
            // make every entry alias the last item's values.
            walletTransferDetailDAO = new WalletTransferDetailDAO();
            // The profile, its settings and the supplement card are each optional. Only the levels
            // that are present are copied into the request.
            if (eachDetailVO.getUserProfile() != null) {
                UserProfileDAO userProfileDAO = new UserProfileDAO();

                userProfileDAO.setFullName(eachDetailVO.getUserProfile().getFullName());
                userProfileDAO.setMobileNo(eachDetailVO.getUserProfile().getMobileNo());

                if (eachDetailVO.getUserProfile().getProfileSettings() != null) {
                    ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();

                    profileSettingsDAO.setWalletId(eachDetailVO.getUserProfile().getProfileSettings().getWalletId());

                    if (eachDetailVO.getUserProfile().getProfileSettings().getSupplementCard() != null) {
                        WalletCardDAO walletCardDAO = new WalletCardDAO();
                        // Only the supplement card's serial number goes into the request; its
                        // balance is not sent.
                        walletCardDAO.setCardSerialNo(eachDetailVO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());

                        profileSettingsDAO.setSupplementCard(walletCardDAO);
                    }

                    userProfileDAO.setProfileSettings(profileSettingsDAO);
                }

                walletTransferDetailDAO.setUserProfile(userProfileDAO);
            }
            if (eachDetailVO.getTransferRequestDetail() != null) {
                // Reallocated per item for the same aliasing reason as the detail DAO. Items
                // without a request detail get none attached.
                walletTransferRequestDetailDAO = new WalletTransferRequestDetailDAO();
                walletTransferRequestDetailDAO.setTransferRequestId(eachDetailVO.getTransferRequestDetail().getTransferRequestId());
                // Once a request detail is present, its status must be non-null, because getId is
                // called on it unconditionally.
                walletTransferRequestDetailDAO.setTransferRequestStatusId(eachDetailVO.getTransferRequestDetail().getTransferRequestStatus().getId());
                // The reason is copied only when non-null, so a missing reason leaves the DAO's
                // field unset instead of explicitly null.
                if (eachDetailVO.getTransferRequestDetail().getTransferRequestReason() != null) {
                    walletTransferRequestDetailDAO.setTransferRequestReason(eachDetailVO.getTransferRequestDetail().getTransferRequestReason());
                }

                walletTransferDetailDAO.setTransferRequestDetail(walletTransferRequestDetailDAO);
            }

            walletTransferDetailDAO.setAmount(eachDetailVO.getAmount());
            walletTransferDetailDAO.setTransferDesc(eachDetailVO.getTransferDesc());
            // Every item must have a channel type. It travels as a numeric id and is mapped back
            // with ChannelType.fromId when the result arrives.
            walletTransferDetailDAO.setChannelTypeId(eachDetailVO.getChannelType().getId());

            walletTransferDetailDAOList.add(walletTransferDetailDAO);
        }

        walletTransferModelDAO.setP2pList(walletTransferDetailDAOList);

        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // Only the card id of the selected card is sent, and the selected card must be non-null.
        walletCardDAO.setCardId(transferModel.getSelectedWalletCard().getCardId());
        walletTransferModelDAO.setSelectedWalletCard(walletCardDAO);
        ServiceResultListener serviceResultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError ssError) {
                // handleError converts the raw error and stores it in the inherited lastError
                // field before notifyError passes that same value to the caller.
                lastError = handleError(serviceType, ssError, callback);

                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // business errors need no extra handling here
                }

                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultModelObject) {
                // The raw DAO result goes to onResult before any conversion, so that helper sees
                // the response unchanged.
                onResult(serviceType, resultModelObject);
                // Assumes the launcher returns a WalletTransferModelDAO for this service type; any
                // other type would fail here with ClassCastException.
                WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) resultModelObject;

                SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();

                List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();

                SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
                // The selected card in the response carries the balance after the transfer. This
                // VO, with id and balance, is what updateWalletCardBalance receives for approved
                // items.
                ssWalletCardVO.setCardId(walletTransferModelDAO.getSelectedWalletCard().getCardId());
                ssWalletCardVO.setCardBalance(walletTransferModelDAO.getSelectedWalletCard().getCardBalance());
                ssWalletTransferModelVO.setSelectedWalletCard(ssWalletCardVO);

                // Unlike the request side, the response side reads each item's user profile and
                // profile settings without null checks, so the service must return both for every
                // item and a non-null list.
                for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferModelDAO.getP2pList()) {
                    SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                    SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();
                    SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                    SSStatusVO ssStatusVO = new SSStatusVO();

                    ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                    // The supplement card is exposed only when it exists and its serial number is
                    // not empty according to StringFormatUtil.isEmptyString.
                    if (walletTransferDetailDAO.getUserProfile().getProfileSettings().getSupplementCard() != null &&
                            !StringFormatUtil.isEmptyString(walletTransferDetailDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo())) {
                        SSWalletCardVO ssSupplementCardVO = new SSWalletCardVO();
                        ssSupplementCardVO.setCardSerialNo(walletTransferDetailDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());

                        ssProfileSettingsVO.setSupplementCard(ssSupplementCardVO);
                    }

                    ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                    ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());
                    ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                    ssWalletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                    ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);
                    ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                    ssWalletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                    // Status is optional. An item without one gets no status in the result and
                    // triggers no balance updates.
                    if (walletTransferDetailDAO.getStatus() != null) {
                        ssStatusVO.setMessage(walletTransferDetailDAO.getStatus().getMessage());
                        ssStatusVO.setCode(walletTransferDetailDAO.getStatus().getCode());
                        ssWalletTransferDetailVO.setStatus(ssStatusVO);

                        // The numeric status code is mapped through TransactionStatusType.fromId.
                        // Only items that map to Approved update balances.
                        if (TransactionStatusType.fromId(ssStatusVO.getCode()) == TransactionStatusType.TransactionStatusTypeApproved) {
                            // Runs once for each approved item, each time with the same selected
                            // card VO, so a multi-item transfer sets the same balance repeatedly.
                            SessionManager.getInstance().updateWalletCardBalance(ssWalletTransferModelVO.getSelectedWalletCard());

                            // The guard keeps the message from being built when debug logging is
                            // off. When logging is on, the session must know the card id, because
                            // getCardBalance is called on the lookup result.
                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                                SdkRuntime.getLogger().debug("WalletTransferModel===== updated wallet card balance to " + SessionManager.getInstance().getWalletCardByCardId(ssWalletTransferModelVO.getSelectedWalletCard().getCardId()).getCardBalance());
                            }

                            // A recipient with a non-empty supplement card serial also gets its
                            // supplement balance credited locally, in addition to the sender's
                            // balance update.
                            if (walletTransferDetailDAO.getUserProfile().getProfileSettings().getSupplementCard() != null &&
                                    !StringFormatUtil.isEmptyString(walletTransferDetailDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo())) {
                                // The check against null avoids the loop when the session holds no
                                // profiles; an empty list simply matches nothing.
                                if (SessionManager.getInstance().getUserProfileList() != null) {
                                    List<SSUserProfileVO> ssUserProfileVOList = SessionManager.getInstance().getUserProfileList();

                                    for (SSUserProfileVO ssUserProfileVO1 : ssUserProfileVOList) {
                                        // Matches wallet ids case-insensitively. Every session
                                        // profile visited must have settings and a wallet id, and
                                        // a matched profile must have a supplement card.
                                        if (ssUserProfileVO1.getProfileSettings().getWalletId().equalsIgnoreCase(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId())) {
                                            // Balance and amount are parsed as decimal long
                                            // strings. For example, a balance of "5000" plus an
                                            // amount of "1500" gives "6500". Text such as "10.50"
                                            // or an empty string throws NumberFormatException,
                                            // which nothing here catches.
                                            long cardBalance = Long.parseLong(ssUserProfileVO1.getProfileSettings().getSupplementCard().getCardBalance()) + Long.parseLong(walletTransferDetailDAO.getAmount());
                                            ssUserProfileVO1.getProfileSettings().getSupplementCard().setCardBalance(Long.toString(cardBalance));
                                            // Mirrors the new balance into SdkConfigHolder's
                                            // supplementary card list so that store and the
                                            // session profile show the same value.
                                            updateSupplementCardBalance(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId(), Long.toString(cardBalance));
                                        }
                                    }
                                    // Writes the list back after the in-place balance changes.
                                    SessionManager.getInstance().setUserProfileList(ssUserProfileVOList);
                                }
                            }
                        }
                    }

                    // The transaction id is copied only when the response has one; otherwise the
                    // VO keeps its default.
                    if (walletTransferDetailDAO.getTransactionId() != null) {
                        ssWalletTransferDetailVO.setTransactionId(walletTransferDetailDAO.getTransactionId());
                    }

                    ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);
                }

                ssWalletTransferModelVO.setP2pList(ssWalletTransferDetailVOList);
                // Only the first item's recipient is stamped as a recent contact, so the response
                // list must be non-empty. The stamping happens before the result is handed to the
                // callback, so the stored contacts already carry the new time when the caller sees
                // the result.
                markRecentTransaction(walletTransferModelDAO.getP2pList().get(0).getUserProfile());
                onResultOnMainThread(serviceType, ssWalletTransferModelVO, callback);
            }
        };
        // Passes each raw path and payload, with the caller's callback, to dispatchString and
        // returns that string to the launcher. Every operation in this class uses the same string
        // callback.
        ServiceStringCallback serviceStringCallback = new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        };
        // The launch comes last because it takes both callbacks as arguments. Results reach the
        // caller only through those callbacks; this method itself returns nothing.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletTransferModelDAO, serviceStringCallback, serviceResultListener);
    }

    /**
     * Fetches the transfer request history for the selected card. Only the card id is sent. The
     * result's P2P list and event list are each optional; an absent list becomes an empty list in
     * the returned model.
     */
    public void getRequestHistory(Context context, @NonNull final SSWalletTransferModelVO transferModel, final ServiceCallback callback) {
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeRequestHistory;

        WalletTransferModelDAO walletTransferModelDAO = new WalletTransferModelDAO();
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        // The selected card must be non-null; only its id goes into the request.
        walletCardDAO.setCardId(transferModel.getSelectedWalletCard().getCardId());
        walletTransferModelDAO.setSelectedWalletCard(walletCardDAO);
        ServiceResultListener serviceResultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError ssError) {
                lastError = handleError(serviceType, ssError, callback);

                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // business errors need no extra handling here
                }

                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultModelObject) {
                onResult(serviceType, resultModelObject);
                WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) resultModelObject;

                List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();
                List<SSWalletTransferEventDetailVO> ssWalletTransferEventDetailVOList = new ArrayList<>();
                SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();

                // When the response has no P2P list, no items are added, but an empty list is
                // still set on the result.
                if (walletTransferModelDAO.getP2pList() != null) {
                    for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferModelDAO.getP2pList()) {
                        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                        SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                        // Starts as null and is created only when the response item has a request
                        // detail, so such items end up with a null request detail, unlike
                        // requestP2p, which always attaches one.
                        SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO = null;
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                        ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                        ssWalletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                        ssWalletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                        // Each history item must have a user profile with profile settings,
                        // because both are read without null checks.
                        ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                        ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                        ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                        ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                        if (walletTransferDetailDAO.getTransferRequestDetail() != null) {
                            ssWalletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                            ssWalletTransferRequestDetailVO.setTransferRequestReason(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestReason());
                            ssWalletTransferRequestDetailVO.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                            // Status and type ids are mapped back to enums through their fromId
                            // lookups; the date-time is copied unchanged.
                            ssWalletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                            ssWalletTransferRequestDetailVO.setTransferRequestType(TransferRequestType.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestTypeId()));
                            ssWalletTransferRequestDetailVO.setTransferRequestDateTime(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestDateTime());
                        }

                        ssWalletTransferDetailVO.setTransferRequestDetail(ssWalletTransferRequestDetailVO);
                        ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                        ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);
                    }
                }

                if (walletTransferModelDAO.getEventList() != null) {
                    // Each event must have a non-null P2P list. Each inner item must have a user
                    // profile, settings and a request detail, because all three are read without
                    // checks below.
                    for (WalletTransferEventDetailDAO walletTransferEventDetailDAO : walletTransferModelDAO.getEventList()) {
                        SSWalletTransferEventDetailVO ssWalletTransferEventDetailVO = new SSWalletTransferEventDetailVO();
                        List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList1 = new ArrayList<>();

                        ssWalletTransferEventDetailVO.setEventId(walletTransferEventDetailDAO.getEventId());
                        ssWalletTransferEventDetailVO.setEventName(walletTransferEventDetailDAO.getEventName());
                        ssWalletTransferEventDetailVO.setEventAmount(walletTransferEventDetailDAO.getEventAmount());

                        for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferEventDetailDAO.getP2pList()) {
                            SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                            SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                            // Always created for event items. It is filled from the response's
                            // request detail, which event items must carry.
                            SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                            SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                            ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                            ssWalletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                            ssWalletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                            ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                            ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                            ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                            ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                            // Unlike the top-level history items, the event items leave the reason
                            // out; only id, status, type and date-time are copied.
                            ssWalletTransferRequestDetailVO.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                            ssWalletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                            ssWalletTransferRequestDetailVO.setTransferRequestType(TransferRequestType.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestTypeId()));
                            ssWalletTransferRequestDetailVO.setTransferRequestDateTime(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestDateTime());

                            ssWalletTransferDetailVO.setTransferRequestDetail(ssWalletTransferRequestDetailVO);
                            ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                            ssWalletTransferDetailVOList1.add(ssWalletTransferDetailVO);
                        }

                        ssWalletTransferEventDetailVO.setP2pList(ssWalletTransferDetailVOList1);
                        ssWalletTransferEventDetailVOList.add(ssWalletTransferEventDetailVO);
                    }
                }

                // Both lists are set even when empty, so callers of this operation get empty
                // lists, never null.
                ssWalletTransferModelVO.setP2pList(ssWalletTransferDetailVOList);
                ssWalletTransferModelVO.setEventList(ssWalletTransferEventDetailVOList);
                // The pending-request count is passed through from the response unchanged.
                ssWalletTransferModelVO.setPendingRequestFromCount(walletTransferModelDAO.getPendingRequestFromCount());

                onResultOnMainThread(serviceType, ssWalletTransferModelVO, callback);
            }
        };

        ServiceStringCallback serviceStringCallback = new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        };
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletTransferModelDAO, serviceStringCallback, serviceResultListener);
    }

    /**
     * Sets the supplement card balance of the first stored supplementary profile whose wallet id
     * equals the given one, ignoring case. If nothing matches, the list is written back unchanged.
     * If no list is stored, an empty list is stored instead.
     */
    public void updateSupplementCardBalance(String walletId, String cardBalance) {
        // Only SSError from SdkConfigHolder is caught; an entry without settings, wallet id or
        // supplement card throws a NullPointerException, which propagates.
        try {
            List<UserProfileDAO> supplementaryWalletCardList;
            if (SdkConfigHolder.getInstance().getSupplementaryWalletCardList() != null) {
                supplementaryWalletCardList = SdkConfigHolder.getInstance().getSupplementaryWalletCardList();
                for (UserProfileDAO userProfileDAO : supplementaryWalletCardList) {
                    if (userProfileDAO.getProfileSettings().getWalletId().equalsIgnoreCase(walletId)) {
                        userProfileDAO.getProfileSettings().getSupplementCard().setCardBalance(cardBalance);
                        // Stops at the first match, so any later profile with the same wallet id
                        // keeps its old balance.
                        break;
                    }
                }
            } else {
                // Replaces a missing list with an empty one, so later reads of the supplementary
                // list find an empty list rather than null.
                supplementaryWalletCardList = new ArrayList<>();
            }
            SdkConfigHolder.getInstance().setSupplementaryWalletCardList(supplementaryWalletCardList);
        } catch (SSError ignored) {}
    }

    /**
     * Public, but guarded. Constructing it after getInstance has created the instance throws
     * AssertionError, because org.junit's Assert throws regardless of the JVM's -ea flag. An
     * instance built before getInstance runs is separate from the singleton.
     */
    public WalletTransferService() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Fetches one history entry, identified either by a P2P transfer request id or by an event id.
     * The P2P detail wins when both are set. When neither is set, an empty model is sent. The
     * result follows the same precedence, with a P2P detail or an event detail and its items.
     */
    public void getRequestHistoryDetail(Context context, @NonNull final SSWalletTransferModelVO transferModel, final ServiceCallback callback) {
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeRequestHistoryDetail;

        WalletTransferModelDAO walletTransferModelDAO = new WalletTransferModelDAO();
        WalletTransferDetailDAO walletTransferDetailDAO = new WalletTransferDetailDAO();
        WalletTransferEventDetailDAO walletTransferEventDetailDAO = new WalletTransferEventDetailDAO();
        WalletTransferRequestDetailDAO walletTransferRequestDetailDAO = new WalletTransferRequestDetailDAO();

        if (transferModel.getP2pDetail() != null) {
            // A P2P detail must carry a transfer request detail, since its id is read without a
            // null check; only that id is sent.
            walletTransferRequestDetailDAO.setTransferRequestId(transferModel.getP2pDetail().getTransferRequestDetail().getTransferRequestId());
            walletTransferDetailDAO.setTransferRequestDetail(walletTransferRequestDetailDAO);
            walletTransferModelDAO.setP2pDetail(walletTransferDetailDAO);
        } else if (transferModel.getEventDetail() != null) {
            // Only the event id is sent for an event lookup.
            walletTransferEventDetailDAO.setEventId(transferModel.getEventDetail().getEventId());
            walletTransferModelDAO.setEventDetail(walletTransferEventDetailDAO);
        }
        ServiceResultListener serviceResultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError ssError) {
                lastError = handleError(serviceType, ssError, callback);

                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // business errors need no extra handling here
                }

                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultModelObject) {
                onResult(serviceType, resultModelObject);
                WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) resultModelObject;

                SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();
                SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                SSWalletTransferEventDetailVO ssWalletTransferEventDetailVO = new SSWalletTransferEventDetailVO();
                List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();

                // Checks the P2P detail first and the event detail second. A response with neither
                // yields a model with both unset.
                if (walletTransferModelDAO.getP2pDetail() != null) {
                    ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferModelDAO.getP2pDetail().getChannelTypeId()));
                    ssWalletTransferDetailVO.setAmount(walletTransferModelDAO.getP2pDetail().getAmount());
                    ssWalletTransferDetailVO.setTransferDesc(walletTransferModelDAO.getP2pDetail().getTransferDesc());

                    // The user profile is optional here, but when present its profile settings
                    // must be non-null for the wallet id to be read.
                    if (walletTransferModelDAO.getP2pDetail().getUserProfile() != null) {
                        ssUserProfileVO.setMobileNo(walletTransferModelDAO.getP2pDetail().getUserProfile().getMobileNo());
                        ssUserProfileVO.setFullName(walletTransferModelDAO.getP2pDetail().getUserProfile().getFullName());

                        ssProfileSettingsVO.setWalletId(walletTransferModelDAO.getP2pDetail().getUserProfile().getProfileSettings().getWalletId());

                        ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                        ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);
                    }

                    // When the request detail is absent, the prebuilt request detail VO is left
                    // unattached and the detail's request detail stays unset.
                    if (walletTransferModelDAO.getP2pDetail().getTransferRequestDetail() != null) {
                        ssWalletTransferRequestDetailVO.setTransferRequestReason(walletTransferModelDAO.getP2pDetail().getTransferRequestDetail().getTransferRequestReason());
                        ssWalletTransferRequestDetailVO.setTransferRequestId(walletTransferModelDAO.getP2pDetail().getTransferRequestDetail().getTransferRequestId());
                        ssWalletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferModelDAO.getP2pDetail().getTransferRequestDetail().getTransferRequestStatusId()));
                        ssWalletTransferRequestDetailVO.setTransferRequestType(TransferRequestType.fromId(walletTransferModelDAO.getP2pDetail().getTransferRequestDetail().getTransferRequestTypeId()));
                        ssWalletTransferRequestDetailVO.setTransferRequestDateTime(walletTransferModelDAO.getP2pDetail().getTransferRequestDetail().getTransferRequestDateTime());

                        ssWalletTransferDetailVO.setTransferRequestDetail(ssWalletTransferRequestDetailVO);
                    }

                    ssWalletTransferModelVO.setP2pDetail(ssWalletTransferDetailVO);
                } else if (walletTransferModelDAO.getEventDetail() != null) {
                    ssWalletTransferEventDetailVO.setEventId(walletTransferModelDAO.getEventDetail().getEventId());
                    ssWalletTransferEventDetailVO.setEventName(walletTransferModelDAO.getEventDetail().getEventName());
                    ssWalletTransferEventDetailVO.setEventAmount(walletTransferModelDAO.getEventDetail().getEventAmount());

                    // The event's item list is optional. Each item's profile, settings and request
                    // detail are also checked, so a sparse response does not fail here, unlike in
                    // getRequestHistory.
                    if (walletTransferModelDAO.getEventDetail().getP2pList() != null) {
                        for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferModelDAO.getEventDetail().getP2pList()) {
                            SSWalletTransferDetailVO ssWalletTransferDetailVO1 = new SSWalletTransferDetailVO();

                            SSUserProfileVO ssUserProfileVO1 = new SSUserProfileVO();
                            SSProfileSettingsVO ssProfileSettingsVO1 = new SSProfileSettingsVO();
                            SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO1 = new SSWalletTransferRequestDetailVO();

                            ssWalletTransferDetailVO1.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                            ssWalletTransferDetailVO1.setAmount(walletTransferDetailDAO.getAmount());
                            ssWalletTransferDetailVO1.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                            if (walletTransferDetailDAO.getUserProfile() != null) {
                                ssUserProfileVO1.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                                ssUserProfileVO1.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                                if (walletTransferDetailDAO.getUserProfile().getProfileSettings() != null) {
                                    ssProfileSettingsVO1.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());
                                    ssUserProfileVO1.setProfileSettings(ssProfileSettingsVO1);
                                }

                                ssWalletTransferDetailVO1.setUserProfile(ssUserProfileVO1);
                            }

                            if (walletTransferDetailDAO.getTransferRequestDetail() != null) {
                                ssWalletTransferRequestDetailVO1.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                                ssWalletTransferRequestDetailVO1.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                                ssWalletTransferRequestDetailVO1.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                                ssWalletTransferRequestDetailVO1.setTransferRequestType(TransferRequestType.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestTypeId()));
                                ssWalletTransferRequestDetailVO1.setTransferRequestDateTime(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestDateTime());

                                ssWalletTransferDetailVO1.setTransferRequestDetail(ssWalletTransferRequestDetailVO1);
                            }

                            ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO1);
                        }
                    }

                    // The item list is set on the event even when empty, so an event with no items
                    // still comes back with an empty list.
                    ssWalletTransferEventDetailVO.setP2pList(ssWalletTransferDetailVOList);
                    ssWalletTransferModelVO.setEventDetail(ssWalletTransferEventDetailVO);
                }

                onResultOnMainThread(serviceType, ssWalletTransferModelVO, callback);
            }
        };

        ServiceStringCallback serviceStringCallback = new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        };
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletTransferModelDAO, serviceStringCallback, serviceResultListener);
    }

    /**
     * Creates payment requests from the selected card, as single P2P items, as events that group
     * several items, or both. Each item sends only channel id, amount, description and the
     * recipient's wallet id, plus an optional link to an existing transfer request. Events send
     * name and amount but no id. On success the returned items and events are mapped back, each
     * with a request detail object attached.
     */
    public void requestP2p(Context context, @NonNull final SSWalletTransferModelVO transferModel, final ServiceCallback callback) {
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeRequestP2P;

        WalletTransferRequestDetailDAO walletTransferRequestDetailDAO = new WalletTransferRequestDetailDAO();
        WalletTransferModelDAO walletTransferModelDAO = new WalletTransferModelDAO();

        List<WalletTransferDetailDAO> walletTransferDetailDAOList = new ArrayList<>();
        List<WalletTransferEventDetailDAO> walletTransferEventDetailDAOList = new ArrayList<>();

        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        // The selected card must be non-null even for an event-only request, because its id is
        // always read.
        selectedWalletCardDAO.setCardId(transferModel.getSelectedWalletCard().getCardId());
        walletTransferModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        if (transferModel.getP2pList() != null) {
            for (SSWalletTransferDetailVO ssWalletTransferDetailVO : transferModel.getP2pList()) {
                UserProfileDAO userProfileDAO = new UserProfileDAO();
                WalletTransferDetailDAO walletTransferDetailDAO = new WalletTransferDetailDAO();
                ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();

                walletTransferDetailDAO.setChannelTypeId(ssWalletTransferDetailVO.getChannelType().getId());
                walletTransferDetailDAO.setAmount(ssWalletTransferDetailVO.getAmount());
                walletTransferDetailDAO.setTransferDesc(ssWalletTransferDetailVO.getTransferDesc());
                // Each item must have a user profile with profile settings. Only the wallet id
                // identifies the recipient; name and mobile number are not sent.
                profileSettingsDAO.setWalletId(ssWalletTransferDetailVO.getUserProfile().getProfileSettings().getWalletId());

                userProfileDAO.setProfileSettings(profileSettingsDAO);

                if (ssWalletTransferDetailVO.getTransferRequestDetail() != null) {
                    // Reallocated per item so each linked item gets its own request detail. Items
                    // without a link get none.
                    walletTransferRequestDetailDAO = new WalletTransferRequestDetailDAO();
                    walletTransferRequestDetailDAO.setTransferRequestId(ssWalletTransferDetailVO.getTransferRequestDetail().getTransferRequestId());
                    walletTransferDetailDAO.setTransferRequestDetail(walletTransferRequestDetailDAO);
                }

                walletTransferDetailDAO.setUserProfile(userProfileDAO);

                walletTransferDetailDAOList.add(walletTransferDetailDAO);
            }

            // Set only when the input list is non-null, so a request without P2P items leaves the
            // DAO list unset instead of empty.
            walletTransferModelDAO.setP2pList(walletTransferDetailDAOList);
        }

        if (transferModel.getEventList() != null) {
            for (SSWalletTransferEventDetailVO ssWalletTransferEventDetailVO : transferModel.getEventList()) {
                WalletTransferEventDetailDAO walletTransferEventDetailDAO = new WalletTransferEventDetailDAO();

                walletTransferEventDetailDAO.setEventName(ssWalletTransferEventDetailVO.getEventName());
                walletTransferEventDetailDAO.setEventAmount(ssWalletTransferEventDetailVO.getEventAmount());
                List<WalletTransferDetailDAO> eventTransferDetailDAOList = new ArrayList<>();

                // Each event must have a non-null item list. Event items carry no request detail
                // link, unlike top-level items.
                for (SSWalletTransferDetailVO ssWalletTransferDetailVO : ssWalletTransferEventDetailVO.getP2pList()) {
                    UserProfileDAO userProfileDAO = new UserProfileDAO();
                    WalletTransferDetailDAO walletTransferDetailDAO = new WalletTransferDetailDAO();
                    ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();

                    walletTransferDetailDAO.setChannelTypeId(ssWalletTransferDetailVO.getChannelType().getId());
                    walletTransferDetailDAO.setAmount(ssWalletTransferDetailVO.getAmount());
                    walletTransferDetailDAO.setTransferDesc(ssWalletTransferDetailVO.getTransferDesc());

                    profileSettingsDAO.setWalletId(ssWalletTransferDetailVO.getUserProfile().getProfileSettings().getWalletId());
                    userProfileDAO.setProfileSettings(profileSettingsDAO);
                    walletTransferDetailDAO.setUserProfile(userProfileDAO);

                    eventTransferDetailDAOList.add(walletTransferDetailDAO);
                }

                walletTransferEventDetailDAO.setP2pList(eventTransferDetailDAOList);

                walletTransferEventDetailDAOList.add(walletTransferEventDetailDAO);
            }

            walletTransferModelDAO.setEventList(walletTransferEventDetailDAOList);
        }

        ServiceResultListener serviceResultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError ssError) {
                lastError = handleError(serviceType, ssError, callback);

                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // business errors need no extra handling here
                }

                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultModelObject) {
                onResult(serviceType, resultModelObject);
                WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) resultModelObject;

                List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();
                List<SSWalletTransferEventDetailVO> ssWalletTransferEventDetailVOList = new ArrayList<>();

                SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();

                // Lists are set on the result only when present in the response, so absent lists
                // stay at the VO's default, unlike getRequestHistory, which always sets empty
                // lists.
                if (walletTransferModelDAO.getP2pList() != null) {
                    for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferModelDAO.getP2pList()) {
                        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                        SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                        // Attached to every item even when the response has no request detail, in
                        // which case callers get an empty request detail object instead of null.
                        SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                        ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                        ssWalletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                        ssWalletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                        ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                        ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                        ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                        ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                        if (walletTransferDetailDAO.getTransferRequestDetail() != null) {
                            // For top-level items only id and status come back; the type is mapped
                            // only for event items below.
                            ssWalletTransferRequestDetailVO.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                            ssWalletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                        }

                        ssWalletTransferDetailVO.setTransferRequestDetail(ssWalletTransferRequestDetailVO);
                        ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                        ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);
                    }

                    ssWalletTransferModelVO.setP2pList(ssWalletTransferDetailVOList);
                }

                if (walletTransferModelDAO.getEventList() != null) {
                    for (WalletTransferEventDetailDAO walletTransferEventDetailDAO : walletTransferModelDAO.getEventList()) {
                        SSWalletTransferEventDetailVO ssWalletTransferEventDetailVO = new SSWalletTransferEventDetailVO();
                        List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList1 = new ArrayList<>();

                        ssWalletTransferEventDetailVO.setEventId(walletTransferEventDetailDAO.getEventId());
                        ssWalletTransferEventDetailVO.setEventName(walletTransferEventDetailDAO.getEventName());
                        ssWalletTransferEventDetailVO.setEventAmount(walletTransferEventDetailDAO.getEventAmount());

                        // Each returned event must have a non-null item list, and each item a
                        // profile with settings, because these are read without checks.
                        for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferEventDetailDAO.getP2pList()) {
                            SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                            SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                            SSWalletTransferRequestDetailVO ssWalletTransferRequestDetailVO = new SSWalletTransferRequestDetailVO();
                            SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                            ssWalletTransferDetailVO.setChannelType(ChannelType.fromId(walletTransferDetailDAO.getChannelTypeId()));
                            ssWalletTransferDetailVO.setAmount(walletTransferDetailDAO.getAmount());
                            ssWalletTransferDetailVO.setTransferDesc(walletTransferDetailDAO.getTransferDesc());

                            ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                            ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                            ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                            ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                            if (walletTransferDetailDAO.getTransferRequestDetail() != null) {
                                ssWalletTransferRequestDetailVO.setTransferRequestId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestId());
                                ssWalletTransferRequestDetailVO.setTransferRequestStatus(TransferRequestStatus.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestStatusId()));
                                ssWalletTransferRequestDetailVO.setTransferRequestType(TransferRequestType.fromId(walletTransferDetailDAO.getTransferRequestDetail().getTransferRequestTypeId()));
                            }

                            ssWalletTransferDetailVO.setTransferRequestDetail(ssWalletTransferRequestDetailVO);
                            ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                            ssWalletTransferDetailVOList1.add(ssWalletTransferDetailVO);
                        }

                        ssWalletTransferEventDetailVO.setP2pList(ssWalletTransferDetailVOList1);
                        ssWalletTransferEventDetailVOList.add(ssWalletTransferEventDetailVO);
                    }
                    ssWalletTransferModelVO.setEventList(ssWalletTransferEventDetailVOList);
                }

                onResultOnMainThread(serviceType, ssWalletTransferModelVO, callback);
            }
        };
        ServiceStringCallback serviceStringCallback = new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        };
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletTransferModelDAO, serviceStringCallback, serviceResultListener);
    }

    /**
     * Looks up contacts by mobile number. Only the numbers and the total count are sent. The
     * response gives name, mobile number and wallet id for each matched contact, plus the total
     * and verified counts. Matched contacts then become the stored P2P contact list, keeping any
     * recent transaction times stored for the same numbers.
     */
    public void verifyP2p(Context context, @NonNull final SSWalletTransferModelVO transferModel, final ServiceCallback callback) {
        this.context = context;

        ServiceType serviceType = ServiceType.ServiceTypeVerifyP2P;

        WalletTransferModelDAO walletTransferModelDAO = new WalletTransferModelDAO();
        List<WalletTransferDetailDAO> walletTransferDetailDAOList = new ArrayList<>();

        if (transferModel.getP2pList() != null) {
            // The total count goes into the request only when a list is supplied; with a null list
            // the request carries neither list nor count.
            walletTransferModelDAO.setTotalP2PCount(transferModel.getTotalP2PCount());

            for (SSWalletTransferDetailVO ssWalletTransferDetailVO : transferModel.getP2pList()) {
                WalletTransferDetailDAO walletTransferDetailDAO = new WalletTransferDetailDAO();
                UserProfileDAO userProfileDAO = new UserProfileDAO();

                // Each item must have a user profile; its mobile number is the only field sent for
                // it.
                userProfileDAO.setMobileNo(ssWalletTransferDetailVO.getUserProfile().getMobileNo());
                walletTransferDetailDAO.setUserProfile(userProfileDAO);

                walletTransferDetailDAOList.add(walletTransferDetailDAO);
            }

            walletTransferModelDAO.setP2pList(walletTransferDetailDAOList);
        }

        ServiceResultListener serviceResultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError ssError) {
                lastError = handleError(serviceType, ssError, callback);

                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // business errors need no extra handling here
                }

                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultModelObject) {
                onResult(serviceType, resultModelObject);
                WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) resultModelObject;

                List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();
                List<UserProfileDAO> userProfileDAOList = new ArrayList<>();

                SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();

                // Both counts are copied from the response as they come.
                ssWalletTransferModelVO.setTotalP2PCount(walletTransferModelDAO.getTotalP2PCount());
                ssWalletTransferModelVO.setTotalVerifiedP2PCount(walletTransferModelDAO.getTotalVerifiedP2PCount());

                // The response's list must be non-null. When it is empty, no sync happens, the
                // stored contacts stay as they were, and the result's P2P list stays at its
                // default.
                if (!walletTransferModelDAO.getP2pList().isEmpty()) {
                    for (WalletTransferDetailDAO walletTransferDetailDAO : walletTransferModelDAO.getP2pList()) {
                        SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();

                        ssUserProfileVO.setMobileNo(walletTransferDetailDAO.getUserProfile().getMobileNo());
                        ssUserProfileVO.setFullName(walletTransferDetailDAO.getUserProfile().getFullName());

                        // Each returned contact must have profile settings, because the wallet id
                        // is read without a check.
                        ssProfileSettingsVO.setWalletId(walletTransferDetailDAO.getUserProfile().getProfileSettings().getWalletId());

                        ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);
                        ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                        ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);
                        // Collected so the stored recent transaction times can be carried over
                        userProfileDAOList.add(walletTransferDetailDAO.getUserProfile());
                    }

                    // Stores the response's own profile DAOs, not the VOs, after copying stored
                    // times onto them. For example, a number stamped by an earlier transferP2p
                    // keeps its time after being verified again, while numbers absent from this
                    // response leave the stored list.
                    syncRecentTransactionDateTimes(userProfileDAOList);
                    ssWalletTransferModelVO.setP2pList(ssWalletTransferDetailVOList);
                }

                // The result goes to the caller only after the contact list has been stored, so
                // the caller sees the synced state.
                onResultOnMainThread(serviceType, ssWalletTransferModelVO, callback);
            }
        };
        ServiceStringCallback serviceStringCallback = new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        };
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, walletTransferModelDAO, serviceStringCallback, serviceResultListener);
    }
}
