/*
 * Wallet transfer callbacks: adds a report carrying the wallet transfer data from processed
 * barcode data.
 */
package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

public interface SSWalletSdkWalletTransferListener extends SSWalletSdkListener
{
    public void onBarcodeDataProcessed(SSWalletTransferModelVO walletTransferModelVO);
}
