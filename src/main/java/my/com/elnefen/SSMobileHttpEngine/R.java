package my.com.elnefen.SSMobileHttpEngine;

/**
 * The Class R.
 */
public final class R {
    private R() {
    }
}
