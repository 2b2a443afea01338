package my.com.elnefen.SSMobileUtilEngine.security;

/**
 * Enum holding the various cryptography provider types.
 */
public enum CryptoProviderType {
	/**
	 * Use platform default
	 * 
	 */
	PlatformDefault(""),

	/**
	 * Use Bouncy Castle
	 * 
	 */
	BouncyCastle("BC"),

	/**
	 * Use Android OpenSSL library
	 * 
	 */
	AndroidOpenSSL("AndroidOpenSSL"),

	/**
	 * Use Bouncy Castle
	 * 
	 */
	SSDefault(CryptoProviderType.BouncyCastle);

	private final String	name;

	private CryptoProviderType(String name) {
		this.name = name;
	}

	/**
	 * Copies the name of an already declared constant, so SSDefault resolves to the same provider
	 * string as BouncyCastle and follows any change to it.
	 */
	private CryptoProviderType(CryptoProviderType type) {
		this.name = type.getName();
	}

	/**
	 * Get name of the provider
	 */
	public String getName() {
		return name;
	}
}
