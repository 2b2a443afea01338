/*
 * Stores a certificate and its parts as strings, with no checks or conversion: an id, the
 * certificate content, an expiry date, a modulus, a public exponent and a signature.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class UserCertificateDAO {
	
	// ====
	// private attributes
	// ====
	private String	certId;
	private String	certificate;				// certificate content
	/**
	 * Kept as a string, so nothing here parses the date or compares it with the current time.
	 * Every field, this one included, is null until its setter runs, since the class sets no
	 * defaults.
	 */
	private String	expiryDate;
	private String	modulus;
	private String	publicExponent;
	private String	signature;
	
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
