/*
 * Orders transfer details in descending order of their request time strings, compared as text
 * ignoring case, by comparing p2 against p1. If either time is null they compare equal.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO

internal object TransferDetailDateComparator : Function2<SSWalletTransferDetailVO?, SSWalletTransferDetailVO?, Int> {
    override fun invoke(p1: SSWalletTransferDetailVO?,p2: SSWalletTransferDetailVO?): Int {
        var comparisonResult = 0
        if (p1?.transferRequestDetail?.transferRequestDateTime != null && p2?.transferRequestDetail?.transferRequestDateTime != null)
            comparisonResult = p2.transferRequestDetail.transferRequestDateTime.compareTo(p1.transferRequestDetail.transferRequestDateTime, true)
        return comparisonResult
    }
}
