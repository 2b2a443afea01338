package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDynamicTemplate;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

import org.junit.Assert;

public class WalletTransferModuleHelper
{
    /* *********************************************************
     * _ Static
     */
    private static final String LOG_PREFIX = "WalletTransferModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    private static volatile WalletTransferModuleHelper instance;

    /* *********************************************************
     * _ Global variables
     */
    private ExecutorService executor;
    // Process variables
    private Future<?> transferTask;

    // P2P Barcode variables
    private String walletId;
    private String fullName;
    private String mobileNo;

    public final static WalletTransferModuleHelper getInstance() {
        if (instance == null) {
            synchronized(WalletTransferModuleHelper.class) {
                if (instance == null) {
                    instance = new WalletTransferModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Constructor; asserts that no singleton instance exists yet
     */
    public WalletTransferModuleHelper() {
        executor = Executors.newSingleThreadExecutor();

        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /* ***** ***** Public methods ***** ***** */

    /**
     * Method to execute transfer request related API call
     *
     * @param activity the activity
     * @param model the model
     * @param listener the listener
     */
    public final void performTransferRequest(final @NonNull Activity activity,
                                             final @NonNull SSWalletTransferModelVO model,
                                             @NonNull final SSWalletSdkListener listener) {
        transferTask = executor.submit(new P2pTransferTask(this, model, listener, activity));
    }

    /**
     * Method to execute P2P transaction related API call
     *
     * @param activity the activity
     * @param model the model
     * @param listener the listener
     */
    public final void performTransferP2P(final @NonNull Activity activity,
                                         final @NonNull SSWalletTransferModelVO model,
                                         @NonNull final SSWalletSdkListener listener) {
        transferTask = executor.submit(new PerformTransferP2PTask(this, model, listener, activity));
    }

    /**
     * Method to execute P2P verification related API call
     *
     * @param activity the activity
     * @param model the model
     * @param listener the listener
     */
    public final void performVerifyP2P(final @NonNull Activity activity,
                                       final @NonNull SSWalletTransferModelVO model,
                                       @NonNull final SSWalletSdkListener listener) {
        transferTask = executor.submit(new PerformVerifyP2PTask(this, model, listener, activity));
    }

    /**
     * Method to execute transfer request verification related API call
     *
     * @param activity the activity
     * @param model the model
     * @param listener the listener
     */
    public final void performVerifyTransferRequest(final @NonNull Activity activity,
                                                   final @NonNull SSWalletTransferModelVO model,
                                                   @NonNull final SSWalletSdkListener listener) {
        transferTask = executor.submit(new HistoryTask(this, model, listener, activity));
    }

    /**
     * Method to make an API call
     *
     * @param activity the activity
     * @param model the model
     * @param listener the listener
     */
    public final void performP2PBarcodeTransfer(final @NonNull Activity activity,
                                                final @NonNull SSWalletTransferModelVO model,
                                                @NonNull final SSWalletSdkListener listener) {
        transferTask = executor.submit(new HistoryDetailTask(this, model, listener, activity));
    }

    /**
     * Reset process method to cancel ongoing API and clean the state
     */
    public final void resetProcess() {
        SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        Future<?> task = transferTask;
        if (task != null) {
            task.cancel(true);
        }
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        clearState();
    }

    /* P2P Barcode flow - START */

    /**
     * Method to perform p2p barcode verification
     *
     * @param model the model
     * @param listener the listener
     */
    public final void verifyP2PBarcode(@NonNull final SSWalletTransferModelVO model,
                                       @NonNull final SSWalletSdkWalletTransferListener listener) {
        transferTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(
                            LOG_PREFIX + "===== performVerifyP2PBarcode =====");
                }

                // Check required input variables
                String missingVariable = "";
                if (StringFormatUtil.isEmptyString(model.getP2pList().get(0).getUserProfile().getProfileSettings().getProfileBarcodeData())) {
                    missingVariable = missingVariable +
                            "BarcodeData" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(missingVariable)) {
                    missingVariable = missingVariable.substring(0, missingVariable.length() - 2); // remove last separator

                    SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null,
                            "SSWalletTransferModelVO :: " + missingVariable);
                    WalletSdkImpl.getInstance().handleError(error, listener);
                    return; // terminate process
                }

                // check if qrCode format is correct
                boolean isParsed = parseQrCode(model.getP2pList().get(0).getUserProfile().getProfileSettings().getProfileBarcodeData());

                if (!isParsed || walletId == null) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert, "80004", null, null, null, null);
                    WalletSdkImpl.getInstance().handleError(error, listener);
                    return; // terminate process
                }

                // Now check the retrieved info with session [start]

                // check if the parsed walletId is same as the walletId stored in session (current logged in user)
                if (walletId.equals(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert, "80002", null, null, null, null);
                    WalletSdkImpl.getInstance().handleError(error, listener);
                    return; // terminate process
                }
                // [end]


                // Fill up variables
                model.getP2pList().get(0).getUserProfile().getProfileSettings().setWalletId(walletId);
                model.getP2pList().get(0).getUserProfile().setFullName(fullName);
                model.getP2pList().get(0).getUserProfile().setMobileNo(mobileNo);

                // Post process
                postBarcodeProcessed(model, listener);
            }
        });
    }
    /* P2P Barcode flow - END */

    /* ***** ***** Package methods ***** ***** */
    // Expose method access for internal class access purpose
    final void postError(SSError error, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }
        final SSError postError = error;
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(postError);
            }
        });
    }

    final void postResponse(final SSResponseVO model, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(model);
            }
        });
    }

    /**
     * Method to instantiate QrCodeParser for parsing the qrStr and
     * check if the payload fulfill the rules
     *
     * @param qrStr
     */
    private boolean parseQrCode(String qrStr) {
        try
        {
            walletId = null;
            fullName = null;
            mobileNo = null;
            ConsumerQRDTO dto = QrCodeParser.fromQrString(qrStr);

            if (dto != null &&
                    dto.getSsReservedDynamicTemplateMap().get("89") != null &&
                    dto.getSsReservedDynamicTemplateMap().get("89").size() > 0) {
                for (TemplateItem item : dto.getSsReservedDynamicTemplateMap().get("89")) {
                    if (item.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_ID.getFieldId())) {
                        walletId = item.getContent();
                    }
                    if (item.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_USER_NAME.getFieldId())) {
                        fullName = item.getContent();
                    }
                    if (item.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_USER_MOBILENO.getFieldId())) {
                        mobileNo = item.getContent();
                    }
                }
                return true;
            }
            else {
                return false;
            }

        }
        catch(QrCodeException e)
        {
            WalletCoreManager.getCoreLogger().debug("QRCodeException - " + e);
            return false;
        }
    }

    /**
     * Method to return the processed qrcode barcodeData found from input parameter
     * to the partner app
     *
     * @param model
     * @param listener
     */
    private void postBarcodeProcessed(final SSWalletTransferModelVO model, final SSWalletSdkWalletTransferListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onBarcodeDataProcessed(model);
            }
        });
    }

    boolean isNumeric(String str)
    {
        try
        {
            Long firstVal  =  new Long(str);

        }
        catch(NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    /* ***** ***** Private methods ***** ***** */
    private void clearState() {
        /* Developer note : clear all variables here */
    }
}
