/*
 * Sends HTTP GET or POST requests through OkHttp and returns the response body as a string,
 * turning network failures into SSError codes. The client, its builder and the cookie jar are
 * static, so every instance shares them. The constructor rebuilds the client with the HttpAPI
 * timeout. performHttpRequest may add a certificate pinner to the shared builder and rebuild the
 * client again, so clients built later from that same builder keep that pinner. Cookies are merged
 * per host in the jar, and cancelling acts on whichever client is current.
 */
package my.com.elnefen.SSMobileHttpEngine.internal;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

import okhttp3.CertificatePinner;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class OkHttpEngineHandler extends HttpHandler {

    // MediaType
    private final static MediaType plainTextMediaType = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Shared by every handler instance and replaced by the constructor, by pinning setup and after
     * an SSLException; performHttpRequest uses whichever client is current when it runs.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Shared builder: the bypass branch of the constructor keeps reusing it, while the other
     * branch replaces it with a fresh builder carrying only the cookie jar.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * In-memory cookie store shared by every client built here, keyed by url.host() alone, so
     * cookies of one host are not separated by path or scheme.
     */
    private static CookieJar cookieJar = new CookieJar() {
        private final HashMap<String, List<Cookie>> cookiesByHost = new HashMap<>();

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {

            // HttpHandler.cookiesCleared is a one-shot flag: the first request after it is set
            // drops the cookies of that request's host only and resets the flag, so other hosts
            // keep their cookies.
            if (HttpHandler.cookiesCleared)
            {
                HttpHandler.cookiesCleared = false;
                cookiesByHost.remove(url.host());
            }

            // get the cookies with that given host ...
            List<Cookie> cookies = cookiesByHost.get(url.host());

            // Check the result ...
            return (cookies != null) ? cookies : new ArrayList<>();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // just cache the cookie with the given host together with their cookies ...

            if (cookies != null) {

                List<Cookie> oldCookies = cookiesByHost.get(url.host());

                // With nothing stored yet for the host, the incoming list is kept as it is, even
                // if it is empty.
                if ((oldCookies == null) || (oldCookies.size() <= 0)) {
                    // save the original
                    cookiesByHost.put(url.host(), cookies);
                } else {
                    // get the original and replace it

                    if (cookies.size() > 0) {
                        // A non-empty incoming list is merged into a copy of the stored one; an
                        // empty incoming list leaves the stored cookies untouched.
                        List<Cookie> oldCookiesCache = new ArrayList<Cookie>(oldCookies);

                        // First pass: each stored cookie whose name contains ztoken (any case) or
                        // JSESSIONID (exact case) is replaced by the first incoming cookie of the
                        // same kind, even if their full names differ.
                        for (int index = 0; index < oldCookiesCache.size(); index++) {
                            for (Cookie cookie : cookies) {
                                if (cookie.name().toLowerCase().contains("ztoken") && oldCookiesCache.get(index).name().toLowerCase().contains("ztoken")) {
                                    oldCookiesCache.set(index, cookie);
                                    break;
                                } else if (cookie.name().contains("JSESSIONID") && oldCookiesCache.get(index).name().contains("JSESSIONID")) {
                                    oldCookiesCache.set(index, cookie);
                                    break;
                                }
                            }
                        }

                        // Second pass: an incoming cookie not already equal to a stored one
                        // replaces the first stored cookie with the same name, or is appended.
                        // Example: stored [JSESSIONID=a, lang=en] and incoming [JSESSIONID=b,
                        // theme=dark] give [JSESSIONID=b, lang=en] after the first pass and
                        // [JSESSIONID=b, lang=en, theme=dark] after this one.
                        for (Cookie cookie : cookies) {
                            if (!oldCookiesCache.contains(cookie)) {
                                boolean replaced = false;
                                for (int index = 0; index < oldCookiesCache.size(); index++) {
                                    if (oldCookiesCache.get(index).name().equals(cookie.name())) {
                                        oldCookiesCache.set(index, cookie);
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    oldCookiesCache.add(cookie);
                                }
                            }
                        }

                        // The merged copy replaces the host's list in one step.
                        cookiesByHost.put(url.host(), oldCookiesCache);
                    }
                }
            }

        }
    };

    static {
        // Attaches the jar to the initial shared builder so clients built from it send and store
        // cookies.
        clientBuilder.cookieJar(cookieJar);
    }

    // Variables
    private String runtimeKey;

    // Constructor
    public OkHttpEngineHandler(HttpAPI httpApi) {

        // Both branches set connect, write and read timeouts in milliseconds from the HttpAPI and
        // turn off OkHttp's automatic retry on connection failure, so a failed connection surfaces
        // as an error instead of a silent second attempt.
        if (httpApi.isEnableBypassSSLCerts()) {

            // Set Client
            try {

                // Builds an SSL context from the platform's default trust manager (the first one
                // the default factory returns) and sets it on the shared builder.
                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);

                client = clientBuilder.connectTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                        .writeTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                        .readTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .hostnameVerifier(new HostnameVerifier() {

                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // Delegates to OkHttp's built-in verifier, so the hostname is
                                // checked against the server certificate as usual.
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();


            } catch (Exception e) {
                // Any failure while setting up TLS is rethrown unchecked, so the handler cannot be
                // constructed.
                throw new RuntimeException(e);
            }

        } else {
            // Set Client
            clientBuilder = new OkHttpClient.Builder().cookieJar(cookieJar);
            // The fresh builder drops any pinner or socket factory set earlier on the shared one.
            client = clientBuilder.connectTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                    .writeTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                    .readTimeout(httpApi.getHttpTimeoutInterval(), TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }

    }

    // Private Method
    private String getRuntimeKey() {

        // The key is fetched once per instance, on first use, and reused for every pin decryption.
        if (StringFormatUtil.isEmptyString(runtimeKey)) {
            runtimeKey = CryptoUtil.AES.getRuntimeKeyDefault();
        }

        return runtimeKey;
    }

    // Override Method
    @Override
    protected void performDisconnectHTTP() {

        // Cancel
        client.dispatcher().cancelAll();
    }

    /**
     * Builds and runs one blocking call, records the HTTP status in statusCode and returns the
     * body text whatever that status is. Each failure is thrown as an SSError whose code tells its
     * kind: -1001 timeout, -1004 refused or other, -1005 end of stream, -1006 pinning.
     */
    @Override
    protected String performHttpRequest(String httpUrl, String httpPostData, boolean isPost) throws SSError {

        if (httpApi.getLogger().isDebugEnabled()) {
            httpApi.getLogger().debug("Service URL :: %s", httpUrl);
        }

        // Create Request
        Request.Builder builder = null;
        boolean isFlag = false;

        // With the bypass flag on, the header built by getHttpAllCookies is sent as an explicit
        // Cookie header; otherwise only the cookie jar supplies cookies.
        if (httpApi.isEnableBypassSSLCerts()) {

            builder = new Request.Builder().url(httpUrl)
                    .addHeader("Cookie", getHttpAllCookies());

            isFlag = true;
        }

        if (!isFlag) {
            // new Request.Builder
            builder = new Request.Builder().url(httpUrl);
        }
        // add header
        if (this.headers != null && this.headers.size() > 0) {
            // Headers are added, not set, so a key also set elsewhere is sent twice; entries whose
            // key StringFormatUtil treats as empty are skipped.
            for (String key : this.headers.keySet()) {
                if (!StringFormatUtil.isEmptyString(key)) {

                    // add header for key
                    builder.addHeader(key, this.headers.get(key));
                }
            }
        }

        // add post data
        if (isPost)
            builder.post(RequestBody.create(plainTextMediaType, httpPostData));
        else
            builder.get();

        // Call
        Request request;
        SSError ssError = null;

        try {

            request = builder.build();
            if (httpApi.getPerformanceLogger().isInfoEnabled()) {
                httpApi.getPerformanceLogger().info("Time Taken to make request");
            }

            // Certificate Pinning
            String services = httpUrl.substring(0, 5);
            // Pinning applies only when pins are configured, the bypass flag is off and the URL
            // scheme, taken from its first five characters, is https in any case.
            String certificatePinning = httpApi.getCertificatePinningSha256();
            if (certificatePinning != null && certificatePinning.length() > 0 && !httpApi.isEnableBypassSSLCerts() && services.equalsIgnoreCase("https")) {
                String hostName = URI.create(httpUrl).getHost();
                // Pins are a comma-separated list of AES-encrypted Base64 entries, and each is
                // decrypted with the runtime key before use. A value made only of commas splits
                // into no entries and yields error -1006.
                String[] arraySha256 = certificatePinning.split(",");
                List<String> listSha256 = new ArrayList<>();
                for (String sha : arraySha256) {
                    String auxSha = CryptoUtil.AES.decrypt(getRuntimeKey(), sha, CryptoUtil.EncodingMode.EncodingModeBase64KeyBase64Data);
                    listSha256.add(auxSha);
                }

                if (listSha256 != null && listSha256.size() > 0) {
                    // All pins are bound to this request's host. The pinner goes on the shared
                    // builder and the client is rebuilt, so clients built later from that builder
                    // keep pinning this host.
                    CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                            .add(hostName, listSha256.toArray(new String[0]));

                    if (pinnerBuilder != null) {
                        clientBuilder.certificatePinner(pinnerBuilder.build());
                        ssError = null;
                    } else {
                        ssError = generateHttpRequestError(IOException.class.getName(), null, "-1006");
                    }
                    client = clientBuilder.build();

                } else {
                    ssError = generateHttpRequestError(IOException.class.getName(), null, "-1006");
                }
            }

            // A pinning setup error stops the request before anything is sent.
            if (ssError != null) {
                throw ssError;
            }

            // Execute
            Response response = client.newCall(request).execute();
            // statusCode is recorded before the body is read, so it is set even if reading the
            // body fails.
            statusCode = response.code();

            if (httpApi.getPerformanceLogger().isInfoEnabled()) {
                httpApi.getPerformanceLogger().info("Server HTTP IO");
            }

            // string() reads the whole body into memory and closes it.
            return response.body().string();

        } catch (SocketTimeoutException e) {

            if (httpApi.getLogger().isDebugEnabled()) {
                httpApi.getLogger().debug("Http timeout");
            }

            // SocketTimeoutException is a subclass of IOException, so it must be caught first to
            // get its own code -1001.
            ssError = generateHttpRequestError(e.getClass().getName(), null, "-1001");

        } catch (IOException e) {

            // Connection Refuse
            if (e.toString().toLowerCase().contains(new String("ECONNREFUSED").toLowerCase())) {
                // IOExceptions are sorted by their text, case-insensitively and in this order, so
                // a message containing both ECONNREFUSED and pinning gets -1004. Unmatched ones
                // keep their own class name and message.
                ssError = generateHttpRequestError(IOException.class.getName(), null, "-1004");
            } else if (e.toString().toLowerCase().contains(new String("EOFException").toLowerCase())) {
                ssError = generateHttpRequestError(EOFException.class.getName(), "Connection Error", "-1005");
            } else if (e.toString().toLowerCase().contains(new String("pinning").toLowerCase())) {
                ssError = generateHttpRequestError(EOFException.class.getName(), null, "-1006");
            } else {
                ssError = generateHttpRequestError(e.getClass().getName(), e.getLocalizedMessage(), "-1004");
            }

            // After any SSL failure, including one that also matched a case above, the current
            // client is replaced by a new build of the shared builder with the same settings.
            if (e instanceof SSLException) {
                client = null;
                client = new OkHttpClient();
                client = clientBuilder.build();
            }

        } catch (IllegalArgumentException e) {

            // An IllegalArgumentException mentioning pins is reported as pinning error -1006; any
            // other, for example from URI.create, gets -1004 with its own message.
            if (e.toString().toLowerCase().contains(new String("pins").toLowerCase())) {
                // Pinning Error
                ssError = generateHttpRequestError(EOFException.class.getName(), null, "-1006");

            } else {
                ssError = generateHttpRequestError(e.getClass().getName(), e.getLocalizedMessage(), "-1004");
            }
        }

        // Every catch branch sets ssError, so a failed call always ends here with a throw.
        if (ssError != null) {
            throw ssError;
        }

        return null;
    }

}
