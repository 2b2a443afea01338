/*
 * Singleton service helper that refreshes the user's profile status. It runs the user check-status
 * service with a new UserProfileModelDAO and resolves request strings through dispatchString with
 * the caller's callback. On success it copies the delivery address, prepaid status and issue-card
 * id into an SSUpdateProfileModelVO passed to onResultOnMainThread. Errors go through handleError,
 * are kept in lastError, and are then passed to notifyError.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.UserProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class UserProfileHelper extends BaseServiceHelper {

	public UserProfileHelper() {
		// JUnit's assertTrue throws AssertionError if the singleton already exists.
		Assert.assertTrue("Duplication of singleton instance", instance14 == null);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once.
	 */
	public static UserProfileHelper getInstance14() {

		if (instance14 == null) {
			synchronized (UserProfileHelper.class) {
				if (instance14 == null) {
					instance14 = new UserProfileHelper();
				}
			}
		}

		return instance14;
	}

	private static volatile UserProfileHelper instance14;

	public void refreshUserProfile(
			Context context,
			@NonNull String walletId,
			BaseServiceHelper.ServiceCallback callback) {

		// Stored on the helper's inherited context field, so each call replaces the previous
		// value.
		this.context = context;

		// Sent to the service with no fields set.
		UserProfileModelDAO dao = new UserProfileModelDAO();

		ServiceLauncher.startServiceWithCallbacks(
				context,
				SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUserCheckStatus,
				dao,
				new ServiceStringCallback() {
					@Override
					public String process(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							String path,
							String payload) {
						return dispatchString(serviceType,
								path,
								payload,
								callback);
					}
				},
				new ServiceResultListener() {
					@Override
					public void onServiceError(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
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
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							Object result) {

						onResult(serviceType,
								result);

						// The cast assumes the result is a UserProfileModelDAO.
						UserProfileModelDAO dao = (UserProfileModelDAO) result;

						SSUpdateProfileModelVO returnVO = new SSUpdateProfileModelVO();
						SSUserProfileVO userProfileVO = new SSUserProfileVO();
						// Requires the response to carry a user profile; if getUserProfile returns
						// null, a NullPointerException is thrown here, before the callback is
						// reached.
						userProfileVO.setDeliveryAddress(new SSAddressVO(dao.getUserProfile().getDeliveryAddress()));
						userProfileVO.setPrepaidStatus(dao.getUserProfile().isPrepaidStatus());
						userProfileVO.setIssueCardId(dao.getUserProfile().getIssueCardId());
						returnVO.setUserProfile(userProfileVO);

						onResultOnMainThread(serviceType,
								returnVO,
								callback);
					}
				});
	}
}
