/*
 * Callbacks the wallet card pager raises for its view-details and contact-us buttons.
 */
package my.com.elnefen.posh.ui.wallet.home

interface WalletCardDelegate {
    fun viewCardOnClicked()
    fun contactUsOnClicked()
}
