/*
 * Shared singleton front end to the wallet SDK's card operations: activation, PIN change, reset
 * and recovery, credit-limit change, card issuance, card-detail viewing and loading the list of
 * issuable cards. Operations that open SDK screens cast the given context to an Activity and start
 * the matching SDK flow with a listener. That listener forwards the SDK's request callbacks to the
 * inherited sendRequest, and forwards outcomes to handleResponse plus notifySuccess, or to
 * notifyError. The one field this class adds is the issue-new-card list, filled by
 * loadIssueNewCards on the shared instance and read back with getIssueNewCardList. A
 * NullArgumentException from an SDK start call is logged and not rethrown.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class WalletCardManager extends SharedModelService {
   /**
    * Holder object for the lazy singleton; the static getInstance and destroyInstance below only
    * delegate to it.
    */
   @NotNull
   public static final SingletonHolder Companion = new SingletonHolder();
   /**
    * Volatile so that the double-checked creation in SingletonHolder.getInstance publishes a fully
    * built manager to other threads.
    */
   @Nullable
   private static volatile WalletCardManager instance;
   /**
    * Cards offered for issuance, as last stored by loadIssueNewCards; null on a fresh instance
    * until one is stored.
    */
   @Nullable
   private List<? extends SSWalletCardVO> issueNewCardList;

   public WalletCardManager() {
      // Throws AssertionError if a shared instance already exists, so a second manager cannot be
      // built while one is registered; SingletonHolder constructs only while the field is still
      // null.
      Assert.assertTrue("Duplication of singleton instance", instance == null);
   }

   @JvmStatic
   @NotNull
   public static final WalletCardManager getInstance() {
      return Companion.getInstance();
   }

   /**
    * Only drops the static reference: managers already held elsewhere keep working, and the next
    * getInstance builds a new manager with no card list.
    */
   @JvmStatic
   public static final void destroyInstance() {
      Companion.clearInstance();
   }

   @Nullable
   public final List<SSWalletCardVO> getIssueNewCardList() {
      // The cast only narrows the wildcard type for callers; the setter and this getter pass the
      // same reference through, so callers get the stored list object itself.
      return (List<SSWalletCardVO>) this.issueNewCardList;
   }

   /**
    * Starts card activation; every SDK callback for this flow goes to a separate
    * ActivateCardListener holding this manager, the context and both listeners.
    */
   public final void activateCard(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SSDesignVO designVO, @NotNull SharedModelServiceListener listener, @NotNull WalletCardManager.CardPinCallback cardPinListener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(designVO, "designVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(cardPinListener, "cardPinListener");
      super.attachContext(context);

      try {
         // A non-Activity context throws ClassCastException and a null one fails checkNotNull;
         // neither is caught by the NullArgumentException handler below, so both reach the caller.
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performActivateCard(activity, walletCardModelVO, designVO, new ActivateCardListener(cardPinListener, this, context, listener));
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performActivateCard NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Starts the PIN-change flow. Here the PIN-entry cancellation reports onCancelledCardPin, while
    * activation cancellation reports onCardPinFlowClosed.
    */
   public final void changeCardPin(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SSDesignVO designVO, @NotNull SharedModelServiceListener listener, @NotNull WalletCardManager.CardPinCallback cardPinListener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(designVO, "designVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(cardPinListener, "cardPinListener");
      super.attachContext(context);

      try {
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performChangeCardPin(activity, walletCardModelVO, designVO, new SSWalletSdkCardPinListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performChangeCardPin: onSubmitRequest :: " + payloadUrl);
               // context and listener are the method's own arguments, captured by the anonymous
               // listener for the whole flow.
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               // The SDK listener declares a non-null return, so a null reply from sendRequest
               // fails here with NullPointerException instead of reaching the SDK.
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performChangeCardPin onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               // The PIN flow is cancelled in the SDK before the listener is told of the error.
               SSMobileWalletSdk.performCancelCardPin();
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Dismisses the loading dialog before the response is handled, so it closes even if
               // handleResponse or the listener throws.
               LoadingViewDialog.Companion.stopLoadingView();
               SSPoshAppAPI.getLogger().verbose("performChangeCardPin: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            @NotNull
            public String onSubmitUpdateCardPinRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performChangeCardPin: onSubmitUpdateCardPinRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               WalletCardManager.this.handleResponse(mapper);
               SSPoshAppAPI.getLogger().info("performChangeCardPin: shouldPerformOTPValidation");
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            public void onCancelledCardPinEntry() {
               SSMobileWalletSdk.performCancelCardPin();
               cardPinListener.onCancelledCardPin();
               LoadingViewDialog.Companion.stopLoadingView();
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performChangeCardPin NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Starts the credit-limit change; it takes no design object and no PIN callback, and its
    * listener has only request, error and completion callbacks.
    */
   public final void changeCreditLimit(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      super.attachContext(context);

      try {
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performChangeCreditLimit(activity, walletCardModelVO, new SSWalletSdkListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performChangeCreditLimit: onSubmitRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performChangeCreditLimit onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               SSMobileWalletSdk.performCancelActivateVisaCard();
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Dismisses the loading dialog before the response is handled and the listener
               // notified.
               LoadingViewDialog.Companion.stopLoadingView();
               SSPoshAppAPI.getLogger().verbose("performChangeCreditLimit: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performChangeCreditLimit NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Starts PIN recovery; unlike change and reset it takes no design object.
    */
   public final void forgotCardPin(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SharedModelServiceListener listener, @NotNull WalletCardManager.CardPinCallback cardPinListener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(cardPinListener, "cardPinListener");
      super.attachContext(context);

      try {
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performForgotCardPin(activity, walletCardModelVO, new SSWalletSdkCardPinListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performForgotCardPin: onSubmitRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performForgotCardPin onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               SSMobileWalletSdk.performCancelCardPin();
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               LoadingViewDialog.Companion.stopLoadingView();
               SSPoshAppAPI.getLogger().verbose("performForgotCardPin: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            @Nullable
            public String onSubmitUpdateCardPinRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               return null;
            }

            @Override
            public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {
               // As in the other PIN flows, the OTP model is handled and delivered through
               // notifySuccess without dismissing the loading dialog.
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               WalletCardManager.this.handleResponse(mapper);
               SSPoshAppAPI.getLogger().info("performForgotCardPin: shouldPerformOTPValidation");
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            public void onCancelledCardPinEntry() {
               SSMobileWalletSdk.performCancelCardPin();
               cardPinListener.onCancelledCardPin();
               LoadingViewDialog.Companion.stopLoadingView();
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performChangeCardPin NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Fetches the cards that can be issued. It needs no Activity and opens no screen, and the
    * result is stored on the shared instance before the listener is notified.
    */
   public final void loadIssueNewCards(@Nullable Context context, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      super.attachContext(context);
      // There is no try/catch around this start call, so anything it throws reaches the caller
      // directly.
      SSMobileWalletSdk.performGetIssueNewCardList(new SSWalletSdkListener() {
         @Override
         @NotNull
         public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
            Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
            Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
            SSPoshAppAPI.getLogger().verbose("performGetIssueNewCardList:", "onSubmitRequest :: " + payloadUrl);
            String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
            Intrinsics.checkNotNull(response);
            return response;
         }

         @Override
         public void onError(@NotNull SSError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            SSPoshAppAPI.getLogger().error("performGetIssueNewCardListonError - " + error.getMessage());
            SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
            SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
            // No SDK cancel call is made here; the error goes straight to the listener.
            WalletCardManager.this.notifyError(error, listener);
         }

         @Override
         public void onResponseCompleted(@NotNull SSResponseVO mapper) {
            // This flow never dismisses the loading dialog in its callbacks.
            Intrinsics.checkNotNullParameter(mapper, "mapper");
            SSPoshAppAPI.getLogger().verbose("performGetIssueNewCardList:", "onResponseCompleted");
            WalletCardManager.this.handleResponse(mapper);
            // Only an SSWalletCardModelVO carries the list; any other response type skips the
            // store and still reaches the listener.
            SSWalletCardModelVO cardModel = mapper instanceof SSWalletCardModelVO?(SSWalletCardModelVO) mapper:null;
            if (cardModel != null) {
               List<SSWalletCardVO> issueNewCardList = cardModel.getIssueNewCardList();
               // A null list leaves the previously stored one in place instead of clearing it.
               if (issueNewCardList != null) {
                  // Stored through Companion.getInstance(), not this: if destroyInstance ran while
                  // the request was in flight, the list lands on a newly created shared manager,
                  // not on the one that started the request.
                  WalletCardManager.Companion.getInstance().setIssueNewCardList(issueNewCardList);
               }
            }

            // Runs after the store, so a listener that reads getInstance().getIssueNewCardList()
            // in its success callback sees the new list.
            WalletCardManager.this.notifySuccess(mapper, listener);
         }
      });
   }

   /**
    * Starts card issuance through the public SSMobileWalletSdk entry point rather than the
    * in-house one used by the other screen flows.
    */
   public final void issueCard(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");

      try {
         Activity activity = (Activity) context;
         // A null or non-Activity context fails here before the SDK is called, as in the other
         // screen flows.
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdk.performIssueCard(activity, walletCardModelVO, new SSWalletSdkListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performIssueCard: onSubmitRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performIssueCard onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               // The error goes to the listener without any SDK cancel call.
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Neither callback here dismisses the loading dialog.
               SSPoshAppAPI.getLogger().verbose("performIssueCard: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performIssueCard NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Starts the PIN reset flow. Its callbacks are wired exactly as in changeCardPin, including
    * both request steps going to sendRequest.
    */
   public final void resetCardPin(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SSDesignVO designVO, @NotNull SharedModelServiceListener listener, @NotNull WalletCardManager.CardPinCallback cardPinListener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(designVO, "designVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(cardPinListener, "cardPinListener");
      super.attachContext(context);

      try {
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performResetCardPin(activity, walletCardModelVO, designVO, new SSWalletSdkCardPinListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performResetCardPin: onSubmitRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performResetCardPin onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               // The SDK PIN flow is cancelled before the error is forwarded.
               SSMobileWalletSdk.performCancelCardPin();
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Dismisses the loading dialog before the response is handled and the listener
               // notified.
               LoadingViewDialog.Companion.stopLoadingView();
               SSPoshAppAPI.getLogger().verbose("performResetCardPin: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            @NotNull
            public String onSubmitUpdateCardPinRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performResetCardPin: onSubmitUpdateCardPinRequest :: " + payloadUrl);
               // Second request step of the reset flow, sent through the same sendRequest path as
               // the first.
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // OTP model handled and passed on through notifySuccess, with the loading dialog
               // left showing.
               WalletCardManager.this.handleResponse(mapper);
               SSPoshAppAPI.getLogger().info("performResetCardPin: shouldPerformOTPValidation");
               WalletCardManager.this.notifySuccess(mapper, listener);
            }

            @Override
            public void onCancelledCardPinEntry() {
               // Cancels the SDK flow, tells the caller the PIN entry was cancelled, then
               // dismisses the dialog.
               SSMobileWalletSdk.performCancelCardPin();
               cardPinListener.onCancelledCardPin();
               LoadingViewDialog.Companion.stopLoadingView();
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performResetCardPin NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Opens the card-detail view with the given design; its listener has only request, error and
    * completion callbacks.
    */
   public final void viewCardDetails(@Nullable Context context, @NotNull SSWalletCardModelVO walletCardModelVO, @NotNull SSDesignVO designVO, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(walletCardModelVO, "walletCardModelVO");
      Intrinsics.checkNotNullParameter(designVO, "designVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      super.attachContext(context);

      try {
         Activity activity = (Activity) context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performViewCardDetails(activity, walletCardModelVO, designVO, new SSWalletSdkListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performViewCardDetails: onSubmitRequest :: " + payloadUrl);
               String response = WalletCardManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performViewCardDetails onError - " + error.getMessage());
               SSErrorType errorType = WalletCardManager.this.mapError(error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               SSMobileWalletSdk.performCancelActivateVisaCard();
               WalletCardManager.this.notifyError(error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Dismisses the loading dialog before the response is handled.
               LoadingViewDialog.Companion.stopLoadingView();
               SSPoshAppAPI.getLogger().verbose("performViewCardDetails: onResponseCompleted");
               WalletCardManager.this.handleResponse(mapper);
               WalletCardManager.this.notifySuccess(mapper, listener);
            }
         });
      } catch (NullArgumentException exception) {
         SSPoshAppAPI.getLogger().error("performViewCardDetails NullArgumentException - " + exception.getMessage());
      }

   }

   /**
    * Stores the reference as given; passing null clears the list.
    */
   public final void setIssueNewCardList(@Nullable List<? extends SSWalletCardVO> issueNewCardList) {
      this.issueNewCardList = issueNewCardList;
   }

   /**
    * Exposed as the Companion field; its private constructor means only this class can create the
    * holder.
    */
   public static final class SingletonHolder {
      private SingletonHolder() {
      }

      @JvmStatic
      @NotNull
      public final WalletCardManager getInstance() {
         // lazily creates the shared instance under a class lock
         if (WalletCardManager.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a manager. Without it, the second construction would also
            // trip the constructor's assertion, because the field is already set.
            synchronized(WalletCardManager.class) {
               if (WalletCardManager.instance == null) {
                  WalletCardManager.instance = new WalletCardManager();
               }
            }
         }

         // Read once into a local because clearInstance can null the field between the check and
         // the return; in that case checkNotNull throws rather than returning null.
         WalletCardManager manager = WalletCardManager.instance;
         Intrinsics.checkNotNull(manager);
         return manager;
      }

      @JvmStatic
      public final void clearInstance() {
         // Takes no lock: a getInstance running at the same moment may still return the old
         // manager.
         WalletCardManager.instance = null;
      }
   }

   /**
    * Caller hooks for flows with a PIN screen. onCardPinFlowClosed comes from ActivateCardListener
    * on either cancellation. onCancelledCardPin comes from the change, reset and recovery
    * listeners when the user backs out of PIN entry.
    */
   public interface CardPinCallback {
      void onCardPinFlowClosed();

      void onCancelledCardPin();
   }
}
