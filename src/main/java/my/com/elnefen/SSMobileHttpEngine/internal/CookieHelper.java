package my.com.elnefen.SSMobileHttpEngine.internal;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.List;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;

/**
 * The Class CookieHelper.
 */
public final class CookieHelper {

	/** The cookie manager. */
	private CookieManager cookieManager = null;
    private HttpAPI httpApi;

    /**
	 * Instantiates a new cookie helper.
	 */
	public CookieHelper(final HttpAPI theHttpApi) {
		this.cookieManager = new CookieManager();
		// Accepts every cookie the server sends, regardless of origin.
		this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        this.httpApi = theHttpApi;
	}

	/**
	 * Clear cookies.
	 */
	public void clearCookies() {
		this.cookieManager.getCookieStore().removeAll();
	}

	/**
	 * Gets the cookies as a header string.
	 *
	 * @return the all cookies
	 */
	public String getAllCookies() {
		String cur_rtn;
		HttpCookie cur_cookie;
		StringBuilder cur_sb;

		cur_sb = new StringBuilder();

        // Either every stored cookie is sent, or only the session and token cookies; the result is
        // empty when none match.
        if (this.httpApi.isEnableGetAllHttpCookies()) {
            final List<HttpCookie> cur_cookies = this.cookieManager.getCookieStore().getCookies();

            for (HttpCookie cur_x : cur_cookies) {
                cur_sb.append(String.format("%s=%s;", cur_x.getName(), cur_x.getValue()));
            }
        } else {
            cur_cookie = this.getCookie(HttpRequestKeys.SESSION_COOKIE_NAME);

            if (cur_cookie != null) {
                cur_sb.append(String.format("%s=%s;", cur_cookie.getName(), cur_cookie.getValue()));
            }

            cur_cookie = this.getCookie(HttpRequestKeys.TOKEN_COOKIE_NAME);

            if (cur_cookie != null) {
                cur_sb.append(String.format("%s=%s;", cur_cookie.getName(), cur_cookie.getValue()));
            }
        }

        cur_rtn = cur_sb.toString();

        return cur_rtn;
    }

    /**
     * Gets cookie by name from the {@link CookieManager}.
     *
     * @param theCookieName the cookie name
     * @return the cookie
     */
    public HttpCookie getCookie(final String theCookieName) {
        HttpCookie cur_rtn;
        List<HttpCookie> cur_cookies;

        cur_rtn = null;

        cur_cookies = this.cookieManager.getCookieStore().getCookies();

        for (HttpCookie cur_x : cur_cookies) {
            // A cookie with exactly the given name wins; without one, the first cookie whose
            // name begins with the given name, in store order.
            if (cur_x.getName().equals(theCookieName)) {
                cur_rtn = cur_x;
                break;
            }
            if (cur_rtn == null && cur_x.getName().startsWith(theCookieName)) {
                cur_rtn = cur_x;
            }
        }

        return cur_rtn;
	}


	/**
	 * Gets the cookie value with specified cookie name.
	 *
	 * @param theCookieName
	 *            the the cookie name
	 * @return the cookie value
	 */
    public String getCookieValue(final String theCookieName) {
        String cur_rtn = null;

        final HttpCookie cur_cookie = this.getCookie(theCookieName);

        if (cur_cookie != null) {
            cur_rtn = cur_cookie.getValue();
        }

        return cur_rtn;
	}


	/**
	 * Retrieve the cookies.
	 *
	 * @return the cookies
	 */
	public List<HttpCookie> getCookies() {
		final List<HttpCookie> cur_rtn;
		final CookieStore cur_store;

		cur_store = this.cookieManager.getCookieStore();

		// Returns the current store contents; an empty list means no cookie has been received yet.
		cur_rtn = cur_store.getCookies();

		return cur_rtn;
	}

	/**
	 * Gets the cookie manager.
	 *
	 * @return the cookie manager
	 */
	public CookieManager getCookieManager() {
		return this.cookieManager;
	}


	/**
	 * Install as default.
	 */
	public void installAsDefault() {
		// Replaces the JVM-wide CookieHandler, affecting every HttpURLConnection in the process.
		CookieHandler.setDefault(this.cookieManager);
	}

}
