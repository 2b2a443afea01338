/*
 * Holds stateless static helpers for checking scanned identity data. Two of them score fuzzy
 * string similarity in the range 0 to 1, one from shared character pairs and one by Jaro-Winkler.
 * Two compare OCR text position by position. One finds faces in a bitmap with the Play services
 * vision detector. One classifies an identity number as NRIC or passport by its format. The
 * methods share no state and can be called in any order.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class TextMatchUtils {

    public static double bigramSimilarity(String str1, String str2) {
        // Because sets are used, repeated pairs count once, so "aaaa" yields only {"aa"}. Example:
        // "night" and "nacht" give {ni,ig,gh,ht} and {na,ac,ch,ht}, share only "ht", and score
        // 2*1/(4+4) = 0.25.
        Set<String> bigrams1 = new HashSet<>();
        Set<String> bigrams2 = new HashSet<>();
        str1 = str1.trim();
        str2 = str2.trim();

        for (int i = 0; i < str1.length() - 1; i++) {
            bigrams1.add(str1.charAt(i) + "" + str1.charAt(i + 1));
        }
        for (int i = 0; i < str2.length() - 1; i++) {
            bigrams2.add(str2.charAt(i) + "" + str2.charAt(i + 1));
        }
        Set<String> intersection = new HashSet<>(bigrams1);
        intersection.retainAll(bigrams2);
        // Two strings of one character or less after trimming leave both sets empty, so they are
        // scored by plain equality instead.
        if (bigrams1.isEmpty() && bigrams2.isEmpty()) {
            return str1.equals(str2) ? 1.0 : 0.0;
        }
        // If only one string has pairs, the intersection is empty and the score is 0.
        double similarity = (double) (2 * intersection.size()) / (double) (bigrams1.size() + bigrams2.size());
        return similarity;
    }

    public static double jaroWinkler(String str1, String str2) {
        if (str1.equals(str2)) {
            return 1.0;
        }

        int len1 = str1.length();
        int len2 = str2.length();

        if (len1 == 0 || len2 == 0) {
            return 0.0;
        }

        // Half the longer length minus one, by integer division, is how far apart two equal
        // characters may sit and still count as a match. For a longer length of 2 or 3 this is 0,
        // so only equal positions match. For a longer length of 1 it is -1, the window is empty
        // and the result is 0.
        int maxDist = (int) Math.floor(Math.max(len1, len2) / 2) - 1;
        int matchCount = 0;
        int[] hash1 = new int[str1.length()], hash2 = new int[str2.length()];

        for (int i = 0; i < len1; i++) {

            // Each character of str1 takes the first not-yet-taken equal character of str2 inside
            // its window, so no str2 character is matched twice.
            for (int j = Math.max(0, i - maxDist); j < Math.min(len2, i + maxDist + 1); j++) {
                if (str1.charAt(i) == str2.charAt(j) && hash2[j] == 0) {
                    hash1[i] = 1;
                    hash2[j] = 1;
                    matchCount++;
                    break;
                }
            }
        }

        if (matchCount == 0) {
            return 0.0;
        }

        int point = 0, transCount = 0;

        // Both strings have the same number of flagged characters, so point stays in bounds. The
        // matched characters of each string are paired in order, and each pair that differs counts
        // as half a transposition.
        for (int i = 0; i < len1; i++) {
            if (hash1[i] == 1) {
                while (hash2[point] == 0) {
                    point++;
                }
                if (str1.charAt(i) != str2.charAt(point++)) {
                    transCount++;
                }
            }
        }

        double transpositions = (double) transCount / 2.0;

        double jw = (((double) matchCount / (double) len1) + ((double) matchCount / (double) len2) + ((double) matchCount - transpositions) / (double) matchCount) / 3.0;
        int l = 0;

        for (int i = 0; i < Math.min(len1, len2); i++) {
            if (str1.charAt(i) == str2.charAt(i)) {
                l++;
                continue;
            }
            break;
        }

        // The shared prefix, capped at 4 characters, raises the score by 0.1 of the remaining gap
        // for each character. Example: MARTHA and MARHTA give 6 matches and 1 transposition, so
        // the Jaro score is (1+1+5/6)/3 ≈ 0.944. The prefix MAR then lifts it to 0.944+0.3*0.056 ≈
        // 0.961.
        jw += Math.min(4, l) * 0.1 * (1.0 - jw);
        return jw;
    }

    public static double ocrCharRatio(String text1, String text2) {
        // Returns the share of differing positions that are a 0/O swap, compared
        // case-insensitively. Example: "A0B" against "AOC" differs at 2 positions, 1 of them a
        // swap, giving 0.5. Texts equal apart from case give 0.0/0.0, which is NaN in double
        // arithmetic.
        if (text1.length() != text2.length()) {
            return 0;
        }
        int countDiff = 0;
        int countConfusable = 0;
        String shortened1 = text1.toUpperCase();
        String shortened2 = text2.toUpperCase();
        for (int i = 0; i < shortened1.length(); i++) {
            char c1 = shortened1.charAt(i);
            char c2 = shortened2.charAt(i);
            if (c1 != c2) {
                countDiff++;
                if ((c1 == '0' && c2 == 'O') || (c1 == 'O' && c2 == '0')){
                    countConfusable++;
                }
            }
        }


        return (double)countConfusable / (double)countDiff;
    }



    public static double ocrTextMatch(String text1, String text2, Boolean splitLines) {
        int currentBestMatch = 0;
        int worstBestMatch = 0;
        double bestRatio = 0;


        // splitLines is unboxed, so it must be non-null. With splitting, each word is compared
        // only with the word at the same index, character by character up to the shorter word,
        // over the summed longer lengths. Example: "AB CD" and "AB CE" give 3 matches out of 4, or
        // 0.75. The comparison is case-sensitive, and consecutive spaces produce empty words that
        // add nothing.
        if (splitLines) {
            String[] line1 = text1.split(" ");
            String[] line2 = text2.split(" ");
            if (line1.length != line2.length){
                return 0;
            }
            for (int i = 0; i < line1.length; i++) {
                String sub1 = line1[i];
                String sub2 = line2[i];

                int minLength = Math.min(sub1.length(), sub2.length());
                int maxLength = Math.max(sub1.length(), sub2.length());
                worstBestMatch += maxLength;

                for (int j = 0; j < minLength; j++) {
                    if (sub1.charAt(j) == sub2.charAt(j)) {
                        currentBestMatch++;
                    }
                }
            }

        } else {
            int minLength = Math.min(text1.length(), text2.length());
            int maxLength = Math.max(text1.length(), text2.length());
            worstBestMatch += maxLength;

            for (int j = 0; j < minLength; j++) {
                if (text1.charAt(j) == text2.charAt(j)) {
                    currentBestMatch++;
                }
            }
        }

        // Without splitting, two empty texts give 0/0, which is NaN.
        bestRatio =  (double)currentBestMatch / worstBestMatch;

        // Only the word-by-word comparison is logged
        if (splitLines) {
            Log.d("OCR text1", text1);
            Log.d("OCR text2", text2);
            Log.d("OCR match", String.valueOf(bestRatio));
        }
        return bestRatio;
    }

    public static SparseArray<Face> detectFaces(Context context, Bitmap bitmap) {
        // Tracking is turned off because a single still bitmap is examined. The detector is built
        // and released on every call.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setTrackingEnabled(false)
                .build();
        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
        SparseArray<Face> faces = detector.detect(frame);
        detector.release();
        return faces;
    }


    public static SSMobileWalletCoreEnumType.IdentificationType identificationTypeOf(String identityNRIC) {
        // The anchors make find() require the whole string to be exactly 12 digits. Anything else,
        // including an empty string, is treated as a passport number.
        Pattern pattern = Pattern.compile("^\\d{12}$");
        Matcher matcher = pattern.matcher(identityNRIC);
        if (matcher.find()) {
            return SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC;
        }
        return SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport;
    }
}
