/*
 * Runs the wallet's QR spending flows on a single-thread executor, so submitted work runs one call
 * at a time in submission order, and posts each outcome to SDK listeners on the UI thread.
 * submitQrRequest asks the service for a customer-presented QR and keeps the returned model.
 * checkQrStatus validates a caller's model against that kept model and the cached card balance
 * before asking the service for the status. processBarcodeData decodes a scanned merchant QR into
 * stored merchant fields, and startSpending queues a ConfirmSpendingTask given this helper. An
 * approved status and resetProcess clear the stored state, and resetProcess also replaces the
 * executor, so work queued before it is dropped.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class SpendingModuleHelper
{
    private static final String LOG_PREFIX = "SpendingModuleHelper :: ";
    /**
     * Appended after each missing field name; the trailing one is cut by removing
     * SEPARATOR.length() characters, so "CardId, BarcodeData, " becomes "CardId, BarcodeData".
     */
    private static final String SEPARATOR = ", ";

    // Singleton
    private static volatile SpendingModuleHelper INSTANCE = null;
    /**
     * Single worker thread. resetProcess shuts it down and replaces it, because a shut-down
     * executor rejects later submissions.
     */
    private ExecutorService executor;
    /**
     * Holds only the most recently submitted task; resetProcess cancels this one and drops
     * earlier tasks still queued.
     */
    private Future<?> task;
    /**
     * Model returned by the last successful submitQrRequest. checkQrStatus compares against it; it
     * is null before any such request and after clearFields.
     */
    private SSSpendingModelVO spendingModel;
    /**
     * Set by processBarcodeData only after the scanned QR parses.
     */
    private String cardId;
    /**
     * Raw scanned text kept by parseQrCode on success.
     */
    private String qrCode;
    /**
     * Merchant data extracted by parseQrCode from the last accepted QR.
     */
    private String merchantName;
    private String merchantId;
    private String terminalId;
    /**
     * Decimal amount from a dynamic merchant QR; null for a static one, which tells the listener
     * an amount must be supplied.
     */
    private String amount;

    /**
     * Static accessors take the helper explicitly and read its stored fields without
     * synchronization.
     */
    static String getAmount(SpendingModuleHelper helper) {
        return helper.amount;
    }

    static String getCardId(SpendingModuleHelper helper) {
        return helper.cardId;
    }

    static String getQrCode(SpendingModuleHelper helper) {
        return helper.qrCode;
    }

    static boolean isNumericString(SpendingModuleHelper helper, String str) {
        return helper.isNumeric(str);
    }

    /**
     * Delegates to toCentsString, so "12.5" gives "1250" and text that does not parse gives "0".
     */
    static String formatAmount(SpendingModuleHelper helper, String amount) {
        return helper.toCentsString(amount);
    }

    /**
     * Double-checked lazy creation; INSTANCE is volatile, so other threads never see a partly
     * built instance.
     */
    public static final SpendingModuleHelper getInstance()
    {
        if( INSTANCE == null )
        {
            synchronized( SpendingModuleHelper.class )
            {
                if( INSTANCE == null )
                {
                    INSTANCE = new SpendingModuleHelper();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Queues the confirm-spending work with this helper, the model and the listener. It replaces
     * task, so a later resetProcess cancels this submission directly.
     */
    public final void startSpending( @NonNull final Activity activity,
                                     @NonNull final SSSpendingModelVO spendingModel,
                                     @NonNull final SSWalletSdkSpendingListener listener )
    {
        task = executor.submit( new ConfirmSpendingTask( this, spendingModel, listener, activity ) );
    }

    /**
     * Validates a status check against the stored QR request and the card balance, then asks the
     * service for the status. Failed checks report through WalletSdkImpl.handleError and skip the
     * service call.
     */
    public final void checkQrStatus( @NonNull final Activity activity,
                                     @NonNull final SSSpendingModelVO spendingModel,
                                     @NonNull final SSWalletSdkSpendingListener listener )
    {
        task = executor.submit( new Runnable()
        {
            @Override
            public void run()
            {
                Logger coreLogger = SdkRuntime.getLogger();
                if ( coreLogger != null && SdkRuntime.getLogger().isInfoEnabled() )
                {
                    SdkRuntime.getLogger().info( LOG_PREFIX + "===== performQRCheckStatus =====" );
                }

                String errorParametersForCheckStatus = "";

                if ( StringFormatUtil.isEmptyString( spendingModel.getSelectedWalletCard().getCardId() ) )
                    errorParametersForCheckStatus += "CardId" + SEPARATOR;

                if ( StringFormatUtil.isEmptyString( spendingModel.getTransactionRequestId() ) )
                    errorParametersForCheckStatus += "TransactionRequestId" + SEPARATOR;

                if ( !StringFormatUtil.isEmptyString( errorParametersForCheckStatus ) )
                {
                    // With both fields missing this produces "SSSpendingModelVO :: CardId,
                    // TransactionRequestId" as the error detail.
                    errorParametersForCheckStatus = "SSSpendingModelVO :: " + errorParametersForCheckStatus.substring( 0, errorParametersForCheckStatus.length() - SEPARATOR.length() );
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001",
                                                                     null, null, null, errorParametersForCheckStatus );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // Rejects a card that is no longer cached or differs from the card of the stored
                // QR request. If no QR request succeeded yet, the stored model is null and the
                // check is rejected the same way.
                SSSpendingModelVO storedModel = SpendingModuleHelper.this.spendingModel;
                if ( storedModel == null || SessionManager.getInstance().getWalletCardByCardId( spendingModel.getSelectedWalletCard().getCardId() ) == null || !spendingModel.getSelectedWalletCard().getCardId().equals( storedModel.getSelectedWalletCard().getCardId() ) )
                {
                    String errorMsg = SdkRuntime.getContext().getResources().getString( R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_CARD_NULL );
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, errorMsg, null, null );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // Same card but a different request id from the stored QR request is a business
                // error (80500), not a validation alert.
                if ( !spendingModel.getTransactionRequestId().equals( storedModel.getTransactionRequestId() ) )
                {
                    String errorMsg = SdkRuntime.getContext().getResources().getString( R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_TRANSACTION_REQUEST_ID_NOT_MATCH );

                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness,
                                                                       "80500",
                                                                       null, errorMsg, null, null );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );
                    return;
                }
                try
                {
                    // When both the shared and partition balance flags are set, the balance is
                    // available plus frozen; for example 0 available and 500 frozen gives 500,
                    // which passes. Otherwise only the card balance counts. Zero or less stops the
                    // check with error 80008.
                    Boolean isMultiPremiumSharedBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance();
                    Boolean isMultiPremiumPartitionBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance();
                    String cardId = spendingModel.getSelectedWalletCard().getCardId();
                    Long cardBalance;

                    if(isMultiPremiumSharedBalance && isMultiPremiumPartitionBalance)
                    {
                        Long availableBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getCardBalance());
                        Long pendingBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getFrozenBalance());
                        cardBalance = availableBalance + pendingBalance;
                    }
                    else
                    {
                        cardBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getCardBalance());
                    }
                    if (cardBalance <= 0L)
                    {
                        SSError zeroBalance = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80008", null, SdkRuntime.getContext().getResources().getString( R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE ), null, null );
                        WalletSdkImpl.getInstance().handleError( zeroBalance, listener );
                        return;
                    }
                }catch (SSError ignored){

                }

                // Delivery goes through deliverError and deliverResponse, which post the listener
                // calls to the UI thread.
                SpendingService.getInstance().checkSpendingStatus( activity, spendingModel, new BaseServiceHelper.ServiceCallback()
                {
                    @Override
                    public void onError( SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error )
                    {
                        // If an error occurred due to check spending QR status, reset the CDCVM process
                        CdcvmModuleHelper.getInstance().resetProcess();

                        deliverError( error, listener );
                    }

                    @Override
                    public String resolveString( SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload )
                    {
                        return listener.onSubmitRequest( payload, path );
                    }

                    @Override
                    public void onResult( SSMobileWalletCoreEnumType.ServiceType serviceType, Object result )
                    {
                        SSSpendingModelVO model = ( SSSpendingModelVO ) result;
                        SSMobileWalletCoreEnumType.TransactionStatusType transactionStatusType = SSMobileWalletCoreEnumType.TransactionStatusType.fromId( model.getStatus().getCode() );
                        // Approved clears stored state and resets CDCVM, then falls through to
                        // deliver the model.
                        if ( transactionStatusType == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved )
                        {
                            SessionManager.getInstance().setApiType( WalletSdkImpl.getApiType() );
                            clearFields();
                            CdcvmModuleHelper.getInstance().resetProcess();
                        }
                        else if ( transactionStatusType != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing )
                        {
                            SSError spendingError = new SSError( LOG_PREFIX , SSErrorType.SSErrorTypeBusiness,
                                                                           String.valueOf( model.getStatus().getCode() ),
                                                                           null, model.getStatus().getMessage(),
                                                                           null, null );

                            // If an error occurred due to check spending QR status, reset the CDCVM process
                            CdcvmModuleHelper.getInstance().resetProcess();

                            deliverError( spendingError,  listener );

                            return;
                        }

                        deliverResponse( model,  listener );
                    }
                } );
            }
        } );
    }

    /**
     * Requests a customer-presented QR for the selected card. Unlike checkQrStatus, a service
     * error here does not reset CDCVM.
     */
    public final void submitQrRequest( @NonNull final Activity activity,
                                       @NonNull final SSSpendingModelVO spendingModel,
                                       @NonNull final SSWalletSdkSpendingListener listener )
    {
        task = executor.submit( new Runnable()
        {
            @Override
            public void run()
            {
                Logger coreLogger = SdkRuntime.getLogger();
                if ( coreLogger != null && SdkRuntime.getLogger().isInfoEnabled() )
                {
                    SdkRuntime.getLogger().info( LOG_PREFIX + "===== performQRrequest =====" );
                }

                // Validate mandatory data
                String errorParameters = "";

                if ( StringFormatUtil.isEmptyString( spendingModel.getSelectedWalletCard().getCardId() ) )
                    errorParameters += "CardId" + SEPARATOR;

                if ( !StringFormatUtil.isEmptyString( errorParameters ) )
                {
                    errorParameters = "SSSpendingModelVO :: " + errorParameters.substring( 0, errorParameters.length() - SEPARATOR.length() );
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001",
                                                                     null, null, null, errorParameters );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // The card must still be in the session cache; otherwise the request stops with
                // error 80003.
                if ( SessionManager.getInstance().getWalletCardByCardId( spendingModel.getSelectedWalletCard().getCardId() ) == null )
                {
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003",
                                                                     null, null, null, null );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // The request always carries a fresh detail with only the dynamic
                // customer-presented channel, replacing any detail already set on the caller's
                // model.
                SSSpendingDetailVO spendingDetail = new SSSpendingDetailVO();
                spendingDetail.setChannelType( SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCustomerPresentedDynamic );
                spendingModel.setSpendingDetail( spendingDetail );

                SpendingService.getInstance().requestSpendingQr( activity, spendingModel, new BaseServiceHelper.ServiceCallback()
                {
                    @Override
                    public void onError( SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error )
                    {
                        deliverError( error, listener );
                    }

                    @Override
                    public String resolveString( SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload )
                    {
                        return listener.onSubmitRequest( payload, path );
                    }

                    @Override
                    public void onResult( SSMobileWalletCoreEnumType.ServiceType serviceType, Object result )
                    {
                        SessionManager.getInstance().setApiType( WalletSdkImpl.getApiType() );
                        SSSpendingModelVO model = ( SSSpendingModelVO ) result;
                        // Stored for checkQrStatus, which rejects checks whose card or request id
                        // differ from this model.
                        SpendingModuleHelper.this.spendingModel = model;
                        deliverResponse( model, listener );
                    }
                } );
            }
        } );
    }

    /**
     * Cancels with interrupt the submitted tasks, then drops all stored spending state.
     */
    public final void resetProcess()
    {
        if ( SdkRuntime.getLogger() != null )
        {
            SdkRuntime.getLogger().verbose( LOG_PREFIX + "resetProcess" );
        }
        // Cancel any running task when reset is called
        if ( task != null )
        {
            // cancel(true) interrupts the task if it is running; the work stops only where it
            // responds to interruption.
            task.cancel( true );
        }
        // shutdownNow also interrupts the worker and drops queued tasks that task no longer
        // references. The old executor cannot take more work, so a new one is created.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        clearFields();
    }

    /**
     * Decodes scanned merchant QR data and reports the merchant details, plus the amount in cents
     * when the QR carries one. The caller's model must hold a card id and a spending detail with
     * barcode data.
     */
    public final void processBarcodeData( @NonNull final SSSpendingModelVO spendingModel,
                                          @NonNull final SSWalletSdkSpendingListener listener )
    {
        task = executor.submit( new Runnable()
        {
            @Override
            public void run()
            {
                Logger coreLogger = SdkRuntime.getLogger();
                if ( coreLogger != null && SdkRuntime.getLogger().isInfoEnabled() )
                {
                    SdkRuntime.getLogger().info( LOG_PREFIX + "===== performSpending =====" );
                }

                // Validate mandatory data
                String errorParameters = "";
                if ( StringFormatUtil.isEmptyString( spendingModel.getSelectedWalletCard().getCardId() ) )
                    errorParameters += "CardId" + SEPARATOR;

                if ( StringFormatUtil.isEmptyString( spendingModel.getSpendingDetail().getBarcodeData() ) )
                    errorParameters += "BarcodeData" + SEPARATOR;

                if ( !StringFormatUtil.isEmptyString( errorParameters ) )
                {
                    errorParameters = "SSSpendingModelVO :: " + errorParameters.substring( 0, errorParameters.length() - SEPARATOR.length() );
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001",
                                                                     null, null, null, errorParameters );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // The card must still be in the session cache; otherwise the request stops with
                // error 80003.
                if ( SessionManager.getInstance().getWalletCardByCardId( spendingModel.getSelectedWalletCard().getCardId() ) == null )
                {
                    SSError businessError = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003",
                                                                     null, null, null, null );

                    // Handle events
                    WalletSdkImpl.getInstance().handleError( businessError, listener );

                    return;
                }

                // Parse QR Code
                if ( parseQrCode( spendingModel.getSpendingDetail().getBarcodeData() ) )
                {
                    cardId = spendingModel.getSelectedWalletCard().getCardId();

                    SSSpendingDetailVO spendingDetail = new SSSpendingDetailVO();
                    spendingDetail.setMerchantName( merchantName );
                    spendingDetail.setMid( merchantId );
                    spendingDetail.setTid( terminalId );

                    // Only null counts here. A static QR gives null, so needAmount is true and no
                    // amount is set. A dynamic QR amount such as "25.00" is sent as "2500", and a
                    // non-numeric amount is sent as "0".
                    boolean isAmountNullorEmpty = amount == null;
                    if ( !isAmountNullorEmpty )
                    {
                        // Always deal the amounts in cents
                        // Always return the amounts in cents
                        spendingDetail.setAmount( toCentsString( amount ) );
                    }

                    SessionManager.getInstance().setApiType( WalletSdkImpl.getApiType() );

                    deliverBarcodeProcessed( isAmountNullorEmpty, spendingDetail, listener );

                }
                else
                {
                    // Error 80004 covers data that does not decode, and QR codes that are not
                    // merchant static or dynamic.
                    SSError error = new SSError( "SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80004", null, null, null, null );

                    WalletSdkImpl.getInstance().handleError( error, listener );
                }
            }
        } );
    }

    /**
     * Returns the given decimal amount in cent as String
     *
     * @param amount - the amount to convert to cents
     */
    private String toCentsString( String amount )
    {
        // movePointRight(2) multiplies by 100 with exact decimals, and the scale never drops below
        // zero, so "10" gives "1000" and "0.5" gives "50". Text that does not parse returns "0"; a
        // null amount is not covered by this catch.
        try
        {
            BigDecimal cents = new BigDecimal( amount ).movePointRight( 2 );
            return cents.toString();
        }
        catch ( NumberFormatException nfe )
        {
            return "0";
        }
    }

    // region Helper Methods
    void deliverError( final SSError error, final SSWalletSdkListener listener )
    {
        if ( SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled() )
        {
            SdkRuntime.getLogger().error( SdkHelper.appendErrorCode( error.getCode(), error.getMessage() ) );
        }

        SharedHandler.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                listener.onError( error );
            }
        } );
    }

    /**
     * Posts onResponseCompleted to the UI thread; it is also used by SpendingCallback.
     */
    void deliverResponse( final SSResponseVO response, final SSWalletSdkListener listener )
    {
        SharedHandler.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                listener.onResponseCompleted( response );
            }
        } );
    }

    /**
     * Returns a boolean whether the scanning Information can be parsed into valid data Information to support Spending module
     *
     * @param qrCodeInfo The String representation of the scanning Information
     */
    private boolean parseQrCode( String qrCodeInfo )
    {

        try
        {
            MerchantQRDTO qrCode = MerchantQrUtil.decodeMerchantQr( qrCodeInfo );

            if ( qrCode != null )
            {
                boolean isMerchantStatic = qrCode.getPointOfInit().equalsIgnoreCase( MerchantQrType.MERCHANT_STATIC.getCode() );
                boolean isMerchantDynamic = qrCode.getPointOfInit().equalsIgnoreCase( MerchantQrType.MERCHANT_DYNAMIC.getCode() );

                if ( isMerchantStatic || isMerchantDynamic )
                {

                    this.qrCode = qrCodeInfo;

                    // Store the extracted data from Qr Code
                    merchantName = qrCode.getMerchantName();
                    merchantId = qrCode.getMerchantID();
                    terminalId = qrCode.getAdTerminalNumber();

                    // Only a dynamic QR carries an amount. A static one stores null, which
                    // processBarcodeData reports as an amount still needed.
                    if ( qrCode.getPointOfInit().equalsIgnoreCase( MerchantQrType.MERCHANT_DYNAMIC.getCode() ) )
                        amount = qrCode.getTransactionAmount();
                    else
                        amount = null;


                    return true;
                }
            }

        }
        catch ( QrCodeException e )
        {
            WalletCoreManager.getCoreLogger().debug( "QRCodeException - " + e );
        }

        return false;
    }

    /**
     * Posts the parsed merchant detail and the needAmount flag to the listener on the UI thread.
     */
    private void deliverBarcodeProcessed( final boolean needAmount, final SSSpendingDetailVO spendingDetail,
                                          final SSWalletSdkSpendingListener listener )
    {
        SharedHandler.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                listener.onBarcodeDataProcessed( needAmount, spendingDetail );
            }
        } );
    }

    /**
     * Clears only the spending data and leaves executor and task alone. It is called after an
     * approved status and by resetProcess, and it is package-visible for SpendingCallback.
     */
    void clearFields()
    {
        cardId = null;
        qrCode = null;
        merchantName = null;
        amount = null;
        merchantId = null;
        spendingModel = null;
        terminalId = null;
    }

    /**
     * Uses long parsing, so decimals such as "1.5", digits beyond the long range, empty text and
     * null all return false.
     */
    private boolean isNumeric( String str )
    {
        try
        {
            Long.parseLong( str );
            return true;
        }
        catch ( NumberFormatException ignored )
        {
            return false;
        }
    }
    // endregion

    // region Constructors

    /**
     * Singleton implementation
     */
    public SpendingModuleHelper()
    {
        // Avoid calling constructor twice if singleton instance is not null
        Assert.assertTrue( "Duplication of singleton instance", INSTANCE == null );

        // The executor is created here and replaced on each reset.
        executor = Executors.newSingleThreadExecutor();
    }
    // endregion
}
