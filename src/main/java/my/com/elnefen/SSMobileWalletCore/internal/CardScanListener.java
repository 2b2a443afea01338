/*
 * Callbacks for a scanned card and for the end of scanning, cancelled or not.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import io.card.payment.CreditCard;

public interface CardScanListener {
    void onCardScanned(CreditCard scannedCard);
    void onScanFinished(boolean isCancel);
}
