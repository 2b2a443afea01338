package my.com.elnefen.posh.ui.wallet.transactionHistory

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO

/**
 * One wallet card's transactions as the history lists show them: grouped under their date
 * headers in order, with the paging state of the card's list.
 */
class TransactionSortedCardVO {
    var walletCardId: String? = null
    var isLoadMoreAvailable: Boolean = false
    var itemsPerPage: Int = 0
    var pagingNo: Int = 0
    var sortedTransactionVOMap: MutableMap<String, MutableList<SSTransactionVO>>? = null
}
