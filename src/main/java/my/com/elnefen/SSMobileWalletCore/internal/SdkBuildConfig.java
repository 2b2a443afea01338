/*
 * Holds fixed build constants: environment, build type, flavor names, debug switch, package name,
 * version name and code, and client id. All are compile-time constants, so they are inlined into
 * any class that references them.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public final class SdkBuildConfig {
    public static final String ENVIRONMENT = "production";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_PROD = "prod";
    public static final String FLAVOR_SDK = "sdk";
    public static final String FLAVOR_SDK_PROD = "sdkProd";
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "my.com.elnefen.SSMobileWalletCore";
    public static final String VERSION_NAME = "3.9.2";
    public static final int VERSION_CODE = 30902;
    public static final String CLIENT_ID = "sdk_android";
}
