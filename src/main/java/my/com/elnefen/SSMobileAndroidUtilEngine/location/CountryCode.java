/*
 * Holds fixed integer codes for nine countries as public static constants, in a final class that
 * has no instance members.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

public final class CountryCode {

    public static final int CAMBODIA = 116;
    public static final int INDIA = 356;
    public static final int INDONESIA = 360;
    public static final int JAPAN = 392;
    public static final int MALAYSIA = 458;
    public static final int PHILIPPINES = 608;
    public static final int SINGAPORE = 702;
    public static final int TAIWAN = 158;
    public static final int VIETNAM = 704;


}
