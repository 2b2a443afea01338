/*
 * Wraps two MyInfo service calls behind a singleton and turns their raw results into SDK value
 * objects for the caller. Each public method stores the context and builds a request
 * RegisterModelDAO. It then hands that DAO, with a string callback and a result listener, to
 * ServiceLauncher. initialMyInfo returns gateway URLs and a transaction request id. retrieveMyInfo
 * sends such an id back and returns the user profile with its address. Both methods write the
 * shared context and lastError fields, so overlapping calls overwrite each other's values.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GenderType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

import org.junit.Assert;

public class MyInfoService extends BaseServiceHelper
{
    /**
     * Volatile, so a thread that reads a non-null instance sees it fully constructed.
     */
    private static volatile MyInfoService instance;

    public MyInfoService ()
    {
        // Assert.assertTrue throws AssertionError when an instance already exists, so constructing
        // directly after getInstance has run fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static MyInfoService getInstance()
    {
        // Double-checked locking, so only the first calls pay for the lock; the field is
        // volatile.
        if (instance == null) {
            synchronized (MyInfoService.class) {
                if (instance == null) {
                    instance = new MyInfoService();
                }
            }
        }
        return instance;
    }

    public void initialMyInfo( Context context, @NonNull final ServiceCallback callback)
    {
        this.context = context;
        // Raw path and payload traffic is forwarded to dispatchString together with the caller's
        // callback.
        ServiceStringCallback serviceCallback=new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload,callback);
            }
        };

        ServiceResultListener resultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError errorResult) {
                // The handled error is kept in lastError before the caller is notified, so it
                // stays readable after the call.
                lastError=handleError(serviceType,errorResult,callback);
                lastError.getType();
                SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
                notifyError(serviceType,lastError,callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultData) {
                // The base onResult hook runs before the result is mapped.
                onResult(serviceType,resultData);

                // The cast assumes the service returns a RegisterModelDAO; any other type throws
                // ClassCastException here.
                RegisterModelDAO  dao= (RegisterModelDAO) resultData;
                SSRegisterModelVO vo=new SSRegisterModelVO();
                vo.setGatewayBaseUrl(dao.getGatewayBaseUrl());
                vo.setGatewayRequestUrl(dao.getGatewayRequestUrl());
                vo.setTransactionRequestId(dao.getTransactionRequestId());
                // The callback is invoked directly on whatever thread runs the listener, whereas
                // retrieveMyInfo goes through onResultOnMainThread.
                callback.onResult(serviceType,vo);
            }
        };
        RegisterModelDAO registerModelDAO=new RegisterModelDAO();
        // The request DAO carries no fields for this service type.
        ServiceLauncher.startServiceWithCallbacks(context,ServiceType.ServiceTypeInitialMyInfo,registerModelDAO,serviceCallback,resultListener);
    }

    public void retrieveMyInfo( Context context, @NonNull SSRegisterModelVO data, @NonNull final ServiceCallback callback)
    {

        // Overwrites the context stored by any earlier call on this shared instance.
        this.context = context;
        ServiceStringCallback serviceCallback=new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload,callback);
            }
        };
        ServiceResultListener resultListener = new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError errorResult) {
                lastError=handleError(serviceType,errorResult,callback);
                lastError.getType();
                SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
                notifyError(serviceType,lastError,callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object resultData) {
                onResult(serviceType,resultData);

                // Only the profile is mapped; the result's gateway fields and transaction id are
                // not copied into registerModelVO.
                RegisterModelDAO registerModelDAO=(RegisterModelDAO)resultData;
                SSRegisterModelVO  registerModelVO=new SSRegisterModelVO();
                SSUserProfileVO userProfileVO=new SSUserProfileVO();

                SSAddressVO addressVo=new SSAddressVO();
                // Each chained getter requires both the user profile and its address to be
                // non-null. Otherwise a NullPointerException ends the success branch before the
                // callback runs.
                addressVo.setAddressLine1(registerModelDAO.getUserProfile().getAddress().getAddressLine1());
                addressVo.setAddressLine2(registerModelDAO.getUserProfile().getAddress().getAddressLine2());
                addressVo.setPostalCode(registerModelDAO.getUserProfile().getAddress().getPostalCode());
                addressVo.setCity(registerModelDAO.getUserProfile().getAddress().getCity());
                addressVo.setState(registerModelDAO.getUserProfile().getAddress().getState());
                userProfileVO.setAddress(addressVo);

                userProfileVO.setFullName(registerModelDAO.getUserProfile().getFullName());
                userProfileVO.setNickName(registerModelDAO.getUserProfile().getNickName());
                userProfileVO.setIdentificationNo(registerModelDAO.getUserProfile().getIdentificationNo());
                userProfileVO.setDateOfBirth(registerModelDAO.getUserProfile().getDateOfBirth());
                userProfileVO.setNationalityCountryCode(registerModelDAO.getUserProfile().getNationalityCountryCode());
                userProfileVO.setEmail(registerModelDAO.getUserProfile().getEmail());
                // The gender type id is turned into the enum via GenderType.fromId.
                userProfileVO.setGenderType(GenderType.fromId(registerModelDAO.getUserProfile().getGenderTypeId()));
                registerModelVO.setUserProfile(userProfileVO);

                // The callback gets the mapped value object through
                // onResultOnMainThread.
                onResultOnMainThread(serviceType, registerModelVO, callback);
            }
        };


        RegisterModelDAO registerModelDAO=new RegisterModelDAO();
        // Only the transaction request id travels in the request, so data must carry one, such as
        // the one initialMyInfo delivers.
        registerModelDAO.setTransactionRequestId(data.getTransactionRequestId());
        ServiceLauncher.startServiceWithCallbacks(context,ServiceType.ServiceTypeRetrieveMyInfo,registerModelDAO,serviceCallback,resultListener);
    }

}
