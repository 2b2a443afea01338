/*
 * Orders events in descending order of the request time string of each event's first p2p entry,
 * compared as text ignoring case, with p2 compared against p1 to reverse the order. An event
 * missing that entry compares equal to anything.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO

internal object EventDetailDateComparator : Function2<SSWalletTransferEventDetailVO?, SSWalletTransferEventDetailVO?, Int> {
    override fun invoke(p1: SSWalletTransferEventDetailVO?,p2: SSWalletTransferEventDetailVO?): Int {
        var comparisonResult = 0
        if (p1 != null && p1.p2pList != null && p1.p2pList.isNotEmpty() && p2?.p2pList != null && p2.p2pList.isNotEmpty())
            comparisonResult = p2.p2pList[0].transferRequestDetail.transferRequestDateTime.compareTo(p1.p2pList[0].transferRequestDetail.transferRequestDateTime, true)
        return comparisonResult
    }
}
