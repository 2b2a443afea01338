/*
 * Restricts what an Android text field accepts by testing each inserted text against one regular
 * expression. The abstract base receives or compiles the Pattern and implements filter, and each
 * nested subclass only supplies its fixed regex to the constructor. An insertion is kept or
 * dropped as a whole; no part of it is trimmed and kept.
 */
package my.com.elnefen.posh.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public abstract class SSEditTextInputFilter implements InputFilter {
    private static final String CLASS_NAME = SSEditTextInputFilter.class.getSimpleName();

    /**
     * Set once in the constructor, never null afterwards, and used by every filter call on this
     * instance.
     */
    private Pattern mPattern;

    /**
     * Compiles the regex string and then delegates, so a malformed regex fails here with Pattern's
     * PatternSyntaxException before the null check runs.
     */
    public SSEditTextInputFilter(String pattern) {
        this(Pattern.compile(pattern));
    }

    /**
     * Rejects a null Pattern at construction, so filter never has to dereference null.
     */
    public SSEditTextInputFilter(Pattern pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException(CLASS_NAME + " regex pattern is null");
        }

        mPattern = pattern;
    }

    /**
     * Matches the whole source sequence cs against the pattern and ignores start, end, spanned and
     * the destination range. Under the InputFilter contract, null keeps the insertion as typed and
     * "" replaces it with nothing. Example with NoSpecialCharacter: typing "a" passes, while
     * pasting "ab c" is dropped entirely. A deletion arrives with an empty cs, which none of these
     * '+' patterns match, so "" is returned and the deletion still goes through.
     */
    @Override
    public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dStart, int dEnd) {
        return mPattern.matcher(cs).matches() ? null : "";
    }

    /**
     * The NoSpaceInputFilter accepts all printable chars, including SPECIAL CHARs, except SPACE.
     */
    public static class NoSpaceInputFilter extends SSEditTextInputFilter {
        /**
         * Same character set as NoEmojiInputFilter's regex, minus the space.
         */
        private static final String FILTER_REGEX = "^[A-Za-z0-9\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\>\\=\\?\\@\\[\\]\\{\\}\\\\\\^\\_\\`\\~\\|]+$";

        public NoSpaceInputFilter() {
            super(FILTER_REGEX);
        }
    }

    /**
     * Accepts the following non-space printable characters: 0-9, * and #
     * Example: numeric strings
     */
    public static class AcceptAsteriskHashNumbersOnly extends SSEditTextInputFilter {
        private static final String FILTER_REGEX = "^[0-9\\#\\*]+$";

        public AcceptAsteriskHashNumbersOnly() {
            super(FILTER_REGEX);
        }
    }

    public static class NoSpecialCharacter extends SSEditTextInputFilter {
        /**
         * ASCII letters and digits only; the '+' requires at least one character.
         */
        private static final String FILTER_REGEX = "^[A-Za-z0-9]+$";
        public NoSpecialCharacter() {
            super(FILTER_REGEX);
        }
    }

    public static class NoSpecialCharacterWithSpace extends SSEditTextInputFilter {
        /**
         * Same as NoSpecialCharacter, with the space character added.
         */
        private static final String FILTER_REGEX = "^[A-Za-z0-9 ]+$";
        public NoSpecialCharacterWithSpace() {
            super(FILTER_REGEX);
        }
    }

    /**
     * Accepts the following non-space printable characters: 0-9 and -
     * Example: numeric strings, IC numbers
     */
    public static class ICNumbersFilter extends SSEditTextInputFilter {
        private static final String FILTER_REGEX = "^[0-9\\-]+$";
        public ICNumbersFilter() {
            super(FILTER_REGEX);
        }
    }


    /**
     * Accepts the following characters: a-z, A-Z and SPACE
     * Example: alphabetic strings
     */
    public static class OnlyAlphabet extends SSEditTextInputFilter {
        private static final String FILTER_REGEX = "^[a-zA-Z ]+$";
        public OnlyAlphabet() {
            super(FILTER_REGEX);
        }
    }

    /**
     * Accepts the following characters: a-z, A-Z, 0-9 and SPACE
     * Example: alphanumeric strings,
     */
    public static class AlphabetNumeric extends SSEditTextInputFilter {
        private static final String FILTER_REGEX = "^[a-zA-Z0-9 ]+$";

        public AlphabetNumeric() {
            super(FILTER_REGEX);
        }
    }

    /**
     * Accepts all printable characters, including SPACE, except EMOJIs
     */
    public static class NoEmojiInputFilter extends SSEditTextInputFilter {
        /**
         * Same set as NoSpaceInputFilter plus a literal space. Any character outside this set,
         * such as an accented letter, is dropped as well, not only emoji.
         */
        private static final String FILTER_REGEX = "^[A-Za-z0-9 \\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\>\\=\\?\\@\\[\\]\\{\\}\\\\\\^\\_\\`\\~\\|]+$";

        public NoEmojiInputFilter() {
            super(FILTER_REGEX);
        }
    }
}
