/*
 * Each of the four private static helpers passes its two operands unchanged to the matching
 * UnsignedOperations method (int or long, quotient or remainder) and returns that method's result.
 * Being private, they can be reached only from inside this class.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class UnsignedMathKt {
    /**
     * The int is passed as is, so any sign bit it carries reaches uintDivide unchanged, and that
     * method decides how to treat it.
     */
    @WasExperimentalMarker(markerClass = {ExperimentalUnsignedMarker.class})
    @SinceVersion(version = "1.5")
    @InlineOnlyMarker
    private static final int divideUnsignedInt(int dividend, int divisor) {
        return UnsignedOperations.uintDivide(dividend, divisor);
    }

    @WasExperimentalMarker(markerClass = {ExperimentalUnsignedMarker.class})
    @SinceVersion(version = "1.5")
    @InlineOnlyMarker
    private static final long divideUnsignedLong(long dividend, long divisor) {
        return UnsignedOperations.ulongDivide(dividend, divisor);
    }

    @WasExperimentalMarker(markerClass = {ExperimentalUnsignedMarker.class})
    @SinceVersion(version = "1.5")
    @InlineOnlyMarker
    private static final int remainderUnsignedInt(int dividend, int divisor) {
        return UnsignedOperations.uintRemainder(dividend, divisor);
    }

    @WasExperimentalMarker(markerClass = {ExperimentalUnsignedMarker.class})
    @SinceVersion(version = "1.5")
    @InlineOnlyMarker
    private static final long remainderUnsignedLong(long dividend, long divisor) {
        return UnsignedOperations.ulongRemainder(dividend, divisor);
    }
}
