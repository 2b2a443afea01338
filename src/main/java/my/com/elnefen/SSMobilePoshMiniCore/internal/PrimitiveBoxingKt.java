/*
 * Boxes each primitive type into its wrapper. boxBoolean and boxByte autobox, which goes through
 * valueOf and returns shared cached instances, while the other six call wrapper constructors and
 * return a new object on every call, so == between two results of those is false even for equal
 * values.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

public final class PrimitiveBoxingKt {
    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Boolean boxBoolean(boolean $this$box) {
        return $this$box;
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Byte boxByte(byte $this$box) {
        return $this$box;
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Character boxChar(char $this$box) {
        return new Character($this$box);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Double boxDouble(double $this$box) {
        return new Double($this$box);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Float boxFloat(float $this$box) {
        return new Float($this$box);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Integer boxInt(int $this$box) {
        // Example: boxInt(5) == boxInt(5) is false because each call allocates; compare results
        // with equals.
        return new Integer($this$box);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Long boxLong(long $this$box) {
        return new Long($this$box);
    }

    @PublishedApi
    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static final Short boxShort(short $this$box) {
        return new Short($this$box);
    }
}
