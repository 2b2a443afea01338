package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.internal.InlineOnly;
import kotlin.ExperimentalUnsignedTypes;
import kotlin.WasExperimental;
import kotlin.SinceKotlin;
/**
 * Divides and takes remainders treating the int and long bits as unsigned. For example, int -1 is
 * 4294967295, so dividing it by 2 gives 2147483647.
 */
public final class UnsignedMathKt {
    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @SinceKotlin(version = "1.5")
    @InlineOnly
    private static final int divideUnsignedInt(int dividend, int divisor) {
        return UnsignedOperations.uintDivide(dividend, divisor);
    }

    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @SinceKotlin(version = "1.5")
    @InlineOnly
    private static final long divideUnsignedLong(long dividend, long divisor) {
        return UnsignedOperations.ulongDivide(dividend, divisor);
    }

    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @SinceKotlin(version = "1.5")
    @InlineOnly
    private static final int remainderUnsignedInt(int dividend, int divisor) {
        return UnsignedOperations.uintRemainder(dividend, divisor);
    }

    @WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
    @SinceKotlin(version = "1.5")
    @InlineOnly
    private static final long remainderUnsignedLong(long dividend, long divisor) {
        return UnsignedOperations.ulongRemainder(dividend, divisor);
    }
}
