package my.com.elnefen.SSMobileServiceEngine.internal;

/**
 * Static key material of ServiceCipher: each request key is the XOR of a pair (A/B default, C/D
 * token based init, E/F token based refresh init), 16 bytes as hex; keyBytes is the AES IV.
 */
final class CryptoConstants
{
	static final String hexConstantA = "9d1a01d4bbebd26e06eb9c5d7ebafebb";
	static final String hexConstantB = "b7a296df88905360d64be13b19d35066";
	static final String hexConstantC = "f902f793e0b908e03329afd272f774fc";
	static final String hexConstantD = "a8a595fc21e547dc37b7524374866b94";
	static final String hexConstantE = "fccb840cac8584417710907e25657779";
	static final String hexConstantF = "12f49a4fcc3fed6bc7eed4b6d12304d9";

	static final byte[] keyBytes = {(byte) 0x4b, (byte) 0x38, (byte) 0x77, (byte) 0x42, (byte) 0x0f, (byte) 0x55,
			(byte) 0xc6, (byte) 0x19, (byte) 0x62, (byte) 0x80, (byte) 0x6b, (byte) 0xe0, (byte) 0xa4, (byte) 0x0c,
			(byte) 0xaa, (byte) 0xd3};

	private CryptoConstants()
	{
	}
}
