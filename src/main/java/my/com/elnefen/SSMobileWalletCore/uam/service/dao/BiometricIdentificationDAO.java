/*
 * Pairs a numeric biometric type id with a string biometric value. The type id reads 0 and the
 * value reads null until their setters run.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class BiometricIdentificationDAO {

    private int biometricTypeId;
    private String biometricValue;

    public int getBiometricTypeId() {
        return biometricTypeId;
    }

    public String getBiometricValue() {
        return biometricValue;
    }

    public void setBiometricTypeId(int biometricTypeId) {
        this.biometricTypeId = biometricTypeId;
    }

    public void setBiometricValue(String biometricValue) {
        this.biometricValue = biometricValue;
    }
}
