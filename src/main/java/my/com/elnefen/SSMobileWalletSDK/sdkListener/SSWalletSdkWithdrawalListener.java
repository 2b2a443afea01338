/*
 * Withdrawal callbacks: adds a request for the app to confirm the given withdrawal.
 */
package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

public interface SSWalletSdkWithdrawalListener extends SSWalletSdkListener
{
    public void shouldPerformConfirmWithdrawal(SSWithdrawalModelVO withdrawalModelVO);
}
