/*
 * Sends three profile requests to a remote service and hands each result back to the app callback:
 * updating the profile, requesting a user QR code, and validating the profile. Each public method
 * copies SDK value objects (SS...VO) into DAO request objects and starts the service through
 * ServiceLauncher with two callbacks. The string callback routes raw payloads through
 * dispatchString. The result listener turns the DAO result back into an SS...VO for
 * onResultOnMainThread on success, or runs handleError then notifyError on failure. Update and
 * validate also write server data into the profile and wallet config held by SdkConfigHolder, and
 * every profile save clears SessionManager's cached copy.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.EKYCStatus;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GenderType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.BiometricIdentificationDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OccupationDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

/**
 * Lazily created singleton. The context and lastError fields it writes are not declared here, so
 * they come from BaseServiceHelper and are shared by every call made on the single instance.
 */
public class ProfileServiceClient extends BaseServiceHelper
{
    /**
     * Marked volatile so that a thread reading a non-null value in the unlocked check of
     * getInstance sees a fully constructed object.
     */
    private static volatile ProfileServiceClient instance;

    // Save the user profile and clear its cached session copy
    private void persistUserProfile(UserProfileDAO userProfileDAO) throws SSError {
        // Save UserProfile object
        SdkConfigHolder.getInstance().setUserProfile(userProfileDAO);

        // Clear cached UserProfile in session
        SessionManager.getInstance().clearUserProfile();
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists.
     * The inner test, run while holding the class lock, stops two threads that both saw null from
     * each building an instance, which would also trip the constructor's assertion.
     */
    public static ProfileServiceClient getInstance()
    {
        if (instance == null)
        {
            synchronized(ProfileServiceClient.class)
            {
                if (instance == null)
                instance = new ProfileServiceClient();
            }
        }

        return  instance;
    }

    /**
     * With refreshAll set, the request carries only that flag, and the server's full profile
     * replaces the saved one. Otherwise the editable fields of request.getUserProfile() are sent
     * and merged into the saved profile on success. In that case getUserProfile() is dereferenced
     * directly, so it must not be null.
     */
    public void updateProfile(Context context, @NonNull SSUpdateProfileModelVO request, ServiceCallback callback)
    {
        // Overwrites the shared context field, so the context from the most recent call on the
        // singleton is the one stored.
        this.context = context;
        // Gives the anonymous listeners below a fixed reference to the app's callback for
        // reporting the result or error.
        final ServiceCallback innerCallback = callback;
        ServiceType serviceType = ServiceType.ServiceTypeUpdateProfile;

        UpdateProfileModelDAO requestParam = new UpdateProfileModelDAO();

        // The flag is read back from requestParam in the next check, so it alone decides whether
        // profile fields are copied into the request.
        requestParam.setRefreshAll(request.isRefreshAll());

        // Send the profile fields to update unless a full refresh is requested
        if(!requestParam.isRefreshAll())
        {
            UserProfileDAO userProfileDAO = new UserProfileDAO();

            SSUserProfileVO sSUserProfileVO = request.getUserProfile();

            // Picture, names, identification number, issue date, birth date and email are copied
            // without null checks, so a null in the VO is sent as null.
            userProfileDAO.setProfilePicture(sSUserProfileVO.getProfilePicture());
            userProfileDAO.setFullName(sSUserProfileVO.getFullName());
            userProfileDAO.setNickName(sSUserProfileVO.getNickName());

            // The nationality check leaves the DAO's own default untouched when the VO has no
            // code.
            if(sSUserProfileVO.getNationalityCountryCode() != null) {
                userProfileDAO.setNationalityCountryCode(sSUserProfileVO.getNationalityCountryCode());
            }

            // The gender and identification type are enums reduced to their ids, so the null
            // checks are needed before calling getId().
            if(sSUserProfileVO.getGenderType() != null) {
                userProfileDAO.setGenderTypeId(sSUserProfileVO.getGenderType().getId());
            }

            if(sSUserProfileVO.getIdentificationType() != null) {
                userProfileDAO.setIdentificationTypeId(sSUserProfileVO.getIdentificationType().getId());
            }

            userProfileDAO.setIdentificationNo(sSUserProfileVO.getIdentificationNo());
            userProfileDAO.setIdentificationIssuedDate(sSUserProfileVO.getIdentificationIssuedDate());
            userProfileDAO.setDateOfBirth(sSUserProfileVO.getDateOfBirth());
            userProfileDAO.setEmail(sSUserProfileVO.getEmail());

            // The residential address is rebuilt field by field as a new AddressDAO rather than
            // passing the VO object through.
            if(sSUserProfileVO.getResidentialAddressObj() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(sSUserProfileVO.getResidentialAddressObj().getAddressLine1());
                addressDAO.setAddressLine2(sSUserProfileVO.getResidentialAddressObj().getAddressLine2());
                addressDAO.setPostalCode(sSUserProfileVO.getResidentialAddressObj().getPostalCode());
                addressDAO.setState(sSUserProfileVO.getResidentialAddressObj().getState());
                addressDAO.setCity(sSUserProfileVO.getResidentialAddressObj().getCity());

                userProfileDAO.setResidentialAddressObj(addressDAO);
            }

            // A null list leaves the DAO's wallet list unset, while an empty list sends an empty
            // list. Each entry keeps request order and carries its address string, optional
            // address object, id, name and email.
            if(sSUserProfileVO.getWalletProfileList() != null) {
                ArrayList<WalletProfileDAO> walletProfileDAOList = new ArrayList<>();
                for(SSWalletProfileVO walletProfileVO : sSUserProfileVO.getWalletProfileList()) {
                    WalletProfileDAO walletProfileDAO = new WalletProfileDAO();

                    walletProfileDAO.setAddress(walletProfileVO.getAddress());

                    if(walletProfileVO.getAddressObj() != null) {
                        AddressDAO addressDAO = new AddressDAO();
                        addressDAO.setAddressLine1(walletProfileVO.getAddressObj().getAddressLine1());
                        addressDAO.setAddressLine2(walletProfileVO.getAddressObj().getAddressLine2());
                        addressDAO.setPostalCode(walletProfileVO.getAddressObj().getPostalCode());
                        addressDAO.setState(walletProfileVO.getAddressObj().getState());
                        addressDAO.setCity(walletProfileVO.getAddressObj().getCity());

                        walletProfileDAO.setAddressObj(addressDAO);
                    }

                    walletProfileDAO.setProfileId(walletProfileVO.getProfileId());
                    walletProfileDAO.setProfileName(walletProfileVO.getProfileName());
                    walletProfileDAO.setEmail(walletProfileVO.getEmail());

                    walletProfileDAOList.add(walletProfileDAO);
                }

                userProfileDAO.setWalletProfileList(walletProfileDAOList);
            }

            requestParam.setUserProfile(userProfileDAO);
        }

        // The string callback passes path and payload to dispatchString with the app callback and
        // returns its string to the launcher. The result listener handles the parsed outcome.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, requestParam, new ServiceStringCallback()
        {
            @Override
            public String process(ServiceType serviceType, String path, String payload)
            {
                return dispatchString(serviceType, path, payload, innerCallback);
            }

        }, new ServiceResultListener()
        {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object result)
            {
                try {
                    // onResult runs first, before the result is cast and merged.
                    onResult(serviceType, result);

                    // The result is treated as an UpdateProfileModelDAO. The refreshAll flag
                    // echoed in it, not the one from the request, picks the branch below.
                    UpdateProfileModelDAO UPMresult = (UpdateProfileModelDAO) result;
                    SSUpdateProfileModelVO UPM = new SSUpdateProfileModelVO();

                    UPM.setRefreshAll(UPMresult.isRefreshAll());

                    SSUserProfileVO userProfileVO;

                    if (UPM.isRefreshAll()) {

                        // Replace the saved UserProfile object
                        persistUserProfile(UPMresult.getUserProfile());

                        // In the refresh branch, the app receives a VO built from the server's
                        // profile, the same object that was just saved.
                        userProfileVO = new SSUserProfileVO(UPMresult.getUserProfile());

                    } else {

                        // Merge the updated fields into the saved UserProfile object
                        UserProfileDAO cachedUserProfileDAO = SdkConfigHolder.getInstance().getUserProfile();

                        // Wallet Profile List
                        if (UPMresult.getUserProfile().getWalletProfileList() != null) {

                            // Only wallet profiles present in the response are merged. A response
                            // entry whose profileId has no match in the saved list is skipped, not
                            // added.
                            for (WalletProfileDAO updatedWalletProfileDAO : UPMresult.getUserProfile().getWalletProfileList()) {

                                WalletProfileDAO cachedWalletProfileDAO = null;
                                // Linear search without a break. If two saved entries share a
                                // profileId, the later one ends up in cachedWalletProfileDAO. For
                                // example, with saved ids [A, B, A] and updated id A, the third
                                // entry is the one changed.
                                for (WalletProfileDAO tempWalletProfileDAO : cachedUserProfileDAO.getWalletProfileList()) {

                                    // Find the wallet profile object in memory profile list through profileId
                                    if (tempWalletProfileDAO.getProfileId().equals(updatedWalletProfileDAO.getProfileId())) {
                                        cachedWalletProfileDAO = tempWalletProfileDAO;
                                    }
                                }

                                // Within a matched wallet profile, each field is replaced only
                                // when the response has a non-null value. A null in the response
                                // means the field is unchanged, not cleared.
                                if (cachedWalletProfileDAO != null) {
                                    // Address
                                    if (updatedWalletProfileDAO.getAddress() != null) {
                                        cachedWalletProfileDAO.setAddress(updatedWalletProfileDAO.getAddress());
                                    }

                                    // Address Object
                                    if (updatedWalletProfileDAO.getAddressObj() != null) {
                                        cachedWalletProfileDAO.setAddressObj(updatedWalletProfileDAO.getAddressObj());
                                    }

                                    // Email Address
                                    if (updatedWalletProfileDAO.getEmail() != null) {
                                        cachedWalletProfileDAO.setEmail(updatedWalletProfileDAO.getEmail());
                                    }

                                    // Profile Name
                                    if (updatedWalletProfileDAO.getProfileName() != null) {
                                        cachedWalletProfileDAO.setProfileName(updatedWalletProfileDAO.getProfileName());
                                    }
                                }
                            }
                        }

                        // eKYC Status
                        cachedUserProfileDAO.seteKYCRetryCounter(UPMresult.getUserProfile().geteKYCRetryCounter());
                        // Unlike the fields below, the eKYC status id and retry counter are copied
                        // without any check, so the saved values always follow the response.
                        cachedUserProfileDAO.seteKYCStatusId(UPMresult.getUserProfile().geteKYCStatusId());

                        // Profile Pic
                        if (UPMresult.getUserProfile().getProfilePicture() != null) {
                            // The same rule applies to every profile field from here to
                            // nationality: a null in the response keeps the saved value.
                            cachedUserProfileDAO.setProfilePicture(UPMresult.getUserProfile().getProfilePicture());
                        }

                        // NickName
                        if (UPMresult.getUserProfile().getNickName() != null) {
                            cachedUserProfileDAO.setNickName(UPMresult.getUserProfile().getNickName());
                        }

                        // Full Name
                        if (UPMresult.getUserProfile().getFullName() != null) {
                            cachedUserProfileDAO.setFullName(UPMresult.getUserProfile().getFullName());
                        }

                        // Gender
                        if (UPMresult.getUserProfile().getGenderTypeId() != GenderType.GenderTypeUnknown.getId()) {
                            // For gender, the unknown gender id plays the role of null. A response
                            // carrying that id leaves the saved gender as it was, so this merge
                            // can never reset gender to unknown.
                            cachedUserProfileDAO.setGenderTypeId(UPMresult.getUserProfile().getGenderTypeId());
                        }

                        // Date of Birth
                        if (UPMresult.getUserProfile().getDateOfBirth() != null) {
                            cachedUserProfileDAO.setDateOfBirth(UPMresult.getUserProfile().getDateOfBirth());
                        }

                        // Email Address
                        if (UPMresult.getUserProfile().getEmail() != null) {
                            cachedUserProfileDAO.setEmail(UPMresult.getUserProfile().getEmail());
                        }

                        // Residential Address
                        if (UPMresult.getUserProfile().getResidentialAddressObj() != null) {
                            cachedUserProfileDAO.setResidentialAddressObj(UPMresult.getUserProfile().getResidentialAddressObj());
                        }

                        // Nationality
                        if (UPMresult.getUserProfile().getNationalityCountryCode() != null) {
                            cachedUserProfileDAO.setNationalityCountryCode(UPMresult.getUserProfile().getNationalityCountryCode());
                        }

                        // Replace the saved UserProfile object
                        persistUserProfile(cachedUserProfileDAO);

                        //Return UserProfile object to App
                        userProfileVO = new SSUserProfileVO(cachedUserProfileDAO);
                    }

                    // The same UPM object carries the echoed refreshAll flag and the profile to
                    // the app.
                    UPM.setUserProfile(userProfileVO);

                    // This is reached only when saving succeeded. If an SSError is thrown above,
                    // the catch block passes the error to the callback instead.
                    onResultOnMainThread(serviceType, UPM, innerCallback);
                } catch (SSError e) {
                    // Errors from saving the profile go through the same handleError and
                    // notifyError path as service errors. Because of this, onResultOnMainThread is
                    // never called after a failed save.
                    lastError = handleError(serviceType, e, innerCallback);
                    notifyError(serviceType, lastError, innerCallback);
                }
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error)
            {
                // handleError turns the service error into the value stored in lastError and
                // passed to the app, and may use innerCallback. Its type is read for the
                // business-error branch.
                lastError = handleError(serviceType, error, innerCallback);
                // inner error
                SSErrorType errorType = lastError.getType();

                if (errorType == SSErrorType.SSErrorTypeBusiness)
                {
                    // do nothing for now...
                }

                // Every service error reaches the app through notifyError, whatever its type.
                notifyError(serviceType, lastError, innerCallback);

            }});
    }

    /**
     * This class is singleton, so put a check in the constructor to avoid duplicate
     * instantiation
     */
    public ProfileServiceClient() {

        // Ensure proper instantiation of singleton
        Assert.assertTrue("Duplication of singleton instance", (instance) == null);
    }

    /**
     * Sends only the wallet id taken from the request. On success it returns the QR barcode data
     * and expiry to the app without saving anything in SdkConfigHolder.
     */
    public void requestUserQrCode(Context context, @NonNull SSUpdateProfileModelVO request, ServiceCallback callback)
    {
        this.context = context;
        final ServiceCallback innerCallback = callback;
        ServiceType serviceType = ServiceType.ServiceTypeUserQrRequest;

        UpdateProfileModelDAO requestParam = new UpdateProfileModelDAO();

        // The wallet id is the only request field used, so no profile data is sent.
        requestParam.setWalletId(request.getWalletId());

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, requestParam, new ServiceStringCallback()
        {
            @Override
            public String process(ServiceType serviceType, String path, String payload)
            {
                return dispatchString(serviceType, path, payload, innerCallback);
            }

        }, new ServiceResultListener()
        {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object result)
            {
                onResult(serviceType, result);

                // As in updateProfile, the result is treated as an UpdateProfileModelDAO.
                UpdateProfileModelDAO UPMresult = (UpdateProfileModelDAO) result;
                SSUpdateProfileModelVO UPM = new SSUpdateProfileModelVO();

                // When the response has no user profile, the app still receives an
                // SSUpdateProfileModelVO, but its user profile is unset.
                if(UPMresult.getUserProfile() != null) {

                    SSUserProfileVO userProfileVO = new SSUserProfileVO();
                    // Only the QR barcode data and its expiry are copied into a fresh VO. Other
                    // profile fields in the response are dropped.
                    userProfileVO.setUserQRBarcodeData(UPMresult.getUserProfile().getUserQRBarcodeData());
                    userProfileVO.setBarcodeExpiryDateTime(UPMresult.getUserProfile().getBarcodeExpiryDateTime());

                    UPM.setUserProfile(userProfileVO);
                }

                // Success is delivered through onResultOnMainThread, the same as in the other two
                // methods.
                onResultOnMainThread(serviceType, UPM, innerCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error)
            {
                // Error handling matches updateProfile: the error is stored in lastError and
                // always passed on through notifyError.
                lastError = handleError(serviceType, error, innerCallback);
                // inner error
                SSErrorType errorType = lastError.getType();

                if (errorType == SSErrorType.SSErrorTypeBusiness)
                {
                    // do nothing for now...
                }

                notifyError(serviceType, lastError, innerCallback);

            }});
    }

    /**
     * Sends identity, address, biometric and occupation details with the OCR value for server-side
     * validation. On success it returns the server's wallet profiles, eKYC outcome and profile
     * settings. It also writes each wallet's profile type and the eKYC fields into the saved
     * profile, and updates the saved wallet config.
     */
    public void validateProfile(Context context, @NonNull SSUpdateProfileModelVO request, @NonNull  ServiceCallback callback)
    {
        this.context = context;
        ServiceType serviceType = ServiceType.ServiceTypeValidateProfile;
        final ServiceCallback innerCallback = callback;

        UpdateProfileModelDAO requestParam = new UpdateProfileModelDAO();

        // The request always carries a user profile. When the app's request has none, an empty
        // UserProfileDAO is sent next to the OCR value.
        UserProfileDAO userProfileDAO = new UserProfileDAO();

        if(request.getUserProfile() != null) {
            // The delivery and residential addresses are rebuilt as new AddressDAO objects. The
            // residential address string is passed through unchanged.
            if(request.getUserProfile().getDeliveryAddress() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(request.getUserProfile().getDeliveryAddress().getAddressLine1());
                addressDAO.setAddressLine2(request.getUserProfile().getDeliveryAddress().getAddressLine2());
                addressDAO.setPostalCode(request.getUserProfile().getDeliveryAddress().getPostalCode());
                addressDAO.setState(request.getUserProfile().getDeliveryAddress().getState());
                addressDAO.setCity(request.getUserProfile().getDeliveryAddress().getCity());

                userProfileDAO.setDeliveryAddress(addressDAO);
            }
            
            if(request.getUserProfile().getResidentialAddress() != null) {
                userProfileDAO.setResidentialAddress(request.getUserProfile().getResidentialAddress());
            }
            
            if(request.getUserProfile().getResidentialAddressObj() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(request.getUserProfile().getResidentialAddressObj().getAddressLine1());
                addressDAO.setAddressLine2(request.getUserProfile().getResidentialAddressObj().getAddressLine2());
                addressDAO.setPostalCode(request.getUserProfile().getResidentialAddressObj().getPostalCode());
                addressDAO.setState(request.getUserProfile().getResidentialAddressObj().getState());
                addressDAO.setCity(request.getUserProfile().getResidentialAddressObj().getCity());

                userProfileDAO.setResidentialAddressObj(addressDAO);
            }
            
            // The identification number and full name are copied only when present, leaving the
            // DAO defaults otherwise.
            if(request.getUserProfile().getIdentificationNo() != null) {
                userProfileDAO.setIdentificationNo(request.getUserProfile().getIdentificationNo());
            }

            if(request.getUserProfile().getFullName() != null) {
                userProfileDAO.setFullName(request.getUserProfile().getFullName());
            }

            // Profile type and identification type are dereferenced without null checks, so both
            // must be set whenever a user profile is supplied.
            userProfileDAO.setProfileTypeId(request.getUserProfile().getProfileType().getId());

            userProfileDAO.setIdentificationTypeId(request.getUserProfile().getIdentificationType().getId());
            // The identification images, birth date and issue date are copied as-is, nulls
            // included.
            userProfileDAO.setIdentificationImage(request.getUserProfile().getIdentificationImage());
            userProfileDAO.setIdentificationImageAlt(request.getUserProfile().getIdentificationImageAlt());
            userProfileDAO.setDateOfBirth(request.getUserProfile().getDateOfBirth());
            userProfileDAO.setIdentificationIssuedDate(request.getUserProfile().getIdentificationIssuedDate());

            // Local eKYC status
            if(request.getUserProfile().getLocalEkycStatus() != null) {
                // The local eKYC status is sent by id, and only when present.
                userProfileDAO.setLocalEkycStatusId(request.getUserProfile().getLocalEkycStatus().getId());
            }

            if(request.getUserProfile().getBiometricIdentification() != null) {
                BiometricIdentificationDAO biometricIdentificationDAO = new BiometricIdentificationDAO();
                // When biometric identification is present, its biometric type must be non-null
                // because its id is read directly.
                biometricIdentificationDAO.setBiometricTypeId(request.getUserProfile().getBiometricIdentification().getBiometricType().getId());
                biometricIdentificationDAO.setBiometricValue(request.getUserProfile().getBiometricIdentification().getBiometricValue());

                userProfileDAO.setBiometricIdentification(biometricIdentificationDAO);
            }

            if(request.getUserProfile().getOccupation() != null) {
                OccupationDAO occupationDAO = new OccupationDAO();
                // When occupation is present, its industry type and occupation type must both be
                // non-null because their ids are read directly.
                occupationDAO.setIndustryTypeId(request.getUserProfile().getOccupation().getIndustryType().getId());
                occupationDAO.setOccupationTypeId(request.getUserProfile().getOccupation().getOccupationType().getId());
                occupationDAO.setIndustryValue(request.getUserProfile().getOccupation().getIndustryValue());

                userProfileDAO.setOccupation(occupationDAO);
            }
        }

        // The OCR value is set whether or not a user profile was supplied.
        requestParam.setOcrValue(request.getOcrValue());

        requestParam.setUserProfile(userProfileDAO);

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, requestParam, new ServiceStringCallback()
        {
            @Override
            public String process(ServiceType serviceType, String path, String payload)
            {
                return dispatchString(serviceType, path, payload, innerCallback);
            }

        }, new ServiceResultListener()
        {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object result)
            {
                onResult(serviceType, result);

                UpdateProfileModelDAO UPMresult = (UpdateProfileModelDAO) result;
                SSUpdateProfileModelVO UPM = new SSUpdateProfileModelVO();

                // The response is expected to carry a non-null user profile with a non-null wallet
                // list. With an empty list, no wallet or eKYC data reaches the app or the saved
                // profile.
                if(!UPMresult.getUserProfile().getWalletProfileList().isEmpty()) {

                    List<SSWalletProfileVO> walletProfileVOList = new ArrayList<>();
                    for (WalletProfileDAO walletProfileDAO : UPMresult.getUserProfile().getWalletProfileList()) {

                        SSWalletProfileVO walletProfileVO = new SSWalletProfileVO();
                        walletProfileVO.setProfileId(walletProfileDAO.getProfileId());
                        walletProfileVO.setProfileName(walletProfileDAO.getProfileName());
                        // The profile type id from the server is turned back into the enum with
                        // ProfileType.fromId for the app.
                        walletProfileVO.setProfileType(ProfileType.fromId(walletProfileDAO.getProfileTypeId()));
                        walletProfileVO.setCommunityName(walletProfileDAO.getCommunityName());
                        walletProfileVOList.add(walletProfileVO);

                        // Update the saved UserProfile
                        try {
                            // The saved profile is fetched again for every returned wallet, so
                            // each pass works on whatever the previous pass saved.
                            UserProfileDAO cachedUserProfileDAO = SdkConfigHolder.getInstance().getUserProfile();

                            // We search for the correct wallet profile in wallet profile list to store the profile type data
                            for(WalletProfileDAO tempWalletProfileDAO : cachedUserProfileDAO.getWalletProfileList()) {
                                // The break stops at the first saved entry with a matching id.
                                // Each matched wallet saves the whole profile again. For example,
                                // two returned wallets that both match cause two saves with the
                                // same eKYC values, and the session copy is cleared each time.
                                if(tempWalletProfileDAO.getProfileId().equals(walletProfileDAO.getProfileId())) {

                                    // Only the profile type of the matched wallet changes. Its
                                    // name and other fields in the saved profile stay as they
                                    // were.
                                    tempWalletProfileDAO.setProfileTypeId(walletProfileDAO.getProfileTypeId());


                                    // eKYC impacted the user profile data, so perform update
                                    // eKYC Status Id
                                    cachedUserProfileDAO.seteKYCStatusId(UPMresult.getUserProfile().geteKYCStatusId());

                                    // eKYC Status retry counter
                                    cachedUserProfileDAO.seteKYCRetryCounter(UPMresult.getUserProfile().geteKYCRetryCounter());
                                    
                                    // eKYC Reason
                                    cachedUserProfileDAO.seteKYCReason(UPMresult.getUserProfile().geteKYCReason());

                                    // Replace the saved UserProfile object
                                    persistUserProfile(cachedUserProfileDAO);

                                    break;
                                }
                            }

                        } catch (SSError e) {

                        }
                    }

                    // The VO is assembled after the loop, so the app receives every returned
                    // wallet in response order, whether or not it matched a saved one.
                    SSUserProfileVO userProfileVO = new SSUserProfileVO();
                    userProfileVO.setWalletProfileList(walletProfileVOList);
                    // The eKYC status, retry counter and reason given to the app come straight
                    // from the response, not from the saved profile.
                    userProfileVO.seteKYCStatus(EKYCStatus.fromId(UPMresult.getUserProfile().geteKYCStatusId()));
                    userProfileVO.seteKYCRetryCounter(UPMresult.getUserProfile().geteKYCRetryCounter());
                    userProfileVO.seteKYCReason(UPMresult.getUserProfile().geteKYCReason());

                    UPM.setUserProfile(userProfileVO);
                }

                // The wallet config update runs whether or not the wallet list was empty.
                try {

                    // Update the saved wallet config with new limits and permissions
                    WalletConfigDAO walletConfigDAO = SdkConfigHolder.getInstance().getWalletConfig();

                    // Profile settings are attached through UPM.getUserProfile(). That object is
                    // created here when the wallet list was empty.
                    if (UPMresult.getUserProfile().getProfileSettings() != null) {
                        if (UPM.getUserProfile() == null) {
                            UPM.setUserProfile(new SSUserProfileVO());
                        }
                        // Return new ProfileSettings to the App
                        SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO(UPMresult.getUserProfile().getProfileSettings());

                        UPM.getUserProfile().setProfileSettings(profileSettingsVO);
                        // The e-money maximum in the wallet config changes only when the server
                        // sends a non-null amount. Other settings reach the app through
                        // profileSettingsVO but are not saved here.
                        if (UPMresult.getUserProfile().getProfileSettings().getEmoneyMaxAmount() != null) {
                            // Update EmoneyMaxAmt of WalletConfig
                            walletConfigDAO.setEmoneyMaxAmt(UPMresult.getUserProfile().getProfileSettings().getEmoneyMaxAmount());
                        }
                    }

                    // The feature permission config is replaced only when the response carries
                    // one.
                    if (UPMresult.getUserPermissionFeatureConfig() != null) {
                        // Store feature permissions in the wallet config
                        walletConfigDAO.setUserPermissionFeatureConfig(UPMresult.getUserPermissionFeatureConfig());
                    }

                    // The wallet config is written back even when neither the e-money limit nor
                    // the permissions changed.
                    SdkConfigHolder.getInstance().setWalletConfig(walletConfigDAO);
                } catch (SSError e) {

                }

                // The result goes to the app after the saves are attempted. A failed save or
                // config update does not stop delivery.
                onResultOnMainThread(serviceType, UPM, innerCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error)
            {
                // As in the other methods, the converted error is kept in lastError, and every
                // error type ends in notifyError.
                lastError = handleError(serviceType, error, innerCallback);
                // inner error
                SSErrorType errorType = lastError.getType();

                if (errorType == SSErrorType.SSErrorTypeBusiness)
                {
                    // do nothing for now...
                }

                notifyError(serviceType, lastError, innerCallback);

            }});
    }
}
