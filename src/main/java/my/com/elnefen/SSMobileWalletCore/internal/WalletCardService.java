/*
 * Sends card requests for a wallet user: issuing a card, activating it, changing or resetting its
 * PIN, changing its credit limit and viewing its full details. Each public method copies the
 * caller's value objects into fresh DAO request models, adds certificate and encrypted fields
 * where the service needs them, and hands the model to ServiceLauncher with a string callback and
 * a result listener. On success the response DAO is mapped back into new value objects and
 * delivered through onResultOnMainThread; on failure the error goes through handleError and then
 * notifyError. The class is a lazily created singleton, so the inherited context and lastError
 * fields are shared by every call and hold the values from the most recent one.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardStatusType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletSDK.common.WalletSdkSecurityUtil;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

/**
 * WalletCard Service
 */
public class WalletCardService extends BaseServiceHelper
{
    //============================================================================================
    // Variables
    //============================================================================================
    private static volatile WalletCardService instance20;

    //============================================================================================
    // Constructors
    //============================================================================================
    public WalletCardService()
    {
        // Guard against a second instance of the singleton.
        Assert.assertTrue("Duplication of singleton instance", instance20 == null);
    }

    //============================================================================================
    // Public Methods
    //============================================================================================
    public static WalletCardService getInstance20()
    {
        // The first check skips the lock on every call once the instance exists.
        if (instance20 == null)
        {
            // Locking on the class object means only one thread at a time can reach the creation
            // step.
            synchronized (WalletCardService.class)
            {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance20 == null)
                {
                    // The constructor's assertion passes here because instance20 is still null;
                    // because the field is volatile, other threads that read it see a fully built
                    // object.
                    instance20 = new WalletCardService();
                }
            }
        }
        // Later direct calls to the public constructor fail its assertion once this field is set,
        // so this method is the way to reach the service.
        return instance20;
    }

    /**
     * Issue card
     *
     * @param context  Application Context
     * @param cardInfo Card information
     * @param callback ServiceType Callback
     */
    public void issueCard(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull final ServiceCallback callback)
    {
        // Stored on the singleton for the inherited helpers; the next call to any method of this
        // class replaces it.
        this.context = context;

        final ServiceType serviceType = ServiceType.ServiceTypeIssueCard;
        // Fresh DAOs are built for the request, so only the caller's values read through getters
        // below reach the service layer.
        final WalletCardModelDAO requestWalletCardModelDAO = new WalletCardModelDAO();
        final WalletCardDAO walletCardDAO = new WalletCardDAO();
        final AddressDAO addressDAO = new AddressDAO();

        // getDeliveryAddress() is read for each field, so a null delivery address throws
        // NullPointerException here and no request is started.
        addressDAO.setAddressLine1(cardInfo.getDeliveryAddress().getAddressLine1());
        addressDAO.setAddressLine2(cardInfo.getDeliveryAddress().getAddressLine2());
        addressDAO.setPostalCode(cardInfo.getDeliveryAddress().getPostalCode());
        addressDAO.setCity(cardInfo.getDeliveryAddress().getCity());
        addressDAO.setState(cardInfo.getDeliveryAddress().getState());

        // Only the card name and issue card id are taken from the selected card; its other fields
        // are not sent when issuing.
        walletCardDAO.setCardName(cardInfo.getSelectedWalletCard().getCardName());
        walletCardDAO.setIssueCardId(cardInfo.getSelectedWalletCard().getIssueCardId());

        // The model carries both parts; the launcher receives this one object as the request.
        requestWalletCardModelDAO.setDeliveryAddress(addressDAO);
        requestWalletCardModelDAO.setSelectedWalletCard(walletCardDAO);

        // The launcher gets the context, service type and request model plus two callbacks: one
        // for raw string processing and one for the final error or success.
        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                requestWalletCardModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        // Raw path and payload are passed to the inherited dispatchString together
                        // with the caller's callback, and its return value goes back to the
                        // launcher.
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        // The service error is converted by handleError and kept in lastError
                        // before notifyError delivers that same converted error to the caller.
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // The raw response model is handed to onResult before any mapping, so the
                        // helper sees it unchanged.
                        onResult(callbackServiceType, responseModel);

                        // The cast requires the launcher to deliver a WalletCardModelDAO for this
                        // service type; any other type throws ClassCastException inside this
                        // callback.
                        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) responseModel;
                        SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        SSWalletCardVO cardVO = new SSWalletCardVO();
                        cardVO.setCardId(walletCardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardNumber(walletCardModelDAO.getSelectedWalletCard().getCardNumber());
                        cardVO.setExpiryDate(walletCardModelDAO.getSelectedWalletCard().getExpiryDate());
                        // The numeric status id from the response is turned into the enum by
                        // CardStatusType.fromId.
                        cardVO.setCardStatusType(CardStatusType.fromId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));
                        cardVO.setCvv(walletCardModelDAO.getSelectedWalletCard().getCvv());
                        cardVO.setCreditLimit(walletCardModelDAO.getSelectedWalletCard().getCreditLimit());
                        cardVO.setCardName(walletCardModelDAO.getSelectedWalletCard().getCardName());
                        cardVO.setCardImgSmallUrl(walletCardModelDAO.getSelectedWalletCard().getCardImgSmallUrl());
                        cardModelVO.setSelectedWalletCard(cardVO);

                        // The response DAO, not the mapped value object, is written to the stored
                        // card data, and this happens before the caller is notified, so the store
                        // is already updated when the callback runs.
                        try
                        {
                            // update the stored card
                            SdkConfigHolder.getInstance().updateCard(walletCardModelDAO.getSelectedWalletCard());
                        } catch (SSError ssError)
                        {
                            // Storage failure is ignored
                        }

                        // The mapped value object, not the DAO, is what the caller receives, on
                        // the main thread.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

    /**
     * Card Activation
     *
     * @param context  Application Context
     * @param cardInfo Card information
     * @param callback ServiceType Callback
     */
    public void activateCard(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull String pin, @NonNull final ServiceCallback callback)
    {
        // Replaces the shared context used by the helpers for this call.
        this.context = context;

        // Initialize service type for card activation.
        final ServiceType serviceType = ServiceType.ServiceTypeActivateVisaCard;
        // Holds the plain JSON text until it is passed to getEncryptedCardPan below; the JSON
        // itself is never put on the request.
        String cipheredCardData;

        // Gson keeps insertion order, so the text reads like
        // {"cvv":"...","pan":"...","expiryDate":"..."}; a null getter value is written as a JSON
        // null rather than omitted.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cvv", cardInfo.getSelectedWalletCard().getCvv());
        jsonObject.addProperty("pan", cardInfo.getSelectedWalletCard().getCardNumber());
        jsonObject.addProperty("expiryDate", cardInfo.getSelectedWalletCard().getExpiryDate());

        cipheredCardData = jsonObject.toString();

        // The supplement id is only set when present, so the DAO keeps its default otherwise.
        final WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();

        // Set the supplement wallet id if exist.
        if(cardInfo.getSupplementWalletId() != null)
        {
            walletCardModelDAO.setSupplementWalletId(cardInfo.getSupplementWalletId());
        }

        final WalletCardDAO walletCardDAO = new WalletCardDAO();
        // The card id is the only card field sent unencrypted in this request.
        walletCardDAO.setCardId(cardInfo.getSelectedWalletCard().getCardId());

        // Any exception from the configuration chain or the encryption calls, including a
        // NullPointerException when the configuration or certificate is missing, lands in the
        // single catch below.
        try
        {
            // The certificate id tells the service which user certificate applies to the encrypted
            // fields that follow.
            walletCardDAO.setCertId(SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate().getCertId());
            walletCardDAO.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            // The PIN is encrypted together with the card number taken from the caller's selected
            // card.
            walletCardDAO.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(pin, cardInfo.getSelectedWalletCard().getCardNumber()));
            // The JSON built above with cvv, PAN and expiry date becomes the cipher card data.
            walletCardDAO.setCipherCardData(WalletSdkSecurityUtil.getEncryptedCardPan(cipheredCardData));

        } catch (Exception e)
        {
            // Any setup failure is reported as one fixed application error, whatever the actual
            // exception was.
            lastError = handleError(serviceType, new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null), callback);
            notifyError(serviceType, lastError, callback);
            // Returning here means the service is never launched and the caller gets only the
            // error.
            return;
        }
        // Attached only after every encrypted field was set, so a partly filled card is never
        // sent.
        walletCardModelDAO.setSelectedWalletCard(walletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                walletCardModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    // Same error path as issuing: convert, keep in lastError, then notify the
                    // caller.
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // The raw response is given to onResult before it is mapped.
                        onResult(callbackServiceType, responseModel);

                        // Unpack the model
                        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) responseModel;

                        // Pack the model to return to UI
                        SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        SSWalletCardVO cardVO = new SSWalletCardVO();
                        // Same field mapping as issuing, so the caller gets the full card view
                        // after activation.
                        cardVO.setCardId(walletCardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardNumber(walletCardModelDAO.getSelectedWalletCard().getCardNumber());
                        cardVO.setExpiryDate(walletCardModelDAO.getSelectedWalletCard().getExpiryDate());
                        cardVO.setCardStatusType(CardStatusType.fromId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));
                        cardVO.setCvv(walletCardModelDAO.getSelectedWalletCard().getCvv());
                        cardVO.setCreditLimit(walletCardModelDAO.getSelectedWalletCard().getCreditLimit());
                        cardVO.setCardName(walletCardModelDAO.getSelectedWalletCard().getCardName());
                        cardVO.setCardImgSmallUrl(walletCardModelDAO.getSelectedWalletCard().getCardImgSmallUrl());

                        cardModelVO.setSelectedWalletCard(cardVO);

                        // Set the supplement wallet id if exist.
                        if (walletCardModelDAO.getSelectedWalletCard().getWalletId() != null)
                        {
                            // The card's wallet id from the response is returned to the caller as
                            // the supplement wallet id.
                            cardModelVO.setSupplementWalletId(walletCardModelDAO.getSelectedWalletCard().getWalletId());
                        }

                        try
                        {
                            // update the stored card
                            WalletCardDAO walletCardDAO = SdkConfigHolder.getInstance().getCard(walletCardModelDAO.getSelectedWalletCard().getCardId());

                            if(walletCardDAO != null)
                            {
                                walletCardDAO.setCardStatusTypeId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId());
                                SdkConfigHolder.getInstance().updateCard(walletCardDAO);
                            }
                            else
                            {
                                // With no stored card for that id, the whole response card is
                                // stored instead.
                                SdkConfigHolder.getInstance().updateCard(walletCardModelDAO.getSelectedWalletCard());
                            }
                        } catch (SSError ssError)
                        {
                            // Storage failure is ignored
                        }

                        // Called after the store update attempt whether or not storage succeeded.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

    /**
     * Card Change Pin
     *
     * @param context Application Context
     * @param cardInfo Card information
     * @param newCardPin New card pin number
     * @param oldCardPin Old card pin number
     * @param mobileNumber Value the pins are encrypted with, also sent as the card PAN
     * @param callback ServiceType Callback
     */
    public void changeCardPin(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull String newCardPin, @NonNull String oldCardPin, @NonNull String mobileNumber, @NonNull final ServiceCallback callback)
    {
        // Replaces the shared context used by the helpers for this call.
        this.context = context;

        // Initialize service type for card pin update.
        final ServiceType serviceType = ServiceType.ServiceTypeChangeCardPin;

        final WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();
        final WalletCardDAO walletCardDAO = new WalletCardDAO();

        // Set the supplement wallet id if exist.
        if(cardInfo.getSupplementWalletId() != null)
        {
            // Left unset when the caller gives no supplement wallet id.
            walletCardModelDAO.setSupplementWalletId(cardInfo.getSupplementWalletId());
        }

        // Card id is sent in clear; the PIN values and PAN field are encrypted below.
        walletCardDAO.setCardId(cardInfo.getSelectedWalletCard().getCardId());

        try
        {
            walletCardDAO.setCertId(SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate().getCertId());
            walletCardDAO.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            // Both the new and the old PIN are encrypted with mobileNumber as the second argument,
            // and the PAN field carries mobileNumber encrypted, as the parameter's doc describes.
            walletCardDAO.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(newCardPin, mobileNumber));
            walletCardDAO.setOldCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(oldCardPin, mobileNumber));
            walletCardDAO.setCardPAN(WalletSdkSecurityUtil.getEncryptedCardPan(mobileNumber));

        } catch (Exception e)
        {
            // Setup failures become one fixed application error and stop the call before any
            // request is made.
            lastError = handleError(serviceType, new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null), callback);
            notifyError(serviceType, lastError, callback);
            return;
        }
        walletCardModelDAO.setSelectedWalletCard(walletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                walletCardModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    // Same error path as the other card calls.
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // The raw response is handed to onResult before it is mapped.
                        onResult(callbackServiceType, responseModel);

                        // Unpack the model
                        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) responseModel;

                        // Pack the model to return to UI
                        SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        SSWalletCardVO cardVO = new SSWalletCardVO();
                        // Only id, number and status are mapped back; this flow leaves the stored
                        // card data unchanged.
                        cardVO.setCardId(walletCardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardNumber(walletCardModelDAO.getSelectedWalletCard().getCardNumber());
                        cardVO.setCardStatusType(CardStatusType.fromId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));

                        cardModelVO.setSelectedWalletCard(cardVO);

                        // Set the supplement wallet id if exist.
                        if (walletCardModelDAO.getSelectedWalletCard().getWalletId() != null)
                        {
                            // Copied only when the response card has a wallet id.
                            cardModelVO.setSupplementWalletId(walletCardModelDAO.getSelectedWalletCard().getWalletId());
                        }
                        // Result delivered on the main thread to the caller's callback.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

    /**
     * Card Change Limit
     *
     * @param context  Application Context
     * @param cardInfo Card information
     * @param callback ServiceType Callback
     */
    public void changeCardLimit(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull final ServiceCallback callback)
    {
        // Replaces the shared context used by the helpers for this call.
        this.context = context;

        final ServiceType serviceType = ServiceType.ServiceTypeChangeCardLimit;
        final WalletCardModelDAO requestWalletModelDAO = new WalletCardModelDAO();
        final WalletCardDAO requestWalletCardDAO = new WalletCardDAO();
        // Set without a null check, so a null supplement id from the caller is passed on as null.
        requestWalletModelDAO.setSupplementWalletId(cardInfo.getSupplementWalletId());

        requestWalletCardDAO.setCardId(cardInfo.getSelectedWalletCard().getCardId());
        // The caller's credit limit is the requested new limit; this request carries no
        // certificate or encrypted fields.
        requestWalletCardDAO.setCreditLimit(cardInfo.getSelectedWalletCard().getCreditLimit());

        // The card DAO holds only the id and the new limit.
        requestWalletModelDAO.setSelectedWalletCard(requestWalletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                requestWalletModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    // Same error path as the other card calls.
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // The raw response is handed to onResult before it is mapped.
                        onResult(callbackServiceType, responseModel);
                        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) responseModel;
                        SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        SSWalletCardVO cardVO = new SSWalletCardVO();
                        cardVO.setCardId(walletCardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardNumber(walletCardModelDAO.getSelectedWalletCard().getCardNumber());
                        cardVO.setCardStatusType(CardStatusType.fromId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));
                        // The limit comes from the response, so the caller sees the value the
                        // service returned rather than the one requested.
                        cardVO.setCreditLimit(walletCardModelDAO.getSelectedWalletCard().getCreditLimit());

                        cardModelVO.setSelectedWalletCard(cardVO);

                        // Set the supplement wallet id if exist.
                        if (walletCardModelDAO.getSelectedWalletCard().getWalletId() != null)
                        {
                            // Copied only when the response card has a wallet id.
                            cardModelVO.setSupplementWalletId(walletCardModelDAO.getSelectedWalletCard().getWalletId());
                        }

                        // Result delivered on the main thread; the stored card data is not touched
                        // in this flow.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

    /**
     * Reset Card PIN
     *
     * @param context  Application Context
     * @param cardInfo Card information
     * @param newPin New Pin Number
     * @param mobileNumber Value the pin is encrypted with, also sent as the card PAN
     * @param callback ServiceType Callback
     */
    public void resetCardPin(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull String newPin, @NonNull String mobileNumber, @NonNull final ServiceCallback callback)
    {
        // Replaces the shared context used by the helpers for this call.
        this.context = context;

        // Initialize service type for card pin reset.
        final ServiceType serviceType = ServiceType.ServiceTypeResetCardPin;

        final WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();
        final WalletCardDAO walletCardDAO = new WalletCardDAO();

        // Set the supplement wallet id if exist.
        if(cardInfo.getSupplementWalletId() != null)
        {
            // Left unset when the caller gives no supplement wallet id.
            walletCardModelDAO.setSupplementWalletId(cardInfo.getSupplementWalletId());
        }

        // Only the card id is sent unencrypted.
        walletCardDAO.setCardId(cardInfo.getSelectedWalletCard().getCardId());

        try
        {
            walletCardDAO.setCertId(SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate().getCertId());
            walletCardDAO.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            // Unlike changing the PIN, no old PIN is sent; the new PIN is encrypted with
            // mobileNumber.
            walletCardDAO.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(newPin, mobileNumber));
            // The PAN field carries mobileNumber encrypted, as the parameter's doc describes.
            walletCardDAO.setCardPAN(WalletSdkSecurityUtil.getEncryptedCardPan(mobileNumber));

        } catch (Exception e)
        {
            // Setup failures become one fixed application error and stop the call before any
            // request is made.
            lastError = handleError(serviceType, new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null), callback);
            notifyError(serviceType, lastError, callback);
            return;
        }
        walletCardModelDAO.setSelectedWalletCard(walletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                walletCardModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    // Same error path as the other card calls.
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // The raw response is handed to onResult before it is mapped.
                        onResult(callbackServiceType, responseModel);

                        // Unpack the model
                        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) responseModel;

                        // Pack the model to return to UI
                        SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        SSWalletCardVO cardVO = new SSWalletCardVO();
                        // Only id, number and status are mapped back, and the stored card data is
                        // left as it was.
                        cardVO.setCardId(walletCardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardNumber(walletCardModelDAO.getSelectedWalletCard().getCardNumber());
                        cardVO.setCardStatusType(CardStatusType.fromId(walletCardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));

                        cardModelVO.setSelectedWalletCard(cardVO);

                        // Set the supplement wallet id if exist.
                        if (walletCardModelDAO.getSelectedWalletCard().getWalletId() != null)
                        {
                            // Copied only when the response card has a wallet id.
                            cardModelVO.setSupplementWalletId(walletCardModelDAO.getSelectedWalletCard().getWalletId());
                        }

                        // Result delivered on the main thread to the caller's callback.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

    /**
     * View Card Details
     *
     * @param context  Application Context
     * @param cardInfo Card information
     * @param callback ServiceType Callback
     */
    public void viewCardDetails(final Context context, @NonNull SSWalletCardModelVO cardInfo, @NonNull final ServiceCallback callback)
    {
        // Replaces the shared context used by the helpers for this call.
        this.context = context;

        final ServiceType serviceType = ServiceType.ServiceTypeViewCardDetails;
        final WalletCardModelDAO walletCardModelDAO = new WalletCardModelDAO();
        final WalletCardDAO walletCardDAO = new WalletCardDAO();

        // Set without a null check, so a null supplement id is passed on as null.
        walletCardModelDAO.setSupplementWalletId(cardInfo.getSupplementWalletId());

        // The request names the card by id only; no card data is sent.
        walletCardDAO.setCardId(cardInfo.getSelectedWalletCard().getCardId());

        try
        {
            // The certificate id and cipher key are sent so the service can return the card data
            // in a form this SDK can decrypt.
            walletCardDAO.setCertId(SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate().getCertId());
            walletCardDAO.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
        } catch (Exception e)
        {
            // Setup failures become one fixed application error and stop the call before any
            // request is made.
            lastError = handleError(serviceType, new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null), callback);
            notifyError(serviceType, lastError, callback);
            return;
        }
        walletCardModelDAO.setSelectedWalletCard(walletCardDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                serviceType,
                walletCardModelDAO,
                new ServiceStringCallback()
                {
                    @Override
                    public String process(ServiceType callbackServiceType, String path, String payload)
                    {
                        return dispatchString(callbackServiceType, path, payload, callback);
                    }
                },
                new ServiceResultListener()
                {
                    // Same error path as the other card calls.
                    @Override
                    public void onServiceError(ServiceType callbackServiceType, SSError serviceError)
                    {
                        lastError = handleError(callbackServiceType, serviceError, callback);
                        lastError.getType();
                        notifyError(callbackServiceType, lastError, callback);
                    }

                    @Override
                    public void onServiceSuccess(ServiceType callbackServiceType, Object responseModel)
                    {
                        // onResult receives the raw response before decryption, so it runs even
                        // when decryption then fails.
                        onResult(callbackServiceType, responseModel);

                        // Pack the model to return to UI
                        final WalletCardModelDAO cardModelDAO = (WalletCardModelDAO) responseModel;
                        // The value objects are filled from one of the two branches below, then
                        // from the shared fields after them.
                        final SSWalletCardModelVO cardModelVO = new SSWalletCardModelVO();
                        final SSWalletCardVO cardVO = new SSWalletCardVO();

                        // Card data comes encrypted unless the config says it is plain
                        if (!WalletCoreManager.getSdkConfig().isCardDataPlain())
                        {
                            // Any decryption or cast failure is caught here, so it reaches the
                            // caller as an error instead of escaping the callback.
                            try
                            {
                                // Decrypt card information
                                WalletCardDAO decryptedWalletCardDAO = (WalletCardDAO) WalletSdkSecurityUtil.getCardDetails(((WalletCardModelDAO) responseModel).getSelectedWalletCard().getCipherCardData());

                                cardVO.setCvv(decryptedWalletCardDAO.getCvv());
                                // The decrypted PAN is given to the caller as the card number.
                                cardVO.setCardNumber(decryptedWalletCardDAO.getPan());
                                cardVO.setExpiryDate(decryptedWalletCardDAO.getExpiryDate());

                            } catch (Exception e)
                            {
                                // Only the exception message is logged; the caller receives the
                                // fixed application error.
                                Log.d("performViewCardDetails", "Decrypt card data error: " + e.getMessage());
                                lastError = handleError(callbackServiceType, new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null), callback);
                                notifyError(callbackServiceType, lastError, callback);
                                // Returning skips onResultOnMainThread, so after a decryption
                                // failure the caller gets the error and no card details.
                                return;
                            }
                        } else
                        {
                            // With the plain-data config, cvv, number and expiry are read directly
                            // from the response card.
                            cardVO.setCvv(cardModelDAO.getSelectedWalletCard().getCvv());
                            cardVO.setCardNumber(cardModelDAO.getSelectedWalletCard().getCardNumber());
                            cardVO.setExpiryDate(cardModelDAO.getSelectedWalletCard().getExpiryDate());
                        }

                        // Id, status and credit limit are always read unencrypted from the
                        // response, whichever branch ran above.
                        cardVO.setCardId(cardModelDAO.getSelectedWalletCard().getCardId());
                        cardVO.setCardStatusType(CardStatusType.fromId(cardModelDAO.getSelectedWalletCard().getCardStatusTypeId()));
                        cardVO.setCreditLimit(cardModelDAO.getSelectedWalletCard().getCreditLimit());

                        cardModelVO.setSelectedWalletCard(cardVO);

                        // Set the supplement wallet id if exist.
                        if (cardModelDAO.getSelectedWalletCard().getWalletId() != null)
                        {
                            // Copied only when the response card has a wallet id.
                            cardModelVO.setSupplementWalletId(cardModelDAO.getSelectedWalletCard().getWalletId());
                        }

                        // Reached only when the card fields were filled, so a result always
                        // carries cvv, number and expiry from one of the two branches.
                        onResultOnMainThread(callbackServiceType, cardModelVO, callback);
                    }
                }
        );
    }

}
