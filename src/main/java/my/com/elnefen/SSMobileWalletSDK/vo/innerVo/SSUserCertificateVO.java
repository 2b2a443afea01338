/*
 * Carries one user certificate record as plain strings: an id, the certificate text, a key modulus
 * and public exponent, an expiry date and a signature. Values arrive one by one through the
 * setters or all at once from a UserCertificateDAO, and the class does no parsing or checking of
 * any of them.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.service.dao.UserCertificateDAO;

public class SSUserCertificateVO implements Serializable {
    
    private String certId;
    private String certificate;
    private String modulus;
    private String publicExponent;
    private String expiryDate;
    private String signature;
    
    public SSUserCertificateVO() {
    }
 
    /**
     * Copies all six values from the DAO through its getters. A null source is allowed and gives
     * the same object as the no-argument constructor, with every field null, so a failed lookup
     * can be passed straight in.
     */
    public SSUserCertificateVO(UserCertificateDAO src) {
        if(src != null) {
            this.certId       = src.getCertId();
            this.certificate  = src.getCertificate();
            this.modulus      = src.getModulus();
            this.publicExponent = src.getPublicExponent();
            this.expiryDate   = src.getExpiryDate();
            this.signature    = src.getSignature();
        }
    }

    public String getCertId() {
        return certId;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getModulus() {
        return modulus;
    }

    public String getPublicExponent() {
        return publicExponent;
    }

    public String getSignature() {
        return signature;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public void setPublicExponent(String publicExponent) {
        this.publicExponent = publicExponent;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
    
    
}
