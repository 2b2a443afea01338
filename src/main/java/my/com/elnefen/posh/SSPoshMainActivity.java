/*
 * Decides which first screen the app opens and relays incoming links and third-party wallet
 * requests. Launch routing runs from onCreate, delayed on API 31 and later, and again from
 * onNewIntent. It checks the device and app signature, then picks onboarding, the welcome back
 * flow or login from the stored wallet state. Each child screen is started with its route code as
 * the request code, and ssOnActivityResult uses the returned result code to pick the next screen.
 * After a successful welcome back, a pending third-party request is answered with a status enquiry
 * or sent to spending confirmation. Firebase dynamic links are either handed to referral handling
 * or stored in the wallet session state.
 */
package my.com.elnefen.posh;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState;
import my.com.elnefen.SSMobilePoshMiniCore.internal.DynamicLinkVO;
import kotlin.Triple;
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletService;
import my.com.elnefen.SSMobilePoshMiniCore.internal.CrashHandler;
import my.com.elnefen.SSMobilePoshMiniCore.internal.DeepLinkHelper;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.base.AppBaseActivity;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.LoginActivity;
import my.com.elnefen.posh.ui.register.RegistrationActivity;
import my.com.elnefen.posh.ui.splashOnboarding.OnboardingActivity;
import my.com.elnefen.posh.ui.wallet.thirdParty.SSThirdPartyIntegrationControlManager;
import my.com.elnefen.posh.ui.wallet.thirdParty.ThirdPartySpendingConfirmationActivity;

public class SSPoshMainActivity extends AppBaseActivity {


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Instance Member
    // ==========================================================================================
    private boolean isFirstLaunch = true;


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    // ==========================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already raised while the base activity sets
        // itself up.
        SSPoshApp.isAppReset = true;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //API 31 Android 12
            // On API 31 and later, routing is posted with a 2000 ms delay to the handler from
            // SharedHandler.getBackgroundHandler, through retryLaunchRouting, instead of running
            // inside onCreate.
            SharedHandler.getBackgroundHandler().postDelayed(this::retryLaunchRouting, 2000);
        } else {
            handleLaunchIntent(getIntent());
        }

        registerDynamicLinks();
    }


    @Override
    public void onNewIntent(Intent intent) {
        // A "crash" extra only resets app data and shows a toast; super.onNewIntent, routing and
        // link registration are all skipped for that intent.
        if (intent.getBooleanExtra("crash", false)) {
            SSPoshApp.resetData();
            Toast.makeText(this, "Whoops! Something went wrong. App has been restarted. ", Toast.LENGTH_LONG).show();
        } else {
            super.onNewIntent(intent);
            handleLaunchIntent(intent);
            registerDynamicLinks();
        }
    }


    @Override
    public void handleReturnFromBackground() {
        super.handleReturnFromBackground();
        // The return values of both checks are ignored; only a thrown exception changes the flow,
        // and any exception shows the rooted-device alert.
        try {
            SSPoshApp.isDeviceRooted();
            SSPoshApp.isValidAppSign();

        } catch (Exception e) {
            MaterialAlertDialogHandler.showAlert(this, this::onReturnAlertDismissed, AlertDialogType.AlertDialogTypeSingleAction, 0, getResources().getString(R.string.ALERT_JAIL_BROKEN_DEVICE), getResources().getString(R.string.ALERT_ROOTED_DEVICE_MSG), getResources().getString(R.string.ALERT_BTN_OK), null);
        }
    }

    private void registerDynamicLinks() {
        // Gets the analytics instance, then asks Firebase for a pending dynamic link in the
        // activity's current intent; both listeners are tied to this activity's lifecycle.
        FirebaseAnalytics.getInstance(getApplicationContext());
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, SSPoshMainActivity::handleDynamicLink)
                .addOnFailureListener(this, SSPoshMainActivity::onDynamicLinkFailure);
    }

    private void handleLaunchIntent(Intent intent) {

        // A launcher MAIN intent that reaches an activity which is not the task root finishes it
        // at once, before the crash handler is installed or isFirstLaunch changes.
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // Installed on every pass that gets this far, so any later uncaught exception on any
        // thread goes to a CrashHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // An explicit route code in the intent decides the screen to open
        if (intent.getIntExtra("Main_intent_routeToActivityCode", 0) != 0) {
            isFirstLaunch = false;
            routeToScreen(intent.getIntExtra("Main_intent_routeToActivityCode", 0));
            return;
        }

        try {
            SSPoshApp.isDeviceRooted();
            SSPoshApp.isValidAppSign();

            // Routing order: empty wallet ID opens onboarding (2000); a logged-in user whose
            // wallet config is null or has CDCVM configured goes to welcome back; anyone else gets
            // login (2003).
            if (StringFormatUtil.isEmptyString(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())) { // This device has no registered wallet, show onboarding
                this.routeToScreen(2000);

            } else if (SSMobileWalletSdkUserDataHandler.getInstance().isLoggedIn() && ((SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig() == null) || SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMConfigured())) {
                // A raised init-success flag is cleared here, so it is consumed by the first
                // welcome back route after it was set.
                if (SSPoshApp.isInitSuccess) {
                    SSPoshApp.isInitSuccess = false;
                }
                // A request link from another app opens the welcome back screen in its third-party form
                SSPoshViewControlManager.routeToWelcomeBackForEnterForeground(SSThirdPartyIntegrationControlManager.getInstance().checkIsThirdPartyIntegration(this) ? Enums.WelcomeBackViewType.WelcomeBackViewTypeThirdParty : Enums.WelcomeBackViewType.WelcomeBackViewTypeRelaunchApp);

            } else { // Go to Login Page
                this.routeToScreen(2003);

            }

        } catch (SSError resultError) {
            // Both catch branches show the same rooted-device alert, and dismissing it calls
            // onBackPressed; isFirstLaunch is still cleared afterwards.
            MaterialAlertDialogHandler.showAlert(this, this::onLaunchAlertDismissed, AlertDialogType.AlertDialogTypeSingleAction, 0, getResources().getString(R.string.ALERT_JAIL_BROKEN_DEVICE), getResources().getString(R.string.ALERT_ROOTED_DEVICE_MSG), getResources().getString(R.string.ALERT_BTN_OK), null);
        } catch (Exception e) {
            MaterialAlertDialogHandler.showAlert(this, this::onLaunchAlertDismissed, AlertDialogType.AlertDialogTypeSingleAction, 0, getResources().getString(R.string.ALERT_JAIL_BROKEN_DEVICE), getResources().getString(R.string.ALERT_ROOTED_DEVICE_MSG), getResources().getString(R.string.ALERT_BTN_OK), null);
        }
        isFirstLaunch = false;
    }

    /**
     * Static because it uses no activity state; a null link data or null link URI does nothing.
     */
    private static void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();
            SSPoshAppAPI.getLogger().debug("FirebaseDynamicLink -- Deeplink url: " + deepLink);

            if (deepLink != null) {
                // The helper splits the link into screen type, key ID and an extra third part,
                // which is logged only partly.
                Triple<String, String, String> linkTriple = DeepLinkHelper.parseDynamicLink(String.valueOf(deepLink));
                String screenType = linkTriple.getFirst();
                String keyId = linkTriple.getSecond();
                String thirdPart = linkTriple.getThird();
                SSPoshAppAPI.getLogger().debug("FirebaseDynamicLink -- Screen Type: " + screenType + " keyID: " + keyId);

                // The two referral screen types go straight to referral handling; every other type
                // is saved in the wallet session state as a DynamicLinkVO for later screens to
                // read. Null key ID and third part become empty strings on both paths.
                switch (screenType) {
                    case "ReferralMerchant":
                    case "Referral":
                        // Referral Link
                        DeepLinkHelper.handleReferralLink(screenType, keyId == null ? "" : keyId, thirdPart == null ? "" : thirdPart);
                        break;
                    default:
                        // Generic Link
                        DynamicLinkVO dynamicLinkVO = new DynamicLinkVO();
                        dynamicLinkVO.setScreenType(screenType);
                        dynamicLinkVO.setKeyId(keyId == null ? "" : keyId);
                        dynamicLinkVO.setThirdPart(thirdPart == null ? "" : thirdPart);
                        SSPoshAppAPI.getLogger().debug("FirebaseDynamicLink -- SavedFirebaseDynamicLinkVO");
                        WalletSessionState.getOrCreateInstance().setMessageInfo(dynamicLinkVO);
                }

            }
        }
    }

    /**
     * A failed link lookup is only logged; launch routing does not depend on it.
     */
    private static void onDynamicLinkFailure(Exception ex) {
        SSPoshAppAPI.getLogger().debug("FirebaseDynamicLink -- checkForDynamicLinks onFailure ");
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Handler
    // ==========================================================================================
    private void onReturnAlertDismissed(int dialogId, int userAction) {
        // No matter what option the user selected, we just go back.
        onBackPressed();
    }

    /**
     * Any button on the launch alert, whatever its dialog ID or action, leads to onBackPressed.
     */
    private void onLaunchAlertDismissed(int dialogId, int userAction) {
        // No matter what option the user selected, we just go back.
        onBackPressed();
    }

    /**
     * Re-reads getIntent() at the time the delayed post runs, not the intent seen in onCreate.
     */
    private void retryLaunchRouting() {
        handleLaunchIntent(getIntent());
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Public Method
    // ==========================================================================================
    public void routeToScreen(int navCode) {

        // Each case sets the root module type before starting the screen, then launches it with
        // navCode as the request code so its result returns to ssOnActivityResult. Codes outside
        // the five listed do nothing.
        Intent intent;

        switch (navCode) {
            case 2000: // Onboarding
                SSPoshViewControlManager.getInstance().setCurrentRootModuleType(SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeOnboardingSplash);
                intent = new Intent(this, OnboardingActivity.class);
                this.callForActivityResultLauncher(intent, navCode);
                break;

            case 2002: // Registration
                SSPoshViewControlManager.getInstance().setCurrentRootModuleType(SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeRegister);
                intent = new Intent(this, RegistrationActivity.class);
                this.callForActivityResultLauncher(intent, navCode);
                break;

            case 2003: // Login
                SSPoshViewControlManager.getInstance().setCurrentRootModuleType(SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLogin);
                intent = new Intent(this, LoginActivity.class);
                // Carries isFirstLaunch as it is at call time, so only the login opened on the
                // first launch pass gets true.
                intent.putExtra("Login_Prompt_Fingerprint_Intent", isFirstLaunch);
                this.callForActivityResultLauncher(intent, navCode);
                break;

            case 2100: // Third party spending confirmation
                // Spending confirmation records the landing module type as the root, the same as
                // landing itself.
                SSPoshViewControlManager.getInstance().setCurrentRootModuleType(SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLanding);
                intent = new Intent(this, ThirdPartySpendingConfirmationActivity.class);
                this.callForActivityResultLauncher(intent, navCode);
                break;

            case 2004: // Landing
                SSPoshViewControlManager.getInstance().setCurrentRootModuleType(SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLanding);
                intent = new Intent(this, LandingActivity.class);
                this.callForActivityResultLauncher(intent, navCode);
                break;

            default :
                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Override Parent
    // ==========================================================================================
    @Override
    public void ssOnActivityResult(int requestCode, int resultCode, Intent data) {

        // The base class handles the result first; the routing below always runs after it.
        super.ssOnActivityResult(requestCode, resultCode, data);

        SSPoshAppAPI.getLogger().debug("SSPoshMainActivity === onActivityResult requestCode: " + requestCode);

        switch (requestCode) {

            // Welcome back acts only on RESULT_OK with data whose verify-success extra is true; a
            // cancel or failed verification leaves the current screen as it is.
            case 2016 : // Welcome back verification

                if (resultCode == Activity.RESULT_OK && data != null) {

                    boolean isAuthSuccess = data.getBooleanExtra("WelcomeBack_Verify_Success_Intent", false);

                    if (isAuthSuccess) {
                        // With no pending third-party request, a successful welcome back simply
                        // opens landing.
                        if (SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO() == null) {
                            this.routeToScreen(2004);
                            return;
                        }

                        // Only status checks and spending requests are handled; any other action
                        // type does nothing after verification.
                        switch (SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO().getActionType()) {
                            case ActionTypeCheckStatus:
                                // A valid status enquiry builds a spending model from the stored
                                // wallet ID, the card ID mapped from the request's profile type
                                // and the request's trace number, then queries it.
                                if (SSThirdPartyIntegrationControlManager.getInstance().validateRequestForstatusEnquiry()) {
                                    SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                                    spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
                                    SSWalletCardVO walletCardVO = new SSWalletCardVO();
                                    walletCardVO.setCardId(SSThirdPartyIntegrationControlManager.getInstance().getWalletCardIdByProfile(SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO().getProfileType()));
                                    spendingModelVO.setSelectedWalletCard(walletCardVO);

                                    SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                                    spendingDetailVO.setTraceNo(SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO().getTraceNo());
                                    spendingModelVO.setSpendingDetail(spendingDetailVO);

                                    queryTransactionStatus(spendingModelVO);

                                } else {
                                    // Invalid request, go to main page
                                    this.routeToScreen(2004);
                                }

                                break;

                            case ActionTypeSpending:
                                // A valid in-app purchase request opens spending confirmation
                                // (2100); an invalid one falls back to landing.
                                if (SSThirdPartyIntegrationControlManager.getInstance().validateRequestForInAppPurchase()) {
                                    this.routeToScreen(2100);
                                } else {
                                    // Invalid request
                                    this.routeToScreen(2004);
                                }
                                break;

                            default:
                                break;
                        }

                    }
                }
                break;

            default:
                // For every other request code the child's result code picks the next screen: a
                // screen finishing with 2004 opens landing, while RESULT_OK (-1) or
                // RESULT_CANCELED (0) match no route and nothing opens.
                this.routeToScreen(resultCode);
                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Helper Method
    // ==========================================================================================
    private void queryTransactionStatus(SSSpendingModelVO spendingModelVO) {
        // The request is captured before the async call, so each answer is tied to the request
        // that started the enquiry.
        final WalletIntegrationRequestVO requestVO = SSThirdPartyIntegrationControlManager.getInstance().getThirdPartyRequestVO();
        WalletService.getSharedInstance().statusEnquiry(this, spendingModelVO, new SharedModelService.SharedModelServiceListener() {

            @Override
            public void sharedModelServiceOnResult(Object data) {
                // The result is cast straight to a transaction history model with no type check.
                SSTransactionHistoryModelVO historyModelVO = (SSTransactionHistoryModelVO) data;

                // No cards, or no transactions on the first card, counts as not found: landing
                // opens and the caller gets the unknown status with the not-found message.
                if ((historyModelVO.getTransactionCardList() == null ||
                        historyModelVO.getTransactionCardList().isEmpty()) ||
                        (historyModelVO.getTransactionCardList().get(0).getTransactionList() == null ||
                                historyModelVO.getTransactionCardList().get(0).getTransactionList().isEmpty())) {
                    routeToScreen(2004);
                    SSThirdPartyIntegrationControlManager.getInstance().answerWhilePending(requestVO, this::returnTransactionNotFound);
                    return;
                }

                // Only the first transaction of the first card is reported, even if the enquiry
                // returned more.
                SSTransactionVO transactionVO = historyModelVO.getTransactionCardList().get(0).getTransactionList().get(0);
                WalletIntegrationResponseVO walletIntegrationResponseVO = new WalletIntegrationResponseVO();
                walletIntegrationResponseVO.setTransactionID(transactionVO.getTransactionId());
                walletIntegrationResponseVO.setTraceNo(transactionVO.getSpendingDetail().getTraceNo());
                walletIntegrationResponseVO.setApprovalCode(transactionVO.getSpendingDetail().getApprovalCode());
                // The status code is the status enum's numeric ID as a string, and the third-party
                // status type is rebuilt from that same ID.
                walletIntegrationResponseVO.setStatusCode(String.valueOf(transactionVO.getTransactionStatus().getId()));
                walletIntegrationResponseVO.setTransactionStatusType(ThirdPartyEnum.TransactionStatusType.fromId(transactionVO.getTransactionStatus().getId()));

                // The message is fixed English text for four known statuses and "Unknown" for any
                // other.
                switch (transactionVO.getTransactionStatus()) {
                    case TransactionStatusTypeApproved:
                        walletIntegrationResponseVO.setStatusMessage("Approved");
                        break;

                    case TransactionStatusTypeDeclined:
                        walletIntegrationResponseVO.setStatusMessage("Declined");
                        break;

                    case TransactionStatusTypeProcessing:
                        walletIntegrationResponseVO.setStatusMessage("Processing");
                        break;

                    case TransactionStatusTypeVoided:
                        walletIntegrationResponseVO.setStatusMessage("Voided");
                        break;

                    default:
                        walletIntegrationResponseVO.setStatusMessage("Unknown");
                        break;
                }

                // On every path landing is opened first, and the answer to the other app is then
                // handed to answerWhilePending.
                routeToScreen(2004);
                SSThirdPartyIntegrationControlManager.getInstance().answerWhilePending(requestVO, () -> returnResultToThirdParty(walletIntegrationResponseVO));
            }

            @Override
            public void sharedModelServiceOnError(SSError resultError) {
                // On a service error the wallet error's code and message are passed back to the
                // other app unchanged.
                routeToScreen(2004);
                SSThirdPartyIntegrationControlManager.getInstance().answerWhilePending(requestVO, () -> returnErrorToThirdParty(resultError));
            }

            private void returnTransactionNotFound() {
                // Sends the numeric ID of the unknown status type with the localized not-found
                // text.
                SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyAppWithStatus(String.valueOf(ThirdPartyEnum.TransactionStatusType.TransactionStatusTypeUnknown.getId()), getResources().getString(R.string.THIRD_PARTY_TXN_NOT_FOUND));
            }

            private static void returnResultToThirdParty(WalletIntegrationResponseVO walletIntegrationResponseVO) {
                SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyApp(walletIntegrationResponseVO);
            }

            private static void returnErrorToThirdParty(SSError resultError) {
                SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyAppWithStatus(resultError.getCode(), resultError.getMessage());
            }

        });

    }
}
