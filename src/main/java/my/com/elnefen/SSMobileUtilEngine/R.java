package my.com.elnefen.SSMobileUtilEngine;

public final class R {
    private R() {
    }
}
