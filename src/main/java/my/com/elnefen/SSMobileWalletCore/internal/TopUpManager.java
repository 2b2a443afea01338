/*
 * Runs two top-up service calls: starting a top up and checking its status. Each public method
 * copies the caller's view object into a DAO request model and hands it to ServiceLauncher
 * together with a string callback and a result listener. On success, it maps the returned DAO back
 * into a new view object and delivers it to the caller's callback on the main thread. Errors go
 * through handleError, are stored in lastError and are reported with notifyError. The status check
 * also writes into SessionManager: top-up limits, newly bound cards, and the selected card's
 * balance after an approved transaction.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.TopUpDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

import org.junit.Assert;

/**
 * The context, lastError and the dispatch, error and result helpers used by both calls are not
 * declared here and come from BaseServiceHelper.
 */
public class TopUpManager extends BaseServiceHelper {

    // Member Variables
    private static volatile TopUpManager instance = null;

    // Constructors
    public TopUpManager() {
        // Guards against creating a second instance.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Uses double-checked locking. The volatile field makes the object built inside the lock
     * visible to threads that skip the lock, and the second null check stops two threads that both
     * passed the first check from creating two instances. The constructor's assertion fires only
     * when new is called after this method has stored the instance, because a direct new does not
     * set the field.
     */
    public static TopUpManager getInstance() {
        if (instance == null) {
            synchronized (TopUpManager.class) {
                if (instance == null)
                    instance = new TopUpManager();
            }
        }
        return instance;
    }


    /**
     * Service to execute top up of user's wallet fund from sources like credit/debit card, etc.
     */
    public void topUp(Context context, @NonNull SSTopUpModelVO topUpModelVO, @NonNull final ServiceCallback serviceCallback) {
        // The context is kept on the shared instance, so each call replaces the previous one. The
        // top-up detail, its channel type and the selected wallet card must be non-null because
        // they are dereferenced without a check; the top-up method and gateway type are optional.
        this.context = context;
        TopUpDetailDAO topUpDetailDAO = new TopUpDetailDAO();
        topUpDetailDAO.setChannelTypeId(topUpModelVO.getTopUpDetail().getChannelType().getId());
        topUpDetailDAO.setAmount(topUpModelVO.getTopUpDetail().getAmount());
        topUpDetailDAO.setProcessingFee(topUpModelVO.getTopUpDetail().getProcessingFee());
        if (topUpModelVO.getTopUpDetail().getTopUpMethod() != null) {
            topUpDetailDAO.setTopUpMethod(topUpModelVO.getTopUpDetail().getTopUpMethod().getId());
        }
        if (topUpModelVO.getTopUpDetail().getGatewayType() != null) {
            topUpDetailDAO.setGatewayTypeId(topUpModelVO.getTopUpDetail().getGatewayType().getId());
        }

        // For the Napas gateway, the device IP is included in the top up detail
        if (topUpModelVO.getTopUpDetail().getGatewayType() == SSMobileWalletCoreEnumType.GatewayType.GatewayTypeNapas) {
            // Reached only for the Napas gateway; a null gateway type fails the == check, so no IP
            // is set in that case.
            topUpDetailDAO.setDeviceIp(SdkHelper.getLocalIpAddress(true));
        }

        // The card fields, CVV included, are copied only when the caller supplied a card;
        // otherwise the request carries no card.
        if (topUpModelVO.getTopUpDetail().getCreditDebitCard() != null) {
            WalletCardDAO walletCardDAO = new WalletCardDAO();
            walletCardDAO.setCardHolderName(topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardHolderName());
            walletCardDAO.setCardNumber(topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardNumber());
            walletCardDAO.setExpiryDate(topUpModelVO.getTopUpDetail().getCreditDebitCard().getExpiryDate());
            walletCardDAO.setCvv(topUpModelVO.getTopUpDetail().getCreditDebitCard().getCvv());
            walletCardDAO.setBankId(topUpModelVO.getTopUpDetail().getCreditDebitCard().getBankId());
            walletCardDAO.setCardId(topUpModelVO.getTopUpDetail().getCreditDebitCard().getCardId());
            walletCardDAO.setProfileId(topUpModelVO.getTopUpDetail().getCreditDebitCard().getProfileId());
            walletCardDAO.setIssuedDate(topUpModelVO.getTopUpDetail().getCreditDebitCard().getIssuedDate());
            walletCardDAO.setBindCardCharge(topUpModelVO.getTopUpDetail().getCreditDebitCard().isBindCardCharge());
            topUpDetailDAO.setCreditDebitCard(walletCardDAO);
        }
        // The location is read from SdkHelper's location handler at call time and attached to
        // every top-up request.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
        topUpDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        // Only the card ID of the selected wallet card is sent.
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(topUpModelVO.getSelectedWalletCard().getCardId());


        TopUpModelDAO topUpModelDAO = new TopUpModelDAO();
        topUpModelDAO.setTopUpDetail(topUpDetailDAO);
        topUpModelDAO.setSelectedWalletCard(selectedWalletCardDAO);
        ServiceLauncher.startServiceWithCallbacks(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUp, topUpModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }

        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError ssError) {
                // First check if the service has any exception
                lastError = handleError(serviceType, ssError, serviceCallback);
                lastError.getType();
                // lastError is a field of the shared instance, so it holds the error from
                // whichever of this manager's calls failed last.
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                // response from top up service call
                onResult(serviceType, result);
                // The result must be a TopUpModelDAO, or the cast fails. onResult receives the raw
                // DAO before it is mapped.
                TopUpModelDAO topUpModelDAO = (TopUpModelDAO) result;
                SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();
                SSTopUpDetailVO topUpDetailVO = new SSTopUpDetailVO();
                SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();

                // Only the amount, channel type and top-up method are mapped back; the processing
                // fee and card sent in the request do not appear in the returned view object.
                if (topUpModelDAO.getTopUpDetail() != null) {
                    topUpDetailVO.setAmount(topUpModelDAO.getTopUpDetail().getAmount());
                    topUpDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(topUpModelDAO.getTopUpDetail().getChannelTypeId()));
                    topUpDetailVO.setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType.fromId(topUpModelDAO.getTopUpDetail().getTopUpMethod()));
                    topUpModelVO.setTopUpDetail(topUpDetailVO);
                }

                if (topUpModelDAO.getSelectedWalletCard() != null) {
                    selectedWalletCardVO.setCardId(topUpModelDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCardVO.setCardBalance(topUpModelDAO.getSelectedWalletCard().getCardBalance());
                    topUpModelVO.setSelectedWalletCard(selectedWalletCardVO);
                }

                // These values are copied without null checks, so an absent gateway URL, ID,
                // PayNow QR or OTP flag is passed on exactly as the service returned it.
                topUpModelVO.setGatewayRequestUrl(topUpModelDAO.getGatewayRequestUrl());
                topUpModelVO.setGatewayBaseUrl(topUpModelDAO.getGatewayBaseUrl());
                topUpModelVO.setTransactionRequestId(topUpModelDAO.getTransactionRequestId());
                topUpModelVO.setTransactionId(topUpModelDAO.getTransactionId());
                topUpModelVO.setPayNowQR(topUpModelDAO.getPayNowQR()); //Paynow QR code
                topUpModelVO.setOtpValidationRequied(topUpModelDAO.isOtpValidationRequired());
                // The caller receives the new view object, not the DAO, on the main thread.
                onResultOnMainThread(serviceType, topUpModelVO, serviceCallback);
            }
        });

    }

    /**
     * Service to check the status of a top up.
     */
    public void checkTopUpStatus(Context context, @NonNull SSTopUpModelVO topUpModelVO, @NonNull final ServiceCallback serviceCallback) {
        // Only the async flag, the two transaction IDs, the top-up method and the selected card's
        // ID are sent. The selected wallet card must be non-null because its ID is read directly.
        this.context = context;

        TopUpModelDAO topUpModelDAO = new TopUpModelDAO();
        topUpModelDAO.setAsyncCheck(topUpModelVO.isAsyncCheck());
        topUpModelDAO.setTransactionId(topUpModelVO.getTransactionId());
        topUpModelDAO.setTransactionRequestId(topUpModelVO.getTransactionRequestId());
        topUpModelDAO.setTopUpMethod(topUpModelVO.getTopUpMethod());
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(topUpModelVO.getSelectedWalletCard().getCardId());
        topUpModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUpCheckStatus, topUpModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }

        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError ssError) {
                // First check if the service has any exception
                lastError = handleError(serviceType, ssError, serviceCallback);
                lastError.getType();
                notifyError(serviceType, lastError, serviceCallback);
            }

            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                // response from topup check status service call
                onResult(serviceType, result);
                // The result must be a TopUpModelDAO, or the cast fails. onResult receives it
                // before any mapping or cache update.
                TopUpModelDAO topUpModelDAO = (TopUpModelDAO) result;
                SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();
                // This runs before the status block below, which passes this card to
                // updateWalletCardBalance. If the DAO has no selected card, that call receives
                // null instead.
                if (topUpModelDAO.getSelectedWalletCard() != null) {
                    SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                    selectedWalletCard.setCardId(topUpModelDAO.getSelectedWalletCard().getCardId());
                    selectedWalletCard.setCardBalance(topUpModelDAO.getSelectedWalletCard().getCardBalance());
                    topUpModelVO.setSelectedWalletCard(selectedWalletCard);
                }
                // Limits returned by the service are cached in SessionManager as well as returned.
                // A null limit leaves the cached value untouched.
                if (topUpModelDAO.getMaxTopUpAmount() != null) {
                    SessionManager.getInstance().setMaxTopUpAmount(topUpModelDAO.getMaxTopUpAmount());
                    topUpModelVO.setMaxTopUpAmount(topUpModelDAO.getMaxTopUpAmount());
                }
                if (topUpModelDAO.getMinTopUpAmount() != null) {
                    SessionManager.getInstance().setMinTopUpAmount(topUpModelDAO.getMinTopUpAmount());
                    topUpModelVO.setMinTopUpAmount(topUpModelDAO.getMinTopUpAmount());
                }
                if (topUpModelDAO.getTopUpDetail() != null) {
                    SSTopUpDetailVO topUpDetailVO = new SSTopUpDetailVO();
                    topUpDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(topUpModelDAO.getTopUpDetail().getChannelTypeId()));
                    topUpDetailVO.setAmount(topUpModelDAO.getTopUpDetail().getAmount());
                    topUpDetailVO.setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType.fromId(topUpModelDAO.getTopUpDetail().getTopUpMethod()));
                    topUpDetailVO.setProcessingFee(topUpModelDAO.getTopUpDetail().getProcessingFee());
                    topUpDetailVO.setBindCardRequestFailed(topUpModelDAO.getTopUpDetail().getBindCardRequestFailed());
                    // A card with a non-empty ID is wrapped in a view object. If SessionManager
                    // does not yet list it, the card is appended to the cached list, the list is
                    // stored back, and BindCardHandler records the DAO, so a card reported again
                    // on a later check is added only once.
                    if (topUpModelDAO.getTopUpDetail().getCreditDebitCard() != null &&
                            !StringFormatUtil.isEmptyString(topUpModelDAO.getTopUpDetail().getCreditDebitCard().getCardId())) {

                        WalletCardDAO walletCardDAO = topUpModelDAO.getTopUpDetail().getCreditDebitCard();
                        SSWalletCardVO walletCardVO = new SSWalletCardVO(walletCardDAO);

                        if (SessionManager.getInstance().findWalletCardInList(topUpModelDAO.getTopUpDetail().getCreditDebitCard().getCardId()) == null) {
                            List<SSWalletCardVO> allWalletCardVOs = SessionManager.getInstance().getAllWalletCards();
                            allWalletCardVOs.add(walletCardVO);
                            SessionManager.getInstance().setAllWalletCards(allWalletCardVOs);

                            BindCardHandler.getInstance().addWalletCard(walletCardDAO);
                        }
                        topUpDetailVO.setCreditDebitCard(walletCardVO);
                    }
                    topUpModelVO.setTopUpDetail(topUpDetailVO);
                }
                // Transaction IDs are copied only when present, so absent ones stay unset in the
                // returned object.
                if (topUpModelDAO.getTransactionId() != null) {
                    topUpModelVO.setTransactionId(topUpModelDAO.getTransactionId());
                }
                if (topUpModelDAO.getStatus() != null) {
                    SSStatusVO statusVO = new SSStatusVO();
                    statusVO.setCode(topUpModelDAO.getStatus().getCode());
                    statusVO.setMessage(topUpModelDAO.getStatus().getMessage());
                    topUpModelVO.setStatus(statusVO);

                    // The cached balance is updated only when the status code maps to Approved;
                    // any other status leaves it unchanged.
                    if (SSMobileWalletCoreEnumType.TransactionStatusType.fromId(statusVO.getCode()) == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                        //update wallet card balance
                        SessionManager.getInstance().updateWalletCardBalance(topUpModelVO.getSelectedWalletCard());
                        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()
                                && topUpModelVO.getSelectedWalletCard() != null
                                && SessionManager.getInstance().getWalletCardByCardId(topUpModelVO.getSelectedWalletCard().getCardId()) != null) {
                            // The debug line looks the card up again, so it is skipped if the card
                            // is not in the cache.
                            SdkRuntime.getLogger().debug("TopUpModel===== updated wallet card balance to " + SessionManager.getInstance().getWalletCardByCardId(topUpModelVO.getSelectedWalletCard().getCardId()).getCardBalance());
                        }
                    }
                }
                if (topUpModelDAO.getTransactionRequestId() != null) {
                    topUpModelVO.setTransactionRequestId(topUpModelDAO.getTransactionRequestId());
                }

                // The status result reaches the caller only after all SessionManager updates above
                // have been made.
                onResultOnMainThread(serviceType, topUpModelVO, serviceCallback);
            }

        });
    }

}
