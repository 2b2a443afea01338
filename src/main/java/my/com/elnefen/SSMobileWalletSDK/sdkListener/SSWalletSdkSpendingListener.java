/*
 * Spending flow callbacks: adds a barcode-processed report with a success flag and spending
 * details.
 */
package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

public interface SSWalletSdkSpendingListener extends SSWalletSdkListener
{
    public void onBarcodeDataProcessed(boolean success, SSSpendingDetailVO spendingDetailVO);
}
