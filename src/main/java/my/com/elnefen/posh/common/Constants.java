package my.com.elnefen.posh.common;

import java.util.Locale;

public class Constants {

    /**
     * Locale used to format the dates and times shown in the app.
     */
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
}
