package my.com.elnefen.SSMobileUtilEngine.security;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.internal.DigestUtil;

/**
 * The String overloads take hex input and return hex output, not text. For example, md5("00")
 * hashes the single byte 0x00 and returns 32 hex characters.
 */
public final class HashUtil {
	/**
	 * Compute and output MD5 hash of input data
	 * 
	 * @param input
	 *            Hex of input to hash
	 * @return Hex of hashed data
	 */
	public static String md5(String input) {
		// The input must be valid hex. Plain text passed here is decoded as hex, not hashed as
		// characters.
		return HexUtil.encodeToString(md5(HexUtil.decode(input)));
	}

	/**
	 * Compute and output SHA1 hash of input data
	 * 
	 * @param input
	 *            Hex of input to hash
	 * @return Hex of hashed data
	 */
	public static String sha1(String input) {
		return HexUtil.encodeToString(sha1(HexUtil.decode(input)));
	}

	/**
	 * Compute and output SHA256 hash of input data
	 * 
	 * @param input
	 *            Hex of input to hash
	 * @return Hex of hashed data
	 */
	public static String sha256(String input) {
		return HexUtil.encodeToString(sha256(HexUtil.decode(input)));
	}

	/**
	 * Compute and output MD5 hash of input data
	 * 
	 * @param input
	 *            Input to hash
	 * @return Hashed data
	 */
	public static byte[] md5(byte[] input) {
		// Algorithm names are standard JCA digest names, so they must match what the installed
		// provider registers.
		return DigestUtil.digest("MD5", input);
	}

	/**
	 * Compute and output SHA1 hash of input data
	 * 
	 * @param input
	 *            Input to hash
	 * @return Hashed data
	 */
	public final static byte[] sha1(byte[] input) {
		return DigestUtil.digest("SHA-1", input);
	}

	/**
	 * Compute and output SHA256 hash of input data
	 * 
	 * @param input
	 *            Input to hash
	 * @return Hashed data
	 */
	public static byte[] sha256(byte[] input) {
		return DigestUtil.digest("SHA-256", input);
	}

}
