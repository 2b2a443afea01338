/*
 * Acts as a process-wide singleton that runs profile operations through the wallet SDK: updating
 * the profile, requesting the user QR, changing the mobile number and validating the profile. Each
 * call stores the context on the base service and passes the SDK a callback object. That object
 * sends request payloads through submitRequest, runs errors through processError and then
 * handleServiceError, and runs responses through handleResponse and then handleServiceResponse to
 * the caller's listener. A successful profile update is also merged into the user profile held by
 * WalletSessionState. A NullArgumentException thrown by the SDK call is stored as the last error,
 * and the other-service error is reported instead. Static bridge methods let the callback objects
 * reach instance methods.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class ProfileServiceLocator extends SharedModelService {
   /**
    * Static holder whose getInstance creates the singleton on first use.
    */
   @NotNull
   public static final Companion companion = new Companion(null);
   /**
    * volatile so that the first, unlocked check in Companion.getInstance sees a fully constructed
    * instance.
    */
   @Nullable
   private static volatile ProfileServiceLocator instance;

   public ProfileServiceLocator() {
      // assertTrue throws AssertionError whenever an instance already exists, so any construction
      // after the first fails; Companion.getInstance constructs only while instance is still null.
      Assert.assertTrue("Duplication of singleton instance", instance == null);
   }

   @JvmStatic
   @NotNull
   public static final ProfileServiceLocator getInstance() {
      // Static entry point for Java callers; it creates the instance on first call.
      return companion.getInstance();
   }

   public final void updateProfile(@Nullable Context context, @NotNull SSUpdateProfileModelVO updateProfileModelVO, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(updateProfileModelVO, "updateProfileModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      super.setContext(context);

      try {
         // A context that is not an Activity throws ClassCastException here. A null context passes
         // the cast and fails at checkNotNull with NullPointerException. Neither exception is
         // caught by the NullArgumentException handler below.
         Activity activity = (Activity)context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdk.performUpdateProfile(activity, updateProfileModelVO, new SSWalletSdkListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performUpdateProfile: onSubmitRequest :: " + payloadUrl);
               // The SDK hands over the payload and target URL and treats the returned string as
               // the server response; a null from submitRequest throws NullPointerException at the
               // check below.
               String response = ProfileServiceLocator.this.submitRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performUpdateProfile: onErrorCompleted");
               // The error goes through processError on the base service before the listener
               // receives it through handleServiceError.
               ProfileServiceLocator.handleError(ProfileServiceLocator.this, error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               ProfileServiceLocator.dispatchError(ProfileServiceLocator.this, error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               // Only responses that are SSUpdateProfileModelVO are handled; any other response
               // type reaches neither the session nor the listener.
               SSUpdateProfileModelVO updateModel = mapper instanceof SSUpdateProfileModelVO ? (SSUpdateProfileModelVO)mapper : null;
               if (updateModel != null) {
                  ProfileServiceLocator.onResponse(ProfileServiceLocator.this, mapper);
                  SSPoshAppAPI.getLogger().verbose("performUpdateProfile: onResponseCompleted");
                  // The merge runs before the listener is notified, so the listener already reads
                  // the updated session profile.
                  ProfileServiceLocator.applyProfileUpdate(ProfileServiceLocator.this, updateModel);
                  ProfileServiceLocator.dispatchResponse(ProfileServiceLocator.this, mapper, listener);
               }

            }
         });
      } catch (NullArgumentException e) {
         SSPoshAppAPI.getLogger().error("UpdateUserProfile NullArgumentException - " + e);
         // The generic error is only kept as the last error; the listener receives the error
         // returned by getOtherServiceErrorMsg.
         SSError genericError = super.genericErrorHandle(e.getMessage(), listener);
         this.setLastError(genericError);
         SSError otherError = this.getOtherServiceErrorMsg();
         this.handleServiceError(otherError, listener);
      }

   }

   /**
    * Same flow as updateProfile, but it goes through the in-house SDK and its response never
    * touches the session profile.
    */
   public final void requestUserQr(@Nullable Context context, @NotNull SSUpdateProfileModelVO updateProfileModelVO, @NotNull SharedModelServiceListener listener) {
      Intrinsics.checkNotNullParameter(updateProfileModelVO, "updateProfileModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      super.setContext(context);

      try {
         Activity activity = (Activity)context;
         Intrinsics.checkNotNull(activity);
         SSMobileWalletSdkInHouse.performUserQrRequest(activity, updateProfileModelVO, new SSWalletSdkListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
               Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
               SSPoshAppAPI.getLogger().verbose("performUserQrRequest: onSubmitRequest :: " + payloadUrl);
               String response = ProfileServiceLocator.this.submitRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               SSPoshAppAPI.getLogger().error("performUserQrRequest: onErrorCompleted");
               ProfileServiceLocator.handleError(ProfileServiceLocator.this, error).getType();
               SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
               ProfileServiceLocator.dispatchError(ProfileServiceLocator.this, error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               Intrinsics.checkNotNullParameter(mapper, "mapper");
               SSUpdateProfileModelVO updateModel = mapper instanceof SSUpdateProfileModelVO ? (SSUpdateProfileModelVO)mapper : null;
               if (updateModel != null) {
                  ProfileServiceLocator.onResponse(ProfileServiceLocator.this, mapper);
                  SSPoshAppAPI.getLogger().verbose("performUserQrRequest: onResponseCompleted");
                  ProfileServiceLocator.dispatchResponse(ProfileServiceLocator.this, mapper, listener);
               }

            }
         });
      } catch (NullArgumentException e) {
         SSPoshAppAPI.getLogger().error("performUserQrRequest NullArgumentException - " + e);
         SSError genericError = super.genericErrorHandle(e.getMessage(), listener);
         this.setLastError(genericError);
         SSError otherError = this.getOtherServiceErrorMsg();
         this.handleServiceError(otherError, listener);
      }

   }

   /**
    * Changes the member's mobile number. The SDK first asks for an OTP: the OTP model is handed to
    * the listener as a result, and the caller continues with the OTP step.
    */
   public final void changeMobileNumber(@Nullable Context context, @NotNull SSChangeMobileNumberModelVO changeMobileNumberModelVO, @NotNull SharedModelServiceListener listener) {
      super.setContext(context);

      try {
         // No argument checks here: a null context reaches the SDK as a null Activity, and a
         // non-Activity context throws ClassCastException.
         SSMobileWalletSdk.performChangeMobileNumber((Activity)context, changeMobileNumberModelVO, new SSWalletSdkChangeMobileNumberListener() {
            @Override
            @NotNull
            public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
               SSPoshAppAPI.getLogger().verbose("performChangeMobileNumber: onSubmitRequest :: " + payloadUrl);
               String response = ProfileServiceLocator.this.submitRequest(context, requestPayload, payloadUrl, listener);
               Intrinsics.checkNotNull(response);
               return response;
            }

            @Override
            public void onError(@NotNull SSError error) {
               SSPoshAppAPI.getLogger().error("performChangeMobileNumber: onError - " + error.getMessage());
               ProfileServiceLocator.handleError(ProfileServiceLocator.this, error);
               ProfileServiceLocator.dispatchError(ProfileServiceLocator.this, error, listener);
            }

            @Override
            public void onResponseCompleted(@NotNull SSResponseVO mapper) {
               SSPoshAppAPI.getLogger().verbose("performChangeMobileNumber: onResponseCompleted");
               // Unlike updateProfile, every response type is handled and passed on to the
               // listener.
               ProfileServiceLocator.onResponse(ProfileServiceLocator.this, mapper);
               ProfileServiceLocator.dispatchResponse(ProfileServiceLocator.this, mapper, listener);
            }

            @Override
            public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO) {
               SSPoshAppAPI.getLogger().verbose("performChangeMobileNumber: shouldPerformOTPValidation");
               // The OTP model goes through the same response path as a final response, so the
               // listener has to tell the two apart by object type.
               ProfileServiceLocator.onResponse(ProfileServiceLocator.this, otpModelVO);
               ProfileServiceLocator.dispatchResponse(ProfileServiceLocator.this, otpModelVO, listener);
            }
         });
      } catch (NullArgumentException e) {
         SSPoshAppAPI.getLogger().error("performChangeMobileNumber NullArgumentException - " + e);
         SSError genericError = super.genericErrorHandle(e.getMessage(), listener);
         this.setLastError(genericError);
         SSError otherError = this.getOtherServiceErrorMsg();
         this.handleServiceError(otherError, listener);
      }
   }

   public final void validateProfile(@Nullable Context context, @NotNull SSUpdateProfileModelVO updateProfileModelVO, @NotNull SSDesignVO designVO, @NotNull SharedModelServiceListener listener, @NotNull UpdateProfileInHouseListener updateProfileInHouseListener) {
      Intrinsics.checkNotNullParameter(updateProfileModelVO, "updateProfileModelVO");
      Intrinsics.checkNotNullParameter(designVO, "designVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(updateProfileInHouseListener, "updateProfileInHouseListener");
      super.setContext(context);

      try {
         Activity activity = (Activity)context;
         Intrinsics.checkNotNull(activity);
         // Callbacks are handled by ProfileValidationListener, which keeps this locator, the
         // context and both listeners.
         SSMobileWalletSdkInHouse.performValidateProfile(activity, updateProfileModelVO, designVO, new ProfileValidationListener(updateProfileInHouseListener, this, context, listener));
      } catch (NullArgumentException e) {
         SSPoshAppAPI.getLogger().error("performValidateProfile NullArgumentException - " + e.getMessage());
         SSError genericError = super.genericErrorHandle(e.getMessage(), listener);
         this.setLastError(genericError);
         SSError otherError = this.getOtherServiceErrorMsg();
         this.handleServiceError(otherError, listener);
      }

   }

   /**
    * Reads the field without creating an instance; it returns null until the first getInstance.
    */
   public static final ProfileServiceLocator peekInstance() {
      return instance;
   }

   /**
    * This method and the static ones below are bridges: the callback objects call them with the
    * locator, and they forward to its instance methods, including the private mergeProfile.
    */
   public static final SSError handleError(ProfileServiceLocator service, SSError error) {
      return service.processError(error);
   }

   public static final void onResponse(ProfileServiceLocator service, Object mapper) {
      service.handleResponse(mapper);
   }

   public static final void setInstance(ProfileServiceLocator newInstance) {
      instance = newInstance;
   }

   public static final void dispatchError(ProfileServiceLocator service, SSError error, SharedModelServiceListener listener) {
      service.handleServiceError(error, listener);
   }

   public static final void dispatchResponse(ProfileServiceLocator service, Object mapper, SharedModelServiceListener listener) {
      service.handleServiceResponse(mapper, listener);
   }

   public static final void applyProfileUpdate(ProfileServiceLocator service, SSUpdateProfileModelVO updateProfileModel) {
      service.mergeProfile(updateProfileModel);
   }

   /**
    * Copies only the fields the update supplies into the stored session profile, then writes that
    * profile back.
    */
   private final void mergeProfile(SSUpdateProfileModelVO updateProfileModel) {
      SSUserProfileVO storedProfile = WalletSessionState.Companion.getInstance().getUserProfile();
      // With no profile in the session, nothing is merged and nothing is written back.
      if (storedProfile != null) {
         SSUserProfileVO currentUserProfileObj = storedProfile;
         // Picture, gender, address, email, birth date and nationality replace the stored values
         // only when they are non-null.
         if (updateProfileModel.getUserProfile().getProfilePicture() != null) {
            currentUserProfileObj.setProfilePicture(updateProfileModel.getUserProfile().getProfilePicture());
         }

         // Nickname and full name are copied only when StringFormatUtil.isEmptyString reports them
         // as non-empty.
         if (!StringFormatUtil.isEmptyString(updateProfileModel.getUserProfile().getNickName())) {
            currentUserProfileObj.setNickName(updateProfileModel.getUserProfile().getNickName());
         }

         if (!StringFormatUtil.isEmptyString(updateProfileModel.getUserProfile().getFullName())) {
            currentUserProfileObj.setFullName(updateProfileModel.getUserProfile().getFullName());
         }

         if (updateProfileModel.getUserProfile().getGenderType() != null) {
            currentUserProfileObj.setGenderType(updateProfileModel.getUserProfile().getGenderType());
         }

         if (updateProfileModel.getUserProfile().getResidentialAddressObj() != null) {
            currentUserProfileObj.setResidentialAddressObj(updateProfileModel.getUserProfile().getResidentialAddressObj());
         }

         if (updateProfileModel.getUserProfile().getEmail() != null) {
            currentUserProfileObj.setEmail(updateProfileModel.getUserProfile().getEmail());
         }

         if (updateProfileModel.getUserProfile().getDateOfBirth() != null) {
            currentUserProfileObj.setDateOfBirth(updateProfileModel.getUserProfile().getDateOfBirth());
         }

         if (updateProfileModel.getUserProfile().getNationalityCountryCode() != null) {
            currentUserProfileObj.setNationalityCountryCode(updateProfileModel.getUserProfile().getNationalityCountryCode());
         }

         // eKYCStatus is copied without a check, so a null in the update replaces the stored
         // status.
         currentUserProfileObj.eKYCStatus = updateProfileModel.getUserProfile().eKYCStatus;
         List<SSWalletProfileVO> newWalletProfileList = updateProfileModel.getUserProfile().getWalletProfileList();
         List<SSWalletProfileVO> currentWalletProfileList = currentUserProfileObj.getWalletProfileList();
         // Wallet profiles are merged only when the update carries a list; entries are matched by
         // profileId, and profiles whose id is not in the stored list are never added.
         if (newWalletProfileList != null) {
            int index1 = 0;

            // index1 follows the position of walletProfileObj, so get(index1) updates that same
            // stored entry. Example: stored [A id 1, B id 2] and update [X id 2, name N, email
            // null] give B the name N, keep B's email, and leave A unchanged.
            for(Iterator<SSWalletProfileVO> currentIterator = currentWalletProfileList.iterator(); currentIterator.hasNext(); ++index1) {
               SSWalletProfileVO walletProfileObj = currentIterator.next();
               Iterator<SSWalletProfileVO> newIterator = newWalletProfileList.iterator();

               while(newIterator.hasNext()) {
                  SSWalletProfileVO newWalletObj = newIterator.next();
                  // areEqual tolerates null ids. If several update entries share an id, each
                  // applies its non-null fields in list order, so the last one wins.
                  if (Intrinsics.areEqual(walletProfileObj.getProfileId(), newWalletObj.getProfileId())) {
                     if (newWalletObj.getProfileName() != null) {
                        currentWalletProfileList.get(index1).setProfileName(newWalletObj.getProfileName());
                     }

                     if (newWalletObj.getAddressObj() != null) {
                        currentWalletProfileList.get(index1).setAddressObj(newWalletObj.getAddressObj());
                     }

                     if (newWalletObj.getEmail() != null) {
                        currentWalletProfileList.get(index1).setEmail(newWalletObj.getEmail());
                     }
                  }
               }
            }

            currentUserProfileObj.setWalletProfileList(currentWalletProfileList);
         }

         // The merged object is stored back into WalletSessionState.
         WalletSessionState.Companion.getInstance().setUserProfile(currentUserProfileObj);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      @JvmStatic
      @NotNull
      public final ProfileServiceLocator getInstance() {
         // Double-checked locking: the outer check skips the lock once the instance exists, and
         // the inner check ensures that threads racing here construct it only once.
         if (ProfileServiceLocator.peekInstance() == null) {
            synchronized(ProfileServiceLocator.class) {
               if (ProfileServiceLocator.peekInstance() == null) {
                  ProfileServiceLocator.setInstance(new ProfileServiceLocator());
               }

            }
         }

         ProfileServiceLocator current = ProfileServiceLocator.peekInstance();
         Intrinsics.checkNotNull(current);
         return current;
      }

      /**
       * Used by the static companion field initializer, which passes null as the marker.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Callbacks from the profile-validation flow that ProfileValidationListener passes on to the
    * app.
    */
   public interface UpdateProfileInHouseListener {
      void onCancelledHigherLimit();

      void onEkycFailure(@Nullable SSUpdateProfileModelVO updateProfileModelVO, @Nullable Activity activity);
   }
}
