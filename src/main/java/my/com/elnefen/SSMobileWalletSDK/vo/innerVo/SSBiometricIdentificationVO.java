/*
 * Pairs a BiometricType with a string value in a serializable holder. Both fields stay null until
 * set, because no constructor fills them.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BiometricType;

public class SSBiometricIdentificationVO implements Serializable
{
    private BiometricType biometricType;
    /**
     * The value is stored exactly as given, with no format check here.
     */
    private String         biometricValue;

    public SSBiometricIdentificationVO()
    {
    }

    public BiometricType getBiometricType() {
        return biometricType;
    }

    public String getBiometricValue() {
        return biometricValue;
    }

    public void setBiometricType(BiometricType biometricType) {
        this.biometricType = biometricType;
    }

    public void setBiometricValue(String biometricValue) {
        this.biometricValue = biometricValue;
    }
}
