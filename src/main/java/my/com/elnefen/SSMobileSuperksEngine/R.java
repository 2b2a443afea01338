package my.com.elnefen.SSMobileSuperksEngine;

public final class R {
    private R() {
    }
}
