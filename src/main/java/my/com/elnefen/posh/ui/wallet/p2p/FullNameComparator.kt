/*
 * Orders transfer details by the user's full name, trimmed and compared ignoring case, so " alice"
 * sorts before "Bob".
 */
package my.com.elnefen.posh.ui.wallet.p2p

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO

internal object FullNameComparator : (SSWalletTransferDetailVO, SSWalletTransferDetailVO) -> Int {
    override fun invoke(vo1: SSWalletTransferDetailVO, vo2: SSWalletTransferDetailVO): Int =
        vo1.userProfile.fullName.trim().compareTo(
            vo2.userProfile.fullName.trim(), true
        )
}
