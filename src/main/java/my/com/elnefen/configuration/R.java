package my.com.elnefen.configuration;

public final class R {
    private R() {
    }
}
