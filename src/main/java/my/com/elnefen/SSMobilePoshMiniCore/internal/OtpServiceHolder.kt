package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Singleton for the one-time password flows of the wallet SDK: resending and checking the OTP of
 * a wallet request, and of a request that a third-party app started (found by its transaction
 * request id).
 */
class OtpServiceHolder : SharedModelService() {

    companion object {
        @Volatile
        private var current: OtpServiceHolder? = null

        @JvmStatic
        fun getInstance(): OtpServiceHolder {
            if (current == null) {
                synchronized(OtpServiceHolder::class.java) {
                    if (current == null) {
                        current = OtpServiceHolder()
                    }
                }
            }
            return current!!
        }

        // The other name the callers use for this companion.
        @JvmField
        val instance: Companion = this
    }

    fun resendOtp(context: Context?, otpModelVO: SSOtpModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performOTPResend(context as Activity, otpModelVO,
                walletListener(context, "performOTPResend", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performOTPResend", nullArgumentException, listener)
        }
    }

    fun verifyOtp(context: Context?, otpModelVO: SSOtpModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performOTPValidation(context as Activity, otpModelVO,
                walletListener(context, "performOTPValidation", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performOTPValidation", nullArgumentException, listener)
        }
    }

    fun resendThirdPartyOtp(context: Context?, otpModelVO: SSOtpModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performThirdPartyOTPResend(context as Activity, otpModelVO,
                walletListener(context, "performThirdPartyOTPResend", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performThirdPartyOTPResend", nullArgumentException, listener)
        }
    }

    fun verifyThirdPartyOtp(context: Context?, otpModelVO: SSOtpModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performThirdPartyOTPValidate(context as Activity, otpModelVO,
                walletListener(context, "performThirdPartyOTPValidate", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performThirdPartyOTPValidate", nullArgumentException, listener)
        }
    }

    private fun failNullArgument(name: String, nullArgumentException: NullArgumentException, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().error("$name NullArgumentException - " + nullArgumentException.message)
        dispatchError(nullArgumentError(nullArgumentException.message, listener))
        notifyError(genericError(), listener)
    }
}
