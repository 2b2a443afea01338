/*
 * Turns wallet requests for merchant data into request DAOs, starts them through ServiceLauncher
 * and converts each successful DAO response back into SDK value objects. Each public fetch method
 * follows the same path: copy the needed request fields into a new MerchantModelDAO, then start
 * the service with a string callback that forwards to dispatchString and with a result listener.
 * On success the listener calls onResult with the raw DAO, casts it, builds a fresh VO tree and
 * passes that to onResultOnMainThread with the caller's callback. On failure it stores
 * handleError's result in lastError and passes it to notifyError. One shared instance serves every
 * call, so the inherited context, busy and lastError fields hold whatever the most recent call
 * wrote.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FilterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantGroupDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OperatingHoursDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PeriodDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.GeoLocationInfoVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSFilterVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOperatingHoursDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPeriodDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;

import org.junit.Assert;

/**
 * Singleton reached through getInstance; every fetch method runs on that one instance and writes
 * to the fields it inherits from BaseServiceHelper.
 */
public class MerchantService extends BaseServiceHelper {

    public MerchantService(){
        super();
        // Creating a second instance directly trips this assertion once getInstance has run;
        // other code should go through getInstance only.
        Assert.assertTrue("Duplication of singleton instance", instance33 == null);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object,
     * so another thread cannot see a non-null reference before the constructor has finished.
     */
    private static volatile MerchantService instance33 = null;

    /**
     * Lazily creates the single instance on first use and returns that same object on every later
     * call.
     */
    public static MerchantService getInstance()
    {
        // This first check lets calls after creation return without taking the class lock.
        if (instance33 == null)
        {
            synchronized (MerchantService.class)
            {
                // The second check matters when two threads both passed the first one: the thread
                // that enters the lock second sees the instance already set and skips
                // construction, which would otherwise fail the constructor's assertion.
                if (instance33 == null)
                {
                    instance33 = new MerchantService();
                }
            }
        }
        return instance33;
    }

    /**
     * Requests one page of merchants with optional filters and search text, and replies with a
     * page VO holding the paging state, the echoed filters and a short summary of each merchant.
     */
    public void fetchMerchantList(Context context, @NonNull SSMerchantModelVO merchantListRequest, @NonNull final ServiceCallback callback){
        // Overwrites the context field on the shared instance, so a later call from another screen
        // replaces this value.
        this.context = context;
        ServiceType serviceType = ServiceType.ServiceTypeGetMerchantList;
        MerchantModelDAO merchantListRequestDao = new MerchantModelDAO();
        merchantListRequestDao.setItemsPerPage(merchantListRequest.getItemsPerPage());
        merchantListRequestDao.setPagingNo(merchantListRequest.getPagingNo());
        // When the filter list is null or empty, setFilterList is never called and the DAO is sent
        // with its own default instead of an empty list.
        if(merchantListRequest.getFilterList() != null && !merchantListRequest.getFilterList().isEmpty()) {
            ArrayList<FilterDAO> filterDaoList = new ArrayList<>();
            for(SSFilterVO filter : merchantListRequest.getFilterList()) {
                FilterDAO filterDao = new FilterDAO();
                filterDao.setFilterTypeId(filter.getFilterTypeId());
                filterDao.setFilterValues(filter.getFilterValues());
                filterDaoList.add(filterDao);
            }
            merchantListRequestDao.setFilterList(filterDaoList);
        }
        merchantListRequestDao.setSearchText(merchantListRequest.getSearchText());
        // busy is raised only for later pages: pagingNo 1 leaves busy as it was, and pagingNo 2 or
        // more sets it to true.
        if (merchantListRequest.getPagingNo() > 1) {
            busy = true;
        }
        // The string callback hands the path and payload to dispatchString before it is parsed; the
        // result listener then receives the parsed DAO or the error.
        ServiceLauncher.startServiceWithCallbacks(context, serviceType, merchantListRequestDao, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError sError) {
                // The error is kept in lastError as well as being passed on, so it is still
                // available after the callback has run.
                lastError = handleError(serviceType, sError, callback);
                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object o) {
                // onResult receives the raw DAO before any conversion takes place.
                onResult(serviceType, o);
                // The cast assumes the launcher delivers a MerchantModelDAO for this service type;
                // any other object would throw ClassCastException here.
                MerchantModelDAO merchantListResponseDAO = (MerchantModelDAO)o;

                SSMerchantModelVO merchantListResponseVO = new SSMerchantModelVO();
                // The paging fields and the load-more flag come from the response, not from the
                // request, so the server's values are what the caller sees.
                merchantListResponseVO.setItemsPerPage(merchantListResponseDAO.getItemsPerPage());
                merchantListResponseVO.setPagingNo(merchantListResponseDAO.getPagingNo());
                merchantListResponseVO.setLoadMoreAvailable(merchantListResponseDAO.isLoadMoreAvailable());
                // As with the request, an absent or empty filter list in the response leaves the
                // VO's filter list unset rather than empty.
                if(merchantListResponseDAO.getFilterList() != null && !merchantListResponseDAO.getFilterList().isEmpty()) {
                    List<SSFilterVO> filterVoList = new ArrayList<>();
                    for(FilterDAO filterDao : merchantListResponseDAO.getFilterList()) {
                        SSFilterVO filterVo = new SSFilterVO();
                        filterVo.setFilterTypeId(filterDao.getFilterTypeId());
                        filterVo.setFilterValues(filterDao.getFilterValues());
                        filterVoList.add(filterVo);
                    }
                    merchantListResponseVO.setFilterList(filterVoList);
                }
                merchantListResponseVO.setSearchText(merchantListResponseDAO.getSearchText());

                // The merchant list is created before the check, so the VO always carries a list:
                // a response with a null or empty merchant list yields an empty list, never null.
                List<SSMerchantDetailVO> merchantVoList = new ArrayList<>();
                if(merchantListResponseDAO.getMerchantDetailList() != null && !merchantListResponseDAO.getMerchantDetailList().isEmpty()) {
                    // List entries copy only id, name, subtitle, logo URL and the open-for-order
                    // flag; address, image, hours and URLs are filled only by fetchMerchantDetail.
                    for(MerchantDetailDAO merchantDetailDao : merchantListResponseDAO.getMerchantDetailList()) {
                        SSMerchantDetailVO merchantVo = new SSMerchantDetailVO();
                        merchantVo.setMerchantId(merchantDetailDao.getMerchantId());
                        merchantVo.setMerchantName(merchantDetailDao.getMerchantName());
                        merchantVo.setMerchantSubtitle(merchantDetailDao.getMerchantSubtitle());
                        merchantVo.setMerchantLogoUrl(merchantDetailDao.getMerchantLogoUrl());
                        merchantVo.setOpenForOrder(merchantDetailDao.isOpenForOrder());
                        merchantVoList.add(merchantVo);
                    }
                }
                merchantListResponseVO.setMerchantDetailList(merchantVoList);
                onResultOnMainThread(serviceType, merchantListResponseVO, callback);
            }
        });
    }

    /**
     * Fetches the full record of one merchant, identified by the merchant id in the request's
     * merchantDetail, and replies with a model VO that holds only that detail.
     */
    public void fetchMerchantDetail(Context context, @NonNull SSMerchantModelVO merchantDetailRequest, @NonNull final ServiceCallback callback){
        this.context = context;
        ServiceType serviceType = ServiceType.ServiceTypeGetMerchantDetail;
        // The request must carry a merchantDetail, because its id is read on the next lines
        // without a null check; only that id is sent.
        SSMerchantDetailVO merchantDetail = merchantDetailRequest.getMerchantDetail();
        MerchantModelDAO merchantDetailRequestDAO = new MerchantModelDAO();
        MerchantDetailDAO merchantDetialDAO = new MerchantDetailDAO();
        merchantDetialDAO.setMerchantId(merchantDetail.getMerchantId());
        merchantDetailRequestDAO.setMerchantDetail(merchantDetialDAO);

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, merchantDetailRequestDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
           @Override
           public void onServiceError(ServiceType serviceType, SSError sError) {
               lastError = handleError(serviceType, sError, callback);
               notifyError(serviceType, lastError, callback);
           }

           @Override
           public void onServiceSuccess(ServiceType serviceType, Object o) {
               onResult(serviceType, o);
               MerchantModelDAO merchantModel = (MerchantModelDAO)o;

               SSMerchantModelVO merchantResponse = new SSMerchantModelVO();
               // The response's merchantDetail is read without a null check, so every field below
               // depends on the server returning it.
               MerchantDetailDAO merchantDetailModel = merchantModel.getMerchantDetail();

               SSMerchantDetailVO merchantDetailResponse = new SSMerchantDetailVO();
               merchantDetailResponse.setMerchantId(merchantDetailModel.getMerchantId());
               merchantDetailResponse.setMerchantName(merchantDetailModel.getMerchantName());
               merchantDetailResponse.setMerchantSubtitle(merchantDetailModel.getMerchantSubtitle());
               merchantDetailResponse.setMerchantAddress(merchantDetailModel.getMerchantAddress());
               merchantDetailResponse.setMerchantImageUrl(merchantDetailModel.getMerchantImageUrl());
               merchantDetailResponse.setMerchantLogoUrl(merchantDetailModel.getMerchantLogoUrl());
               merchantDetailResponse.setOpenForOrder(merchantDetailModel.isOpenForOrder());
               merchantDetailResponse.setMerchantAboutInfo(merchantDetailModel.getMerchantAboutInfo());
               merchantDetailResponse.setMerchantContactNo(merchantDetailModel.getMerchantContactNo());

               // Operating hours are copied one day at a time, keeping the response order; an
               // absent or empty list leaves the VO's list unset.
               if (merchantDetailModel.getOperatingHoursList() != null && !merchantDetailModel.getOperatingHoursList().isEmpty()) {
                   List<SSOperatingHoursDetailVO> operatingHoursList = new ArrayList<>();
                   for (OperatingHoursDetailDAO operatingHoursDetailDAO: merchantDetailModel.getOperatingHoursList()) {
                       SSOperatingHoursDetailVO operatingHoursDetailVO = new SSOperatingHoursDetailVO();
                       operatingHoursDetailVO.setDayId(operatingHoursDetailDAO.getDayId());
                       operatingHoursDetailVO.setOpenToday(operatingHoursDetailDAO.isOpenToday());
                       operatingHoursDetailVO.setOpenAllDay(operatingHoursDetailDAO.isOpenAllDay());

                       List<SSPeriodDetailVO> periodList = new ArrayList<>();
                       // Unlike the outer lists, each day's period list is iterated directly, with
                       // no null or empty test, and its open and close times keep their order.
                       for (PeriodDetailDAO periodDetailDAO: operatingHoursDetailDAO.getPeriodList()) {
                           SSPeriodDetailVO periodDetailVO = new SSPeriodDetailVO();
                           periodDetailVO.setOpenTime(periodDetailDAO.getOpenTime());
                           periodDetailVO.setCloseTime(periodDetailDAO.getCloseTime());
                           periodList.add(periodDetailVO);
                       }

                       operatingHoursDetailVO.setPeriodList(periodList);
                       operatingHoursList.add(operatingHoursDetailVO);
                   }

                   merchantDetailResponse.setOperatingHoursList(operatingHoursList);
               }

               // Merchant URLs are mapped from ParameterDAO to SSParameterVO field by field,
               // copying the id, the name and values 2 to 4.
               if (merchantDetailModel.getMerchantUrlList() != null && !merchantDetailModel.getMerchantUrlList().isEmpty()) {
                   List<SSParameterVO> parameterList = new ArrayList<>();
                   for (ParameterDAO parameterDAO: merchantDetailModel.getMerchantUrlList()) {
                       SSParameterVO parameterVO = new SSParameterVO();
                       parameterVO.setParamId(parameterDAO.getParamId());
                       parameterVO.setParamName(parameterDAO.getParamName());
                       parameterVO.setParamValue2(parameterDAO.getParamValue2());
                       parameterVO.setParamValue3(parameterDAO.getParamValue3());
                       parameterVO.setParamValue4(parameterDAO.getParamValue4());
                       parameterList.add(parameterVO);
                   }

                   merchantDetailResponse.setMerchantUrlList(parameterList);
               }

               // Supported third-party services use the same ParameterDAO to SSParameterVO mapping
               // as the URL list above, and are likewise left unset when absent or empty.
               if (merchantDetailModel.getSupported3rdPartyServiceList() != null && !merchantDetailModel.getSupported3rdPartyServiceList().isEmpty()) {
                   List<SSParameterVO> parameterList = new ArrayList<>();
                   for (ParameterDAO parameterDAO: merchantDetailModel.getSupported3rdPartyServiceList()) {
                       SSParameterVO parameterVO = new SSParameterVO();
                       parameterVO.setParamId(parameterDAO.getParamId());
                       parameterVO.setParamName(parameterDAO.getParamName());
                       parameterVO.setParamValue2(parameterDAO.getParamValue2());
                       parameterVO.setParamValue3(parameterDAO.getParamValue3());
                       parameterVO.setParamValue4(parameterDAO.getParamValue4());
                       parameterList.add(parameterVO);
                   }

                   merchantDetailResponse.setSupported3rdPartyServiceList(parameterList);
               }

               // A GeoLocationInfoVO is always attached, with latitude and longitude copied from
               // the response's geoLocation, which is read without a null check.
               GeoLocationInfoDAO geoLocationInfoDAO = merchantDetailModel.getGeoLocation();
               GeoLocationInfoVO geoLocationInfoVO = new GeoLocationInfoVO();
               geoLocationInfoVO.setLatitude(geoLocationInfoDAO.getLatitude());
               geoLocationInfoVO.setLongitude(geoLocationInfoDAO.getLongitude());
               merchantDetailResponse.setGeoLocation(geoLocationInfoVO);

               merchantResponse.setMerchantDetail(merchantDetailResponse);
               onResultOnMainThread(serviceType, merchantResponse, callback);
            }
        });
    }

    /**
     * Resolves scanned barcode data to a merchant or merchant group, and replies with the order
     * receival type, the table id and whichever id the server returned.
     */
    public void fetchMerchantDetailByQr(Context context,
                                        @NonNull final SSMerchantModelVO merchantModelVO,
                                        @NonNull final ServiceCallback callback) {
        this.context = context;
        ServiceType serviceType = ServiceType.ServiceTypeGetMerchantDetailByQR;

        // Only the barcode data is sent in the request
        MerchantModelDAO merchantModelDAO = new MerchantModelDAO();
        merchantModelDAO.setBarcodeData(merchantModelVO.getBarcodeData());

        ServiceLauncher.startServiceWithCallbacks(context, serviceType, merchantModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError sError) {
                lastError = handleError(serviceType, sError, callback);
                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object o) {
                onResult(serviceType, o);
                MerchantModelDAO merchantModelDAO = (MerchantModelDAO) o;

                // The result VO holds only these identifiers; callers that need the full merchant
                // data have to call fetchMerchantDetail with the returned merchant id.
                SSMerchantModelVO merchantModelVO1 = new SSMerchantModelVO();

                merchantModelVO1.setOrderReceivalTypeId(merchantModelDAO.getOrderReceivalTypeId());
                merchantModelVO1.setTableId(merchantModelDAO.getTableId());

                // A detail or group object is created only when the response has one. For example,
                // a code that resolves to a group alone gives a VO whose merchantDetail stays null
                // and whose merchantGroup carries just the group id.
                if (merchantModelDAO.getMerchantDetail() != null) {
                    merchantModelVO1.setMerchantDetail(new SSMerchantDetailVO());
                    merchantModelVO1.getMerchantDetail().setMerchantId(merchantModelDAO.getMerchantDetail().getMerchantId());
                }

                if (merchantModelDAO.getMerchantGroup() != null) {
                    merchantModelVO1.setMerchantGroup(new SSMerchantGroupVO());
                    merchantModelVO1.getMerchantGroup().setMerchantGroupId(merchantModelDAO.getMerchantGroup().getMerchantGroupId());
                }

                onResultOnMainThread(serviceType, merchantModelVO1, callback);
            }
        });

    }

    /**
     * Maps the mid, registered business name, shop logo and shop name of each DAO into a new VO,
     * keeping the list order; a null list returns null and an empty list returns an empty list.
     */
    private List<SSMerchantDetailVO> convertMerchantDetails(List<MerchantDetailDAO> oldMerchantDetailList) {
        if (oldMerchantDetailList != null) {
            List<SSMerchantDetailVO> newMerchantDetails = new ArrayList<>();
            for(MerchantDetailDAO merchantDetailDAO: oldMerchantDetailList) {
                SSMerchantDetailVO merchantDetail = new SSMerchantDetailVO();
                merchantDetail.setMid(merchantDetailDAO.getMid());
                merchantDetail.setBusinessRegName(merchantDetailDAO.getBusinessRegName());
                merchantDetail.setShopLogo(merchantDetailDAO.getShopLogo());
                merchantDetail.setShopName(merchantDetailDAO.getShopName());
                newMerchantDetails.add(merchantDetail);
            }
            return newMerchantDetails;
        }
        return null;
    }

    /**
     * Requests one page of merchant groups with the same paging, search and filter fields as
     * fetchMerchantList, and replies with the page VO and the id, name and logo URL of each group.
     */
    public void fetchMerchantGroupList(Context context, SSMerchantModelVO requestVo, ServiceCallback callback) {
        this.context = context;

        MerchantModelDAO merchantModelDAO = new MerchantModelDAO();

        merchantModelDAO.setItemsPerPage(requestVo.getItemsPerPage());
        merchantModelDAO.setPagingNo(requestVo.getPagingNo());
        merchantModelDAO.setSearchText(requestVo.getSearchText());
        // A null or empty filter list is not sent, in the same way as in fetchMerchantList.
        if (requestVo.getFilterList() != null && !requestVo.getFilterList().isEmpty()) {
            ArrayList<FilterDAO> filterDAOList = new ArrayList<>();
            for (SSFilterVO filterVO: requestVo.getFilterList()) {
                FilterDAO filterDAO = new FilterDAO();
                filterDAO.setFilterTypeId(filterVO.getFilterTypeId());
                filterDAO.setFilterValues(filterVO.getFilterValues());
                filterDAOList.add(filterDAO);
            }
            merchantModelDAO.setFilterList(filterDAOList);
        }

        // Same paging rule as fetchMerchantList: only a pagingNo greater than 1 sets busy.
        if (requestVo.getPagingNo() > 1) {
            busy = true;
        }

        ServiceLauncher.startServiceWithCallbacks(context, ServiceType.ServiceTypeGetMerchantGroupList, merchantModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, callback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(ServiceType serviceType, SSError sError) {
                lastError = handleError(serviceType, sError, callback);
                notifyError(serviceType, lastError, callback);
            }

            @Override
            public void onServiceSuccess(ServiceType serviceType, Object o) {
                onResult(serviceType, o);
                MerchantModelDAO merchantModelDAO = (MerchantModelDAO) o;

                SSMerchantModelVO merchantModelVO = new SSMerchantModelVO();
                merchantModelVO.setItemsPerPage(merchantModelDAO.getItemsPerPage());
                merchantModelVO.setPagingNo(merchantModelDAO.getPagingNo());
                merchantModelVO.setLoadMoreAvailable(merchantModelDAO.isLoadMoreAvailable());
                merchantModelVO.setSearchText(merchantModelDAO.getSearchText());

                // Both branches set a fresh list, so merchantGroupList is never null in the reply;
                // a response without groups yields an empty list.
                if (merchantModelDAO.getMerchantGroupList() != null && !merchantModelDAO.getMerchantGroupList().isEmpty()) {
                    merchantModelVO.setMerchantGroupList(new ArrayList<SSMerchantGroupVO>());
                    for (MerchantGroupDAO merchantGroupDAO: merchantModelDAO.getMerchantGroupList()) {
                        SSMerchantGroupVO merchantGroupVO = new SSMerchantGroupVO();
                        merchantGroupVO.setMerchantGroupId(merchantGroupDAO.getMerchantGroupId());
                        merchantGroupVO.setMerchantGroupName(merchantGroupDAO.getMerchantGroupName());
                        merchantGroupVO.setMerchantGroupLogoUrl(merchantGroupDAO.getMerchantGroupLogoUrl());
                        // Groups are appended through the getter, which relies on the list set
                        // just before the loop being the one that getMerchantGroupList returns.
                        merchantModelVO.getMerchantGroupList().add(merchantGroupVO);
                    }
                } else {
                    merchantModelVO.setMerchantGroupList(new ArrayList<SSMerchantGroupVO>());
                }

                // Filters returned by the server are copied only when present, so an empty
                // response list leaves the VO's filter list unset.
                if (merchantModelDAO.getFilterList() != null && !merchantModelDAO.getFilterList().isEmpty()) {
                    List<SSFilterVO> filterVOList = new ArrayList<>();
                    for (FilterDAO filterDAO: merchantModelDAO.getFilterList()) {
                        SSFilterVO filterVO = new SSFilterVO();
                        filterVO.setFilterTypeId(filterDAO.getFilterTypeId());
                        filterVO.setFilterValues(filterDAO.getFilterValues());
                        filterVOList.add(filterVO);
                    }
                    merchantModelVO.setFilterList(filterVOList);
                }

                onResultOnMainThread(serviceType, merchantModelVO, callback);
            }
        });

    }
}
