/*
 * Runs the supplementary-card operations (link, unlink, configure) and a sub-partner merchant list
 * query for the wallet SDK. Each public method copies the caller's VO into a request DAO and
 * passes it to ServiceLauncher with two callbacks: a string callback that routes raw payloads
 * through dispatchString, and a result listener. On success, the listener updates two caches:
 * SessionManager's list of SSUserProfileVO and SdkConfigHolder's list of supplementary-card
 * UserProfileDAO. It then returns the result through onResultOnMainThread. On failure it runs
 * handleError and then notifyError. One shared instance serves every caller, so the context and
 * lastError fields are overwritten by each call.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

/**
 * The SupplementCardManager has all the operations for Supplement Card service of SSMobileWalletSDK.
 */
public class SupplementCardManager extends BaseServiceHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile SupplementCardManager sInstance = null;

    /**
     * Returns an instance of this class. Use this method to get a singleton instance of SupplementCardManager.
     *
     * @return SupplementCardManager.
     */
    public static SupplementCardManager getInstance() {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (SupplementCardManager.class) {
                if (sInstance == null) {
                    sInstance = new SupplementCardManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, but the assertion throws an AssertionError if an instance has
     * already been published. Inside getInstance it passes because sInstance is still null while
     * the constructor runs, so a direct new after getInstance fails.
     */
    public SupplementCardManager() {
        super();
        Assert.assertTrue("Duplication of singleton instance", sInstance == null);
    }

    // set the supplement card wallet status to "Active" in cachedWalletList
    private void activateSupplementCard(String memberWalletId) {

        // Finds the first cached supplementary-card profile whose wallet id equals memberWalletId,
        // ignoring case, and sets its card status id to Active in place. An SSError from
        // SdkConfigHolder is swallowed, so the cache update is skipped silently.
        try {
            // This empty default only matters when no list is cached. In that case the holder is
            // given this empty list at the end, so afterwards the holder's list is non-null.
            List<UserProfileDAO> supCardWalletProfileDAOList = new ArrayList<UserProfileDAO>();
            if (null != SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                supCardWalletProfileDAOList = SdkConfigHolder.getInstance().getSupplementaryWalletCardList();
                for (UserProfileDAO userProfileDAO : supCardWalletProfileDAOList) {
                    String supCardWalletId = userProfileDAO.getProfileSettings().getWalletId();
                    if (supCardWalletId.equalsIgnoreCase(memberWalletId)) {

                        // update supplement card status in cachedWalletList
                        userProfileDAO.getProfileSettings().getSupplementCard().setCardStatusTypeId(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeActive.getId());
                        break;
                    }
                }
            }
            // When a list was cached, this writes back the same list object that was just mutated,
            // not a copy.
            SdkConfigHolder.getInstance().setSupplementaryWalletCardList(supCardWalletProfileDAOList);
        } catch (SSError ssError) {
            //Do nothing
        }
    }

    /**
     * Maps each merchant DAO to a VO, copying four fields: mid, business registration name, shop
     * logo and shop name. A null input returns null, and an empty input returns an empty list.
     */
    private List<SSMerchantDetailVO> toMerchantDetailVOs(List<MerchantDetailDAO> merchantDetailDAOList) {
        if (null != merchantDetailDAOList) {
            List<SSMerchantDetailVO> merchantDetailVOList = new ArrayList<>();
            for (MerchantDetailDAO merchantDetailDAO : merchantDetailDAOList) {
                SSMerchantDetailVO merchantDetailVO = new SSMerchantDetailVO();
                merchantDetailVO.setMid(merchantDetailDAO.getMid());
                merchantDetailVO.setBusinessRegName(merchantDetailDAO.getBusinessRegName());
                merchantDetailVO.setShopLogo(merchantDetailDAO.getShopLogo());
                merchantDetailVO.setShopName(merchantDetailDAO.getShopName());
                merchantDetailVOList.add(merchantDetailVO);
            }
            return merchantDetailVOList;
        } else {
            return null;
        }
    }


    /**
     * This method will link a supplement card against main wallet account
     */
    public void linkSupplementCard(final Context context, @NonNull final SSUpdateProfileModelVO ssUpdateProfileModelVO, final ServiceCallback serviceCallback) {
        // Stored in a field shared by all calls, because the manager is a singleton.
        this.context = context;

        // This service type selects the link operation in ServiceLauncher and is passed back to
        // every callback.
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLinkSupCard;

        // Construct request data
        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        UserProfileDAO userProfileDAO = new UserProfileDAO();
        ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        WalletCardDAO supplementCardDAO = new WalletCardDAO();

        //DAO - supplementCard
        if (null != ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard()) {
            supplementCardDAO.setCardSerialNo(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
            profileSettingsDAO.setSupplementCard(supplementCardDAO);
        }
        //DAO - supplementQR
        if (null != ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementQR()) {
            profileSettingsDAO.setIdentificationNo(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getIdentificationNo());
            profileSettingsDAO.setFullName(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getFullName());
            profileSettingsDAO.setSupplementQR(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementQR());
        }
        //DAO - walletId
        profileSettingsDAO.setWalletId(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getWalletId());

        // The wallet id, set just above, is always sent, even when neither the card nor the QR is
        // present.
        userProfileDAO.setProfileSettings(profileSettingsDAO);
        updateProfileModelDAO.setUserProfile(userProfileDAO);


        // The string callback receives the raw path and payload and delegates to dispatchString.
        // The listener receives the parsed result or the error.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, updateProfileModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }
                , new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object errorOrResult) {
                        // onResult sees the raw service result before any cache is changed.
                        onResult(serviceType, errorOrResult);

                        //Construct response data:
                        if (null != SessionManager.getInstance().getUserProfileList()) {
                            // This is the live session list, edited in place and then set back.
                            List<SSUserProfileVO> cachedUserProfileList = SessionManager.getInstance().getUserProfileList();

                            // There is no break, so every cached profile whose wallet id matches,
                            // ignoring case, is marked Active, not just the first. Each match must
                            // have a supplement card, or the call below would dereference null.
                            for (SSUserProfileVO ssUserProfileVO : cachedUserProfileList) {
                                if (ssUserProfileVO.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsDAO.getWalletId())) {
                                    //activate supplement card
                                    ssUserProfileVO.getProfileSettings().getSupplementCard().setCardStatusType(SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeActive);
                                }
                            }
                            SessionManager.getInstance().setUserProfileList(cachedUserProfileList);
                            // Mirrors the activation in SdkConfigHolder's DAO cache. This runs
                            // only when the session list is non-null, so both caches change
                            // together or neither does.
                            activateSupplementCard(profileSettingsDAO.getWalletId());
                        }

                        // The caller receives the raw service result, not a converted VO.
                        onResultOnMainThread(serviceType, errorOrResult, serviceCallback);

                    }

                    @Override
                    public void onServiceError(final SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // handleError turns the SSError into the error kept in lastError;
                        // notifyError then delivers that error to the callback.
                        lastError = handleError(serviceType, error, serviceCallback);

                        SSErrorType errorType = lastError.getType();

                        notifyError(serviceType, lastError, serviceCallback);
                    }
                });
    }


    /**
     * This method will unlink a supplement card from main wallet account
     */
    public void unlinkSupplementCard(final Context context, @NonNull final SSUpdateProfileModelVO ssUpdateProfileModelVO, final ServiceCallback serviceCallback) {
        // Shared field, overwritten on each call.
        this.context = context;

        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnlinkSupCard;

        // Construct request data
        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        UserProfileDAO userProfileDAO = new UserProfileDAO();
        ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        WalletCardDAO supplementCardDAO = new WalletCardDAO();

        //DAO - supplementCard
        if (null != ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard()) {
            // Only the serial number identifies the card to unlink. Unlike linking, no QR or
            // identity fields are sent.
            supplementCardDAO.setCardSerialNo(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
            profileSettingsDAO.setSupplementCard(supplementCardDAO);
        }
        //DAO - walletId
        profileSettingsDAO.setWalletId(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getWalletId());


        userProfileDAO.setProfileSettings(profileSettingsDAO);
        updateProfileModelDAO.setUserProfile(userProfileDAO);

        // Uses the same dispatch pattern as linking, with the unlink service type.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, updateProfileModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }
                , new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object errorOrResult) {
                        onResult(serviceType, errorOrResult);

                        //Construct response data:
                        List<SSUserProfileVO> cachedUserProfileList = new ArrayList<>(SessionManager.getInstance().getUserProfileList());

                        // The loop walks a copy of the session list so that removing from the live
                        // list on the next line does not break the iteration. The loop stops at
                        // the first wallet id match, ignoring case.
                        for (SSUserProfileVO ssUserProfileVO : cachedUserProfileList) {
                            if (ssUserProfileVO.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsDAO.getWalletId())) {
                                // Removes from the live SessionManager list, not from the copy
                                // being iterated.
                                SessionManager.getInstance().getUserProfileList().remove(ssUserProfileVO);
                                // Also drops the matching DAO from SdkConfigHolder's
                                // supplementary-card cache, so the two caches stay consistent.
                                removeCachedProfile(profileSettingsDAO.getWalletId());
                                break;
                            }
                        }

                        // As in linking, the raw service result is passed to the caller.
                        onResultOnMainThread(serviceType, errorOrResult, serviceCallback);

                    }

                    @Override
                    public void onServiceError(final SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, serviceCallback);

                        SSErrorType errorType = lastError.getType();

                        notifyError(serviceType, lastError, serviceCallback);
                    }
                });
    }


    /**
     * This method is to configure supplement card
     */
    public void configureSupplementCard(final Context context, @NonNull final SSUpdateProfileModelVO ssUpdateProfileModelVO, final ServiceCallback serviceCallback) {
        // Shared field, overwritten on each call.
        this.context = context;

        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeConfigureSupCard;

        // Construct request data
        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        UserProfileDAO userProfileDAO = new UserProfileDAO();
        ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        WalletCardDAO supplementCardDAO = new WalletCardDAO();
        List<MerchantCategoryDAO> supportedMerchantCategoryDAOList = new ArrayList<>();


        if (null != ssUpdateProfileModelVO.getUserProfile().getProfileSettings()) {
            // Copies the spending limits and the three enable flags (top-up, agent top-up, P2P)
            // into the request.
            profileSettingsDAO.setMaxDailyLimit(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getMaxDailyLimit());
            profileSettingsDAO.setMaxTxnLimit(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getMaxTxnLimit());
            profileSettingsDAO.setTopUpEnable(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().isTopUpEnable());
            profileSettingsDAO.setAgentTopUpEnable(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().isAgentTopUpEnable());
            profileSettingsDAO.setP2pEnable(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().isP2pEnable());
        }
        // Categories are sent only when the list is non-null and non-empty; otherwise the
        // request's category list stays unset. For example, two categories produce two DAOs, each
        // carrying an id, a daily limit and a per-transaction limit. Category names are not sent.
        if (null != ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() && !ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList().isEmpty()) {
            for (SSMerchantCategoryVO merchantCategory : ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                MerchantCategoryDAO merchantCategoryDAO = new MerchantCategoryDAO();
                merchantCategoryDAO.setMerchantCategoryId(merchantCategory.getMerchantCategoryId());
                merchantCategoryDAO.setMaxDailyLimit(merchantCategory.getMaxDailyLimit());
                merchantCategoryDAO.setMaxTxnLimit(merchantCategory.getMaxTxnLimit());
                supportedMerchantCategoryDAOList.add(merchantCategoryDAO);
            }
            profileSettingsDAO.setSupportedMerchantCategoryList(supportedMerchantCategoryDAOList);
        }
        profileSettingsDAO.setWalletId(ssUpdateProfileModelVO.getUserProfile().getProfileSettings().getWalletId());

        userProfileDAO.setProfileSettings(profileSettingsDAO);
        updateProfileModelDAO.setUserProfile(userProfileDAO);


        // Same dispatch pattern; the success path then rebuilds a VO from the server's response
        // and merges it into both caches.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, updateProfileModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }
                , new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object errorOrResult) {
                        // onResult runs on the raw result before the cast and the cache merge.
                        onResult(serviceType, errorOrResult);

                        //Construct response data:
                        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) errorOrResult;
                        // The response is converted into a new VO rather than reusing the caller's
                        // request VO.
                        SSUpdateProfileModelVO ssUpdateProfileModelVO = new SSUpdateProfileModelVO();

                        SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();
                        // The card VO is always created and attached, so the response profile has
                        // a non-null supplement card even if the server returned none. The merge
                        // below relies on this when it sets balance and status.
                        SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
                        List<SSMerchantCategoryVO> supportedSSMerchantCategoryVOList = new ArrayList<>();

                        // From the server's card, only the serial number and balance are taken.
                        if (null != updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard()) {
                            ssWalletCardVO.setCardSerialNo(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo());
                            ssWalletCardVO.setCardBalance(updateProfileModelDAO.getUserProfile().getProfileSettings().getSupplementCard().getCardBalance());
                        }
                        // Unlike the request side, the response category list includes merchant
                        // category names.
                        if (null != updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() && !updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList().isEmpty()) {
                            for (MerchantCategoryDAO merchantCategory : updateProfileModelDAO.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                                SSMerchantCategoryVO merchantCategoryVO = new SSMerchantCategoryVO();
                                merchantCategoryVO.setMerchantCategoryId(merchantCategory.getMerchantCategoryId());
                                merchantCategoryVO.setMerchantCategoryName(merchantCategory.getMerchantCategoryName());
                                merchantCategoryVO.setMaxTxnLimit(merchantCategory.getMaxTxnLimit());
                                merchantCategoryVO.setMaxDailyLimit(merchantCategory.getMaxDailyLimit());
                                supportedSSMerchantCategoryVOList.add(merchantCategoryVO);
                            }
                        }
                        // Copies the server's limits and flags into the response VO.
                        if (null != updateProfileModelDAO.getUserProfile().getProfileSettings()) {
                            ssProfileSettingsVO.setMaxDailyLimit(updateProfileModelDAO.getUserProfile().getProfileSettings().getMaxDailyLimit());
                            ssProfileSettingsVO.setMaxTxnLimit(updateProfileModelDAO.getUserProfile().getProfileSettings().getMaxTxnLimit());
                            ssProfileSettingsVO.setTopUpEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isTopUpEnable());
                            ssProfileSettingsVO.setAgentTopUpEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isAgentTopUpEnable());
                            ssProfileSettingsVO.setP2pEnable(updateProfileModelDAO.getUserProfile().getProfileSettings().isP2pEnable());
                        }
                        // When the server returns no categories, this sets an empty list rather
                        // than leaving the field unset.
                        ssProfileSettingsVO.setSupportedMerchantCategoryList(supportedSSMerchantCategoryVOList);
                        ssProfileSettingsVO.setSupplementCard(ssWalletCardVO);
                        // The wallet id and full name from the response are provisional; the merge
                        // below replaces them with cached values when a cached profile matches.
                        ssProfileSettingsVO.setWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                        ssProfileSettingsVO.setFullName(updateProfileModelDAO.getUserProfile().getProfileSettings().getFullName());
                        ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

                        //Update Session
                        List<SSUserProfileVO> cachedUserProfileList = new ArrayList<>(SessionManager.getInstance().getUserProfileList());
                        // A new list is built in the same order as the cache, with the matching
                        // entry replaced by the response VO and every other entry kept as is.
                        List<SSUserProfileVO> updatedUserProfileList = new ArrayList<>();
                        for (SSUserProfileVO cachedSSUserProfileVO : cachedUserProfileList) {
                            // For a matching wallet id (ignoring case), the listed fields keep
                            // their cached values over the response. For example, if the server
                            // reports a card balance of 50 and the cache holds 20, the merged
                            // profile shows 20. Status, shared-balance flag and account type also
                            // come from the cache. The full name comes from the cached profile's
                            // own getFullName, not from its settings.
                            if (cachedSSUserProfileVO.getProfileSettings().getWalletId().equalsIgnoreCase(ssUserProfileVO.getProfileSettings().getWalletId())) {
                                //Important fields and non-update-able fields will copy from cached profile
                                ssUserProfileVO.getProfileSettings().setWalletId(cachedSSUserProfileVO.getProfileSettings().getWalletId());
                                ssUserProfileVO.getProfileSettings().setFullName(cachedSSUserProfileVO.getFullName());
                                ssUserProfileVO.getProfileSettings().getSupplementCard().setCardBalance(cachedSSUserProfileVO.getProfileSettings().getSupplementCard().getCardBalance());
                                ssUserProfileVO.getProfileSettings().setWalletAccountType(cachedSSUserProfileVO.getProfileSettings().getWalletAccountType());
                                ssUserProfileVO.getProfileSettings().getSupplementCard().setSharedBalance(cachedSSUserProfileVO.getProfileSettings().getSupplementCard().isSharedBalance());
                                ssUserProfileVO.getProfileSettings().getSupplementCard().setCardStatusType(cachedSSUserProfileVO.getProfileSettings().getSupplementCard().getCardStatusType());
                                // There is no break, so if several cached entries match, the same
                                // response VO is added once for each match.
                                updatedUserProfileList.add(ssUserProfileVO);
                            } else {
                                updatedUserProfileList.add(cachedSSUserProfileVO);
                            }
                        }
                        // The rebuilt list replaces the session list. Code holding the old list
                        // keeps the pre-merge entries.
                        SessionManager.getInstance().setUserProfileList(updatedUserProfileList);

                        // update supplement card configuration in cachedWalletList
                        updateCachedProfile(updateProfileModelDAO.getUserProfile());

                        // If no cached profile matched, the caller receives the response values
                        // unmerged.
                        ssUpdateProfileModelVO.setUserProfile(ssUserProfileVO);
                        // Unlike link and unlink, the caller receives a converted
                        // SSUpdateProfileModelVO, not the raw result.
                        onResultOnMainThread(serviceType, ssUpdateProfileModelVO, serviceCallback);

                    }

                    @Override
                    public void onServiceError(final SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, serviceCallback);

                        SSErrorType errorType = lastError.getType();

                        notifyError(serviceType, lastError, serviceCallback);
                    }
                });
    }


    /**
     * This method is to get sub partner merchant list
     */
    public void getSubPartnerMerchantList(final Context context, @NonNull final SSMerchantModelVO ssMerchantModelVO, @NonNull final ServiceCallback serviceCallback) {
        // Shared field, overwritten on each call.
        this.context = context;

        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetSubPartnerMerchantList;

        // Construct request data
        MerchantListModelDAO merchantListModelDAO = new MerchantListModelDAO();
        // Paging and search text map one-to-one from the VO. The VO's getSearchText becomes the
        // DAO's search string.
        merchantListModelDAO.setItemsPerPage(ssMerchantModelVO.getItemsPerPage());
        merchantListModelDAO.setPagingNo(ssMerchantModelVO.getPagingNo());
        merchantListModelDAO.setSearchString(ssMerchantModelVO.getSearchText());

        // busy is set only for later pages, pagingNo 2 or more. A first-page request (1, or 0 and
        // below) leaves busy unchanged.
        if (ssMerchantModelVO.getPagingNo() > 1) {
            busy = true;
        }

        // Same dispatch pattern; the success path converts the result into a new
        // SSMerchantModelVO.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, merchantListModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }
                , new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(final SSMobileWalletCoreEnumType.ServiceType serviceType, Object errorOrResult) {
                        onResult(serviceType, errorOrResult);

                        //Construct response data:
                        MerchantListModelDAO merchantListModelDAO = (MerchantListModelDAO) errorOrResult;
                        // A fresh VO is built from the response, so it does not carry over the
                        // caller's search text.
                        SSMerchantModelVO ssMerchantModelVO = new SSMerchantModelVO();
                        ssMerchantModelVO.setItemsPerPage(merchantListModelDAO.getItemsPerPage());
                        ssMerchantModelVO.setPagingNo(merchantListModelDAO.getPagingNo());
                        // The caller uses this flag from the server to decide whether another page
                        // can be requested.
                        ssMerchantModelVO.setLoadMoreAvailable(merchantListModelDAO.isLoadMoreAvailable());

                        List<SSMerchantCategoryVO> supportedSSMerchantCategoryVOList = new ArrayList<>();
                        // The category list is set only when the server returns at least one
                        // category; otherwise the VO's default list is left in place.
                        if (null != merchantListModelDAO.getSupportedMerchantCategoryList() && !merchantListModelDAO.getSupportedMerchantCategoryList().isEmpty()) {
                            for (MerchantCategoryDAO merchantCategoryDAO : merchantListModelDAO.getSupportedMerchantCategoryList()) {
                                SSMerchantCategoryVO merchantCategoryVO = new SSMerchantCategoryVO();
                                merchantCategoryVO.setMerchantCategoryId(merchantCategoryDAO.getMerchantCategoryId());
                                merchantCategoryVO.setMerchantCategoryName(merchantCategoryDAO.getMerchantCategoryName());
                                merchantCategoryVO.setMaxTxnLimit(merchantCategoryDAO.getMaxTxnLimit());
                                merchantCategoryVO.setMaxDailyLimit(merchantCategoryDAO.getMaxDailyLimit());
                                supportedSSMerchantCategoryVOList.add(merchantCategoryVO);
                            }
                            ssMerchantModelVO.setSupportedMerchantCategoryList(supportedSSMerchantCategoryVOList);
                        }

                        // The converted VO, not the raw DAO, is delivered on the main thread.
                        onResultOnMainThread(serviceType, ssMerchantModelVO, serviceCallback);
                    }

                    @Override
                    public void onServiceError(final SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, serviceCallback);

                        SSErrorType errorType = lastError.getType();

                        notifyError(serviceType, lastError, serviceCallback);
                    }
                });
    }


    // update supplement card configuration in cachedWalletList
    private void updateCachedProfile(UserProfileDAO userProfileDAO) {
        // Rebuilds SdkConfigHolder's list: each entry whose wallet id matches, ignoring case, is
        // replaced by the given response DAO after protected fields are copied into it from the
        // cached entry. The response DAO itself is mutated. An SSError from the holder is
        // swallowed.
        try {
            // If nothing was cached, this empty list is what gets stored.
            List<UserProfileDAO> supCardWalletProfileDAOList = new ArrayList<UserProfileDAO>();
            if (null != SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                for (UserProfileDAO supCardWalletProfileDAO : SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {

                    // For a match, the given DAO must carry a supplement card, since its balance,
                    // shared flag and card account type are set from the cache. This copies the
                    // account type id and card account type id, where the session merge copies the
                    // account type and card status.
                    if (supCardWalletProfileDAO.getProfileSettings().getWalletId().equalsIgnoreCase(userProfileDAO.getProfileSettings().getWalletId())) {
                        //Important fields and non-update-able fields will copy from cached profile
                        userProfileDAO.getProfileSettings().setWalletId(supCardWalletProfileDAO.getProfileSettings().getWalletId());
                        userProfileDAO.getProfileSettings().setFullName(supCardWalletProfileDAO.getFullName());
                        userProfileDAO.getProfileSettings().getSupplementCard().setCardBalance(supCardWalletProfileDAO.getProfileSettings().getSupplementCard().getCardBalance());
                        userProfileDAO.getProfileSettings().setWalletAccountTypeId(supCardWalletProfileDAO.getProfileSettings().getWalletAccountTypeId());
                        userProfileDAO.getProfileSettings().getSupplementCard().setSharedBalance(supCardWalletProfileDAO.getProfileSettings().getSupplementCard().isSharedBalance());
                        userProfileDAO.getProfileSettings().getSupplementCard().setCardAccountTypeId(supCardWalletProfileDAO.getProfileSettings().getSupplementCard().getCardAccountTypeId());
                        supCardWalletProfileDAOList.add(userProfileDAO);
                    } else {
                        supCardWalletProfileDAOList.add(supCardWalletProfileDAO);
                    }
                }
            }
            // Replaces the holder's list with the rebuilt one, keeping the original order.
            SdkConfigHolder.getInstance().setSupplementaryWalletCardList(supCardWalletProfileDAOList);
        } catch (SSError ssError) {
            //Do nothing
        }
    }


    // remove supplement card wallet profile from cachedWalletList
    private void removeCachedProfile(String memberWalletId) {

        // Removes the first cached supplementary profile whose wallet id equals memberWalletId,
        // ignoring case. If no list is cached, or nothing matches, nothing changes. An SSError is
        // swallowed.
        try {
            if (null != SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                for (UserProfileDAO userProfileDAO : SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                    String supCardWalletId = userProfileDAO.getProfileSettings().getWalletId();
                    if (supCardWalletId.equalsIgnoreCase(memberWalletId)) {
                        // The loop breaks straight after removing, because continuing a for-each
                        // over a list just modified would throw ConcurrentModificationException.
                        SdkConfigHolder.getInstance().getSupplementaryWalletCardList().remove(userProfileDAO);
                        break;
                    }
                }
            }
        } catch (SSError ssError) {
            //Do nothing
        }
    }

}
