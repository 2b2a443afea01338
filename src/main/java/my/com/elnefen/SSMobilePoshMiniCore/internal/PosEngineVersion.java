package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Version of the POS engine, printed in its start-up banner.
 */
public final class PosEngineVersion {
    public static final String VERSION = "10000";

    private PosEngineVersion() {}
}
