package my.com.elnefen.SSMobilePoshMiniCore.internal

/**
 * The name some screens use for the shared wallet session state; it is the same class.
 */
typealias AppSessionState = WalletSessionState
