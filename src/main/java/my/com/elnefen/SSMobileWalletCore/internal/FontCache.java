/*
 * Loads typefaces from the app's font assets and keeps each one in a static table keyed by the
 * enum constant's name, so later requests for that font return the stored Typeface instead of
 * reading the asset again. The three lookup methods differ only in how they pick a FontAsset: the
 * fixed regular font, a position in the enum, or the constant itself. All three then follow the
 * same check, load and store path, and FontAsset maps each constant to its asset path and does the
 * load.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumSet;
import java.util.Hashtable;

public class FontCache {

    /**
     * Static, so every FontCache instance and every caller shares the same typefaces; keys are the
     * constant names that the enum's toString() returns.
     */
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>(9);

    private static FontCache instance = null;

    public Typeface getDefaultTypeface(Context context) {
        String font = FontAsset.SANFRANCISCOTEXT_REGULAR.toString();
        if (!typefaceCache.containsKey(font)) {
            Typeface t = FontCache.FontAsset.fromName(font).loadTypeface(context);
            typefaceCache.put(font, t);
            return t;
        } else {
            return typefaceCache.get(font);
        }
    }

    public Typeface getTypefaceByIndex(String index, Context context) {
        // The index is the constant's position in FontAsset's declaration order, so "0" picks the
        // first constant and reordering or inserting constants changes which font an index
        // selects. A non-numeric string throws NumberFormatException and an out-of-range one
        // throws ArrayIndexOutOfBoundsException.
        String font = FontCache.FontAsset.values()[Integer.parseInt(index)].toString();
        if (!typefaceCache.containsKey(font)) {
            Typeface t = FontCache.FontAsset.fromName(font).loadTypeface(context);
            typefaceCache.put(font, t);
            return t;
        } else {
            return typefaceCache.get(font);
        }
    }
    public Typeface getTypeface(FontCache.FontAsset font, Context context) {
        String fontName = font.toString();
        if (!typefaceCache.containsKey(fontName)) {
            Typeface t = FontCache.FontAsset.fromName(font.toString()).loadTypeface(context);
            typefaceCache.put(fontName, t);
            return t;
        } else {
            return typefaceCache.get(fontName);
        }
    }

    public static final FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public enum FontAsset {
        CHANTELLI_ANTIQUA("fonts/Chantelli_Antiqua.ttf"),
        SANFRANCISCOTEXT_BOLD("fonts/SanFranciscoText_Bold.ttf"),
        SANFRANCISCOTEXT_HEAVY("fonts/SanFranciscoText_Heavy.ttf"),
        SANFRANCISCOTEXT_LIGHT("fonts/SanFranciscoText_Light.ttf"),
        SANFRANCISCOTEXT_MEDIUM("fonts/SanFranciscoText_Medium.ttf"),
        SANFRANCISCOTEXT_REGULAR("fonts/SanFranciscoText_Regular.ttf"),
        FUTURASTD_MEDIUM("fonts/FuturaStd_Medium.ttf"),
        OCRB_REGULAR("fonts/OcrB_Regular.ttf"),
        ROBOTO_MEDIUM("fonts/Roboto_Medium.ttf"),

        OVERPASS_BOLD("fonts/Overpass-Bold.ttf"),
        OVERPASS_SEMIBOLD("fonts/Overpass-SemiBold.ttf");

        private String fontPath;

        FontAsset(String fontPath) {
            this.fontPath = fontPath;
        }

        static <E extends Enum<E>> boolean isValidName(Class<E> e, String name) {
            try {
                return EnumSet.allOf(e).contains(Enum.valueOf(e, name));
            } catch (Exception exception) {
                return false;
            }
        }

        /**
         * valueOf turns the toString() keys used by the cache back into the constant; an unknown
         * name throws IllegalArgumentException.
         */
        static FontAsset fromName(String keyName) {
            return FontAsset.valueOf(keyName);
        }

        public Typeface loadTypeface(Context context) {
            try {
                return Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                // Reached when loading the requested asset throws a RuntimeException; an exception
                // from this second load is not caught.
                return Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText_Regular.ttf");
            }
        }
    }
}
