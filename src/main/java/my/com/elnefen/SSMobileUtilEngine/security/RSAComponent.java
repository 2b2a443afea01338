package my.com.elnefen.SSMobileUtilEngine.security;

import java.util.Arrays;

/**
 * Data class for storing components of RSA key
 */
public final class RSAComponent {
	private byte[]	modulus;
	private byte[]	exponent;

	public byte[] getExponent() {
		return this.exponent;
	}

	public byte[] getModulus() {
		return this.modulus;
	}

	/**
	 * Set RSA key exponent
	 * @param exp key exponent
	 */
	public void setExponent(byte[] exp) {
		this.exponent = exp;
	}

	/**
	 * Set RSA key modulus
	 * @param mod key modulus
	 */
	public void setModulus(byte[] mod) {
		this.modulus = mod;
	}

	@Override
	public boolean equals(Object obj) {
		// Comparison is by array content, so two instances holding equal but distinct arrays are
		// equal. Both fields null also compare equal. hashCode uses the same array contents, so
		// equal instances hash alike.
		if (null != obj && obj instanceof RSAComponent) {
			RSAComponent anotherKey = (RSAComponent) obj;
			return Arrays.equals(this.modulus, anotherKey.modulus)
					&& Arrays.equals(this.exponent, anotherKey.exponent);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * Arrays.hashCode(this.modulus) + Arrays.hashCode(this.exponent);
	}
}
