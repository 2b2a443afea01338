/*
 * Limits what can be typed into an Android text field by letting an edit through only when its
 * whole source text fully matches a compiled pattern. Each nested subclass fixes the pattern to
 * one character set.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public abstract class RegexInputFilter implements InputFilter {

    private static final String name = "a";
    private Pattern pattern;

    public RegexInputFilter(String regex){
        this(Pattern.compile(regex));
    }

    /**
     * Rejects a null pattern up front, so filter can use it without a null check. The message
     * starts with the name field.
     */
    public RegexInputFilter(Pattern pattern){
        if(pattern == null){
            throw new IllegalArgumentException(name + " regex pattern is null");
        }
        this.pattern = pattern;
    }

    /**
     * Returning null keeps the incoming text; returning "" inserts nothing. A paste of "12a" into
     * a DigitsAndDashesFilter field fails the match and is dropped. A deletion has an empty
     * source, which fails the + pattern, but "" still leaves the deleted range removed.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Input that does not fully match the pattern is dropped
        if (!pattern.matcher(source).matches()) {
            return "";
        }
        return null;
    }

    public static class DigitsHashStarFilter extends RegexInputFilter {
        private final static String regex = "^[0-9\\#\\*]+$";

        public DigitsHashStarFilter() {
            super(regex);
        }
    }

    public static class DigitsAndDashesFilter extends RegexInputFilter {
        private final static String regex = "^[0-9\\-]+$";

        public DigitsAndDashesFilter() {
            super(regex);
        }
    }

    public static class DigitsAndSpacesFilter extends RegexInputFilter {
        /**
         * \s matches any whitespace, so tabs and line breaks pass as well as spaces.
         */
        private final static String regex = "^[0-9\\s]+$";

        public DigitsAndSpacesFilter() {
            super(regex);
        }
    }

    public static class PrintableAsciiFilter extends RegexInputFilter {
        /**
         * The space character is not in the class, so any text containing a space is rejected.
         */
        private final static String regex = "^[A-Za-z0-9\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\>\\=\\?\\@\\[\\]\\{\\}\\\\\\^\\_\\`\\~\\|]+$";

        public PrintableAsciiFilter() {
            super(regex);
        }
    }

    public static class AlphanumericFilter extends RegexInputFilter {
        private final static String regex = "^[A-Za-z0-9]+$";

        public AlphanumericFilter() {
            super(regex);
        }
    }

}
