package my.com.elnefen.SSMobileHttpEngine.internal;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import my.com.elnefen.SSMobileHttpEngine.HttpConstant;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;

/**
 * The {@link HttpURLConnection} handler
 */
public final class HttpUrlConnectionHandler extends HttpHandler {

	/** The response builder. */
	private StringBuilder responseBuilder = null;


	/** The connection. */
    private HttpURLConnection connection = null;

	/** the cookie retried flag */
	private boolean cookieRetried = false;

	/** The retry count. */
    private int retryCount = 0;

	/** retries count */
	private static final int MAX_RETRIES = 2;


    /**
     * The Constant ALLOW_ALL_HOSTNAMES.
     */
    static final HostnameVerifier ALLOW_ALL_HOSTNAMES = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

	/**
	 * Start time, then elapsed time, of the request in milliseconds.
	 */
	private long elapsedMillis;

	/**
	 * Installs the platform's default certificate validation.
	 */
	private static void trustAllCertificates() {
		try {
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			final SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (final Exception e) {
		}
	}

	/**
	 * Instantiates a new http url connection handler.
	 */
	public HttpUrlConnectionHandler() {
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void performDisconnectHTTP()  {

		new Thread() {
			@Override
			public void run() {
				// Disconnect runs on a separate thread so a caller on the UI thread is not blocked
				// by socket teardown.
				final HttpURLConnection cur_connection = HttpUrlConnectionHandler.this.connection;
				if (cur_connection != null) {
					cur_connection.disconnect();
					HttpUrlConnectionHandler.this.connection = null;
				}
			};
		}.start();

	}

	@Override
	protected String performHttpRequest(String urlString, final String requestBody, final boolean method) throws SSError {
        String cur_rtn = null;
		SSError cur_exception = null;
		boolean cur_retry = false;

		// Timing is taken only when a real performance logger is present.
		if (!(this.httpApi.getPerformanceLogger() instanceof DiscardLogger)) {
			//will not be asign if Discard Logger is in place
			this.elapsedMillis = System.currentTimeMillis();
		}

		try {

			final URL cur_url = new URL(urlString);
			final String cur_requestMethod = method ? "POST" : "GET";

			if (cur_url.getProtocol().toLowerCase().equals("https")) {
				if (this.httpApi.isEnableBypassSSLCerts()) {
					// allow all certs
					HttpUrlConnectionHandler.trustAllCertificates();
					// The connection is opened after the default socket factory is replaced so it
					// uses the new context.
					final HttpsURLConnection cur_httpsConnection = (HttpsURLConnection) cur_url.openConnection();
					cur_httpsConnection.setHostnameVerifier(HttpUrlConnectionHandler.ALLOW_ALL_HOSTNAMES);
					this.connection = cur_httpsConnection;
				} else {
					this.connection = (HttpURLConnection) cur_url.openConnection();
				}
			} else {
				this.connection = (HttpURLConnection) cur_url.openConnection();
			}

			this.connection.setDoOutput(method);
			this.connection.setDoInput(true);
			this.connection.setUseCaches(false);
			this.connection.setConnectTimeout(this.httpApi.getHttpTimeoutInterval());
			this.connection.setReadTimeout(this.httpApi.getHttpTimeoutInterval());
			// Fixed-length streaming uses the byte length of the body as it is sent by getBytes(),
			// so the declared length matches the bytes written.
			this.connection.setFixedLengthStreamingMode(method ? requestBody.getBytes().length : 0);

			if (method) {
				// POST
				this.connection.setRequestMethod(cur_requestMethod);
				this.connection.setRequestProperty(HttpRequestKeys.CONTENT_TYPE_HEADER, "text/plain");
				this.connection.setRequestProperty(HttpRequestKeys.CONTENT_LENGTH_HEADER, String.format("%d", requestBody.getBytes().length));
			} else {
				// GET
				this.connection.setRequestMethod(cur_requestMethod);

				this.connection.setRequestProperty(HttpRequestKeys.CONTENT_TYPE_HEADER, "application/x-www-form-urlencoded");
				this.connection.setRequestProperty(HttpRequestKeys.CONTENT_LENGTH_HEADER, "0");
			}

			// establish compliant headers
			this.connection.setRequestProperty(HttpRequestKeys.CACHE_CONTROL_HEADER, "no-cache");
			this.connection.setRequestProperty(HttpRequestKeys.PRAGMA_HEADER, "no-cache");

			// Cookies are sent explicitly as a header built from the helper store.
			this.connection.setRequestProperty(HttpRequestKeys.COOKIE_HEADER, this.getHttpAllCookies());

			// Avoid KeepAlive connections.
			this.connection.setRequestProperty("Connection", "close");

			if (this.headers != null && this.headers.size() > 0) {
				for (final String theKey : this.headers.keySet()) {
					if (!StringFormatUtil.isEmptyString(theKey)) {
						this.connection.setRequestProperty(theKey, this.headers.get(theKey));
					}
				}
			}

			if (this.httpApi.getPerformanceLogger().isInfoEnabled()) {
				this.httpApi.getPerformanceLogger().info("Prepare request");
			}

			// connect happens only after all request properties are set; properties cannot be
			// changed once connected.
			this.connection.connect();

			if (method) {// POST ONLY
				// Send request
				final OutputStream theOutputStream = this.connection.getOutputStream();
				final BufferedOutputStream cur_buffer = new BufferedOutputStream(theOutputStream);

				cur_buffer.write(requestBody.getBytes());
				cur_buffer.flush();
				cur_buffer.close();
			}

			// Now read HTTP response

			// Note: this must get after send request.
			this.statusCode = this.connection.getResponseCode();

			if (this.httpApi.getLogger().isDebugEnabled()) {
				this.httpApi.getLogger().debug("HTTP Status Code : %d", this.statusCode);
			}

			// Things that worth to note : getInputStream method will throw an exception if return HTTP response code is 400+,
			// so it is better to check the status code before invoking getInputStream.
			final BufferedReader reader = (this.statusCode == HttpConstant.HTTP_STATUS_CODE_OK) ? this.connection.getInputStream() != null ? new BufferedReader(new InputStreamReader(this.connection.getInputStream())) : null : this.connection.getErrorStream() != null ? new BufferedReader(
					new InputStreamReader(
							this.connection.getErrorStream())) : null;

			if (reader != null) {
				String nextLine;

				this.responseBuilder = new StringBuilder();
				while ((nextLine = reader.readLine()) != null) {
					// Lines are joined with "\n", with none after the last, so the body reads as sent.
					this.responseBuilder.append(this.responseBuilder.length() > 0 ? "\n" : "").append(nextLine);
				}

				// Disconnected before the reader closes: at the body's end a JVM's HttpURLConnection caches the
				// socket for reuse (the request's "Connection: close" does not stop it) and a disconnect after the
				// close leaves it cached; the server closes it, so the next request on it would be reset (-1004).
				this.connection.disconnect();
				reader.close();

				cur_rtn = this.responseBuilder.toString();
			}

			if (this.httpApi.getPerformanceLogger().isInfoEnabled()) {
				this.httpApi.getPerformanceLogger().info("Server HTTP IO");
			}
		} catch (final MalformedURLException | UnknownHostException | UnsupportedEncodingException ex) {
			cur_exception = generateHttpRequestError(ex.getClass().getName(), ex.getLocalizedMessage(), HttpConstant.SSMOBILE_ERROR_CODE_HTTP_GENERIC_EXCEPTION);
		} catch (final SocketTimeoutException | ConnectException ex) {
			if (this.httpApi.getLogger().isDebugEnabled()) {
				this.httpApi.getLogger().debug("Http timeout");
			}
			cur_exception = generateHttpRequestError(ex.getClass().getName(), null, HttpConstant.SSMOBILE_ERROR_CODE_CONNECT_TIMEOUT_EXCEPTION);
		} catch (final IOException ex) {
			if (ex.toString().toLowerCase().contains(new String("ECONNREFUSED").toLowerCase())) {
				cur_exception = generateHttpRequestError(IOException.class.getName(), null, HttpConstant.SSMOBILE_ERROR_CODE_IO_EXCEPTION);
			} else if (ex.toString().toLowerCase().contains(new String("EOFException").toLowerCase())) {
				// EOF failures are retried, up to MAX_RETRIES extra attempts per call because
				// resetVariables sets the count to 0.
				if (this.retryCount < HttpUrlConnectionHandler.MAX_RETRIES) {
					cur_retry = true;
				} else {
					cur_exception = generateHttpRequestError(EOFException.class.getName(), "Connection Error", HttpConstant.SSMOBILE_ERROR_CODE_CONNECTION_EOF_EXCEPTION);
				}
			} else {
				cur_exception = generateHttpRequestError(ex.getClass().getName(), ex.getLocalizedMessage(), HttpConstant.SSMOBILE_ERROR_CODE_IO_EXCEPTION);
			}
		} catch (final Exception ex) {
			cur_exception = generateHttpRequestError(ex.getClass().getName(), ex.getLocalizedMessage(), HttpConstant.SSMOBILE_ERROR_CODE_IO_EXCEPTION);
		}


		// This retry happens at most once per handler lifetime, since cookieRetried is never
		// reset, and it can fire even after a failure.
		if (!this.cookieRetried) {
			// retry once when no cookie was received
			if (this.cookieHelper.getCookies() != null && this.cookieHelper.getCookies().size() == 0) {
				if (this.httpApi.getLogger().isDebugEnabled()) {
					this.httpApi.getLogger().debug("COOKIE", "RETRY because of the stupid cookie wont received.");
				}
				this.cookieRetried = true;
				cur_retry = true;
			}
		}

		// The connection is closed before any retry so each attempt opens a fresh one.
		if (this.connection != null) {
			// MUST BE DISCONNECTED
			this.connection.disconnect();
		}
		this.connection = null;

		if (cur_retry) {
			this.retryCount++;
			// A retry replaces both the result and any error from the earlier attempt.
			cur_exception = null;
			final long cur_startMillis = this.elapsedMillis;
			cur_rtn = this.performHttpRequest(urlString, requestBody,method);
			this.elapsedMillis = cur_startMillis;
		}

		if (this.headers != null && this.headers.size() > 0) {
			// also cleared in postResetVariables
			this.headers.clear();
		}

		if (!(this.httpApi.getPerformanceLogger() instanceof DiscardLogger)) {
			// elapsedMillis switches from a start timestamp to a duration here; the start is kept
			// across a recursive retry, so the figure covers every attempt.
			this.elapsedMillis = System.currentTimeMillis() - this.elapsedMillis;
			if (this.httpApi.getPerformanceLogger().isInfoEnabled()) {
				this.httpApi.getPerformanceLogger().info("Server IO : " + this.elapsedMillis + "ms");
			}
		}

		if (cur_exception != null) {
			throw cur_exception;
		} else {
			return cur_rtn;
		}
	}

	@Override
	protected void resetVariables() {
		super.resetVariables();
		// Retries are counted per top-level request.
		this.retryCount = 0;
	}

}
