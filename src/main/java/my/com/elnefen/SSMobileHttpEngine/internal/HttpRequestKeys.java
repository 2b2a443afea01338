package my.com.elnefen.SSMobileHttpEngine.internal;

/** The Class HttpRequestKeys. */
final class HttpRequestKeys {

	/** The Constant CONTENT_TYPE_HEADER. */
	public static final String CONTENT_TYPE_HEADER = "Content-Type";

	/** The Constant COOKIE_HEADER. */
	public static final String COOKIE_HEADER = "Cookie";

	/** The Constant CONTENT_LENGTH. */
	public static final String CONTENT_LENGTH_HEADER = "Content-Length";

	/** The Constant PRAGMA. */
	public static final String PRAGMA_HEADER = "Pragma";

	/** The Constant CACHE_CONTROL. */
	public static final String CACHE_CONTROL_HEADER = "Cache-Control";

	/** The Constant SESSION_COOKIE_NAME. */
	public static final String SESSION_COOKIE_NAME = "JSESSIONID";

	/** The Constant TOKEN_COOKIE_NAME. */
	public static final String TOKEN_COOKIE_NAME = "ztoken";

	/**
	 * Instantiates a new http request keys.
	 */
	private HttpRequestKeys() {
	}
}
