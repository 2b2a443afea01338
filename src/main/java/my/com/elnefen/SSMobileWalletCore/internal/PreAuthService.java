/*
 * Builds request DAOs from caller-supplied model VOs for three pre-auth operations, launches each
 * through ServiceLauncher, and converts the returned DAO back into a VO for the caller. Each
 * method follows the same path: copy the needed input fields into DAOs, then start the service
 * with two callbacks. A string callback forwards path and payload to dispatchString. A result
 * listener's error branch stores handleError's result in lastError before calling notifyError, and
 * its success branch passes the raw result to onResult before building the VO and handing it to
 * onResultOnMainThread. One shared instance is obtained through getInstance, and every call
 * overwrites the inherited context field.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ChannelType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.PreAuthMethodType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.PreAuthDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

/**
 * Pre-auth related services.
 */
public class PreAuthService extends BaseServiceHelper {

    /**
     * Submits a pre-auth request. The selected wallet card must be non-null because its card id is
     * read unconditionally. The pre-auth detail is optional, but when present its channel type and
     * pre-auth method must be non-null, since their ids are read.
     */
    public void submitPreAuth(Context context,
                              @NonNull final SSPreAuthModelVO preAuthTransactionModelVO,
                              @NonNull final ServiceCallback callback) {

        // Overwrites the context held by the shared instance, so with overlapping calls the field
        // holds whichever caller ran last.
        this.context = context;

        // Convert to DAO object
        PreAuthDetailDAO preAuthDetailDAO = new PreAuthDetailDAO();
        // Without a detail VO, the request still carries a detail DAO whose only set field is the
        // geo location below.
        if(preAuthTransactionModelVO.getPreAuthDetailVO() != null ) {
            preAuthDetailDAO.setChannelTypeId(preAuthTransactionModelVO.getPreAuthDetailVO().getChannelType().getId());
            preAuthDetailDAO.setAmount(preAuthTransactionModelVO.getPreAuthDetailVO().getAmount());
            preAuthDetailDAO.setPreAuthMethod(preAuthTransactionModelVO.getPreAuthDetailVO().getPreAuthMethod().getId());
            preAuthDetailDAO.setMid(preAuthTransactionModelVO.getPreAuthDetailVO().getMid());
        }

        // Location is read from SdkHelper's location handler at submit time, with latitude,
        // longitude and altitude each taken by a separate call.
        GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
        geoLocationInfoDAO.setLatitude(SdkHelper.getLocationHandler().getLatitude());
        geoLocationInfoDAO.setLongitude(SdkHelper.getLocationHandler().getLongitude());
        geoLocationInfoDAO.setAltitude(SdkHelper.getLocationHandler().getAltitude());
        preAuthDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);

        // Only the card id is sent; no other card field from the VO is copied.
        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardId(preAuthTransactionModelVO.getSelectedWalletCard().getCardId());

        PreAuthModelDAO preAuthModelDAO = new PreAuthModelDAO();
        preAuthModelDAO.setPreAuthDetail(preAuthDetailDAO);
        preAuthModelDAO.setSelectedWalletCard(walletCardDAO);

        // Start the service
        ServiceLauncher.startServiceWithCallbacks(context,
                                                  ServiceType.ServiceTypePreAuth,
                                                  preAuthModelDAO,
                                                  new ServiceStringCallback() {
                                                      @Override
                                                      public String process(ServiceType serviceType, String path, String payload) {
                                                          // String requests raised by the service during the
                                                          // call are passed to dispatchString along with the
                                                          // caller's callback, and its return value goes back
                                                          // to the service.
                                                          return dispatchString(serviceType, path, payload, callback);
                                                      }
                                                  },
                                                  new ServiceResultListener() {
                                                      @Override
                                                      public void onServiceError(ServiceType serviceType, SSError error) {
                                                          // lastError is a field of the shared instance, so it
                                                          // keeps the most recent error from any of these
                                                          // operations.
                                                          lastError = handleError(serviceType, error, callback);
                                                          lastError.getType();
                                                          notifyError(serviceType, lastError, callback);
                                                      }

                                                      @Override
                                                      public void onServiceSuccess(ServiceType serviceType, Object result) {
                                                          // The raw DAO goes to onResult before any conversion
                                                          // to a VO.
                                                          onResult(serviceType, result);

                                                          // The cast requires the service for this type to
                                                          // return a PreAuthModelDAO. Only the gateway request
                                                          // URL, the gateway base URL and the transaction
                                                          // request id reach the caller.
                                                          PreAuthModelDAO dao = (PreAuthModelDAO) result;
                                                          SSPreAuthModelVO preAuthModelVO = new SSPreAuthModelVO();
                                                          preAuthModelVO.setGatewayRequestUrl(dao.getGatewayRequestUrl());
                                                          preAuthModelVO.setGatewayBaseUrl(dao.getGatewayBaseUrl());
                                                          preAuthModelVO.setTransactionRequestId(dao.getTransactionRequestId());

                                                          onResultOnMainThread(serviceType, preAuthModelVO, callback);
                                                      }
                                                  });
    }

    /**
     * Queries the status of a pre-auth. Only the async-check flag and the selected card id are
     * sent, so the selected wallet card must be non-null.
     */
    public void checkPreAuthStatus(Context context,
                                   @NonNull final SSPreAuthModelVO preAuthTransactionModelVO,
                                   @NonNull final ServiceCallback callback) {

        this.context = context;

        PreAuthModelDAO preAuthModelDAO = new PreAuthModelDAO();
        preAuthModelDAO.setAsyncCheck(preAuthTransactionModelVO.isAsyncCheck());

        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardId(preAuthTransactionModelVO.getSelectedWalletCard().getCardId());

        preAuthModelDAO.setSelectedWalletCard(walletCardDAO);

        // Start the service
        ServiceLauncher.startServiceWithCallbacks(context,
                                                  ServiceType.ServiceTypePreAuthCheckStatus,
                                                  preAuthModelDAO,
                                                  new ServiceStringCallback() {
                                                      @Override
                                                      public String process(ServiceType serviceType, String path, String payload) {
                                                          return dispatchString(serviceType, path, payload, callback);
                                                      }
                                                  },
                                                  new ServiceResultListener() {
                                                      @Override
                                                      public void onServiceError(ServiceType serviceType, SSError error) {
                                                          lastError = handleError(serviceType, error, callback);
                                                          lastError.getType();
                                                          notifyError(serviceType, lastError, callback);
                                                      }

                                                      @Override
                                                      public void onServiceSuccess(ServiceType serviceType, Object result) {
                                                          onResult(serviceType, result);

                                                          PreAuthModelDAO dao = (PreAuthModelDAO) result;
                                                          SSPreAuthModelVO preAuthModelVO = new SSPreAuthModelVO();
                                                          // walletCard Details
                                                          if(dao.getSelectedWalletCard() != null) {
                                                              SSWalletCardVO walletCardVO = new SSWalletCardVO();
                                                              walletCardVO.setCardId(dao.getSelectedWalletCard().getCardId());
                                                              walletCardVO.setCardBalance(dao.getSelectedWalletCard().getCardBalance());
                                                              preAuthModelVO.setSelectedWalletCard(walletCardVO);
                                                          }

                                                          // Ids are turned back into enums with fromId, the
                                                          // reverse of the getId calls in submitPreAuth. The
                                                          // mid is not copied back.
                                                          if(dao.getPreAuthDetail() != null) {
                                                              SSPreAuthDetailVO preAuthDetailVO = new SSPreAuthDetailVO();
                                                              preAuthDetailVO.setChannelType(ChannelType.fromId(dao.getPreAuthDetail().getChannelTypeId()));
                                                              preAuthDetailVO.setAmount(dao.getPreAuthDetail().getAmount());
                                                              preAuthDetailVO.setPreAuthMethod(PreAuthMethodType.fromId(dao.getPreAuthDetail().getPreAuthMethod()));
                                                              preAuthModelVO.setPreAuthDetailVO(preAuthDetailVO);
                                                          }

                                                          preAuthModelVO.setTransactionId(dao.getTransactionId());

                                                          // The status is read without a null check, so the
                                                          // result must always carry a status object.
                                                          SSStatusVO statusVO = new SSStatusVO();
                                                          statusVO.setCode(dao.getStatus().getCode());
                                                          statusVO.setMessage(dao.getStatus().getMessage());
                                                          preAuthModelVO.setStatus(statusVO);

                                                          // A null request id is skipped, which leaves the
                                                          // VO's transaction request id unset rather than
                                                          // explicitly assigned.
                                                          if(dao.getTransactionRequestId() != null)
                                                              preAuthModelVO.setTransactionRequestId(dao.getTransactionRequestId());

                                                          onResultOnMainThread(serviceType, preAuthModelVO, callback);
                                                      }
                                                  });
    }


    /**
     * Sends a status enquiry for a spending transaction using the card id, the spending detail's
     * trace number and the transaction id, so both the selected card and the spending detail must
     * be non-null. The success result is a transaction history, not a spending model.
     */
    public void submitStatusEnquiry(Context context,
                                    @NonNull final SSSpendingModelVO spendingModelVO,
                                    @NonNull final ServiceCallback callback) {
        this.context = context;

        SpendingModelDAO spendingModelDAO = new SpendingModelDAO();

        WalletCardDAO walletCardDAO = new WalletCardDAO();
        walletCardDAO.setCardId(spendingModelVO.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(walletCardDAO);

        SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        spendingDetailDAO.setTraceNo(spendingModelVO.getSpendingDetail().getTraceNo());
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        // The transaction id is set on the model itself, not on the spending detail.
        spendingModelDAO.setTransactionId(spendingModelVO.getTransactionId());

        // Start the service
        ServiceLauncher.startServiceWithCallbacks(context,
                                                  ServiceType.ServiceTypeStatusEnquiry,
                                                  spendingModelDAO,
                                                  new ServiceStringCallback() {
                                                      @Override
                                                      public String process(ServiceType serviceType, String path, String payload) {
                                                          return dispatchString(serviceType, path, payload, callback);
                                                      }
                                                  },
                                                  new ServiceResultListener() {
                                                      @Override
                                                      public void onServiceError(ServiceType serviceType, SSError error) {
                                                          lastError = handleError(serviceType, error, callback);
                                                          lastError.getType();
                                                          notifyError(serviceType, lastError, callback);
                                                      }

                                                      @Override
                                                      public void onServiceSuccess(ServiceType serviceType, Object result) {
                                                          onResult(serviceType, result);

                                                          // The cast requires this service type to return a
                                                          // TransactionHistoryModelDAO. The page size, page
                                                          // number and searched card id are copied unchanged.
                                                          TransactionHistoryModelDAO dao = (TransactionHistoryModelDAO) result;
                                                          SSTransactionHistoryModelVO transactionHistoryModelVO = new SSTransactionHistoryModelVO();
                                                          transactionHistoryModelVO.setItemsPerPage(dao.getItemsPerPage());
                                                          transactionHistoryModelVO.setPagingNo(dao.getPagingNo());
                                                          transactionHistoryModelVO.setSearchWalletCardId(dao.getSearchWalletCardId());
                                                          // Card list conversion is delegated to the shared
                                                          // TransactionCardMapper so that all history
                                                          // results go through one mapping.
                                                          transactionHistoryModelVO.setTransactionCardList(
                                                                  TransactionCardMapper.getInstance().convertTransactionCards(dao.getTransactionCardList()));
                                                          onResultOnMainThread(serviceType, transactionHistoryModelVO, callback);
                                                      }
                                                  });
    }

    // singleton
    public PreAuthService() {
        // Throws an AssertionError if an instance already exists, so once getInstance has run,
        // direct construction fails. getInstance itself passes because it constructs only while
        // instance is null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance is set. The
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static PreAuthService getInstance() {
        if (instance == null) {
            synchronized (TopUpManager.class) {
                if (instance == null)
                    instance = new PreAuthService();
            }
        }
        return instance;
    }

    /**
     * This field is volatile, so double-checked locking here publishes a fully constructed
     * instance.
     */
    private static volatile PreAuthService instance;
}
