package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;

/**
 * Callbacks for card PIN entry; Serializable so it can travel in an Intent or Bundle.
 */
public interface CardPinListener extends Serializable {

	void onPinEntered(WalletSdkEnum.CardPinEntryType entryType,
					  String pin,
					  String otp);

	void onCancelled();

	void onCompleted();

	void onError(SSError error);
}
