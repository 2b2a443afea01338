/*
 * Singleton service helper that maps wallet notification requests between SDK value objects and
 * DAOs. fetchNotifications and deleteNotifications each build a NotificationModelDAO and start the
 * service through ServiceLauncher. They resolve request strings via dispatchString with the
 * caller's callback. On success they convert the response DAO back into an SSNotificationModelVO
 * passed to onResultOnMainThread. On error they run handleError, keep its result in lastError, and
 * then call notifyError. Each call overwrites the inherited context field.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.NotificationDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.NotificationModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO;

import org.junit.Assert;

public class NotificationServiceHolder extends BaseServiceHelper {

	public NotificationServiceHolder() {
		// JUnit's assertTrue throws AssertionError if the singleton already exists, so only
		// getInstance should construct this.
		Assert.assertTrue("Duplication of singleton instance", instance15 == null);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once.
	 */
	public static NotificationServiceHolder getInstance() {

		if (instance15 == null) {
			synchronized (NotificationServiceHolder.class) {
				if (instance15 == null) {
					instance15 = new NotificationServiceHolder();
				}
			}
		}

		return instance15;
	}

	private static volatile NotificationServiceHolder instance15;

	/**
	 * Null input yields null rather than an empty list, and an empty input yields an empty list.
	 * Each DAO becomes one VO, in the same order.
	 */
	public List<SSNotificationVO> toNotificationVOs(List<NotificationDAO> notificationDAOs) {

		if (notificationDAOs != null) {

			List<SSNotificationVO> result = new ArrayList<>();
			for (NotificationDAO dao : notificationDAOs) {
				result.add(new SSNotificationVO(dao));
			}

			return result;
		}

		return null;
	}


	public void fetchNotifications(
			Context context,
			@NonNull SSNotificationModelVO notiModel,
			BaseServiceHelper.ServiceCallback callback) {

		this.context = context;

		ServiceType type = ServiceType.ServiceTypeGetNotificationList;

		NotificationModelDAO dao = new NotificationModelDAO();
		dao.setItemsPerPage(notiModel.getItemsPerPage());
		dao.setPagingNo(notiModel.getPagingNo());
		dao.setWalletId(notiModel.getWalletId());
		// The type filter is optional; without it, the DAO's notification type id stays unset.
		if (notiModel.getNotificationType() != null) {
			dao.setNotificationTypeId(notiModel.getNotificationType().getId());
		}

		// Example: pagingNo 2 sets busy, while pagingNo 1 or 0 leaves it unchanged; this method
		// never clears busy.
		if (dao.getPagingNo() > 1) {
			busy = true;
		}

		// The lambda adapts the service's string callback to submitListRequest, capturing the
		// caller's callback.
		ServiceLauncher.startServiceWithCallbacks(
				context,
				type,
				dao,
				(serviceType, key, value) -> submitListRequest(callback, serviceType, key, value),
				new ServiceResultListener() {

					@Override
					public void onServiceError(
							ServiceType serviceType,
							SSError error) {

						// The handled error is stored in lastError before it is reported.
						lastError = handleError(serviceType,
								error,
								callback);

						if (lastError.getType() != SSErrorType.SSErrorTypeBusiness) {
							// non-business errors are reported the same way below
						}

						notifyError(serviceType,
								lastError,
								callback);
					}

					@Override
					public void onServiceSuccess(
							ServiceType serviceType,
							Object result) {

						// onResult receives the raw response DAO before conversion.
						onResult(serviceType,
								result);

						// The cast assumes the service returns a NotificationModelDAO.
						NotificationModelDAO responseDao = (NotificationModelDAO) result;

						SSNotificationModelVO returnVO = new SSNotificationModelVO();

						returnVO.setItemsPerPage(responseDao.getItemsPerPage());
						returnVO.setPagingNo(responseDao.getPagingNo());
						returnVO.setLoadMoreAvailable(responseDao.isLoadMoreAvailable());
						// A null list in the response stays null in the VO, through
						// toNotificationVOs.
						returnVO.setNotificationList(toNotificationVOs(responseDao.getNotificationList()));

						onResultOnMainThread(serviceType,
								returnVO,
								callback);
					}
				});
	}

	private String submitListRequest(BaseServiceHelper.ServiceCallback callback, SSMobileWalletCoreEnumType.ServiceType serviceType, String key, String value) {
		return dispatchString(serviceType,
				key,
				value,
				callback);
	}

	/**
	 * Identical to submitListRequest; both forward to dispatchString with the caller's callback.
	 */
	private String submitDeleteRequest(BaseServiceHelper.ServiceCallback callback, SSMobileWalletCoreEnumType.ServiceType serviceType, String key, String value) {
		return dispatchString(serviceType,
				key,
				value,
				callback);
	}

	public void deleteNotifications(
			Context context,
			@NonNull SSNotificationModelVO notiModel,
			BaseServiceHelper.ServiceCallback callback) {

		this.context = context;

		ServiceType type = ServiceType.ServiceTypeNotificationDelete;

		NotificationModelDAO dao = new NotificationModelDAO();
		dao.setWalletId(notiModel.getWalletId());
		// The deleteAll flag is sent together with any explicit list of notifications.
		dao.setDeleteAll(notiModel.isDeleteAll());

		// Only notification ids are copied into the request; a null list leaves the DAO's list
		// unset.
		if (notiModel.getNotificationList() != null) {
			ArrayList<NotificationDAO> daos = new ArrayList<>();
			for (SSNotificationVO vo : notiModel.getNotificationList()) {
				NotificationDAO notiDao = new NotificationDAO();
				notiDao.setNotificationId(vo.getNotificationId());

				daos.add(notiDao);
			}
			dao.setNotificationList(daos);
		}

		ServiceLauncher.startServiceWithCallbacks(
				context,
				type,
				dao,
				(serviceType, key, value) -> submitDeleteRequest(callback, serviceType, key, value),
				new ServiceResultListener() {
					@Override
					public void onServiceError(
							ServiceType serviceType,
							SSError error) {

						lastError = handleError(serviceType,
								error,
								callback);

						if (lastError.getType() != SSErrorType.SSErrorTypeBusiness) {
							// non-business errors are reported the same way below
						}

						notifyError(serviceType,
								lastError,
								callback);
					}

					@Override
					public void onServiceSuccess(
							ServiceType serviceType,
							Object result) {

						onResult(serviceType,
								result);

						NotificationModelDAO responseDao = (NotificationModelDAO) result;

						SSNotificationModelVO returnVO = new SSNotificationModelVO();

						// The response maps back to the deleteAll flag and notification ids only;
						// a null response list leaves the VO's list unset.
						returnVO.setDeleteAll(responseDao.isDeleteAll());
						if (responseDao.getNotificationList() != null) {
							ArrayList<SSNotificationVO> vos = new ArrayList<>();
							for (NotificationDAO dao : responseDao.getNotificationList()) {
								SSNotificationVO notiVO = new SSNotificationVO();
								notiVO.setNotificationId(dao.getNotificationId());

								vos.add(notiVO);
							}
							returnVO.setNotificationList(vos);
						}

						onResultOnMainThread(serviceType,
								returnVO,
								callback);
					}
				});
	}
}
