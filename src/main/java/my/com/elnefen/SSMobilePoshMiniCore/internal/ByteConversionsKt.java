/*
 * Turns byte, short, int and long values into a byte through UnsignedByte.create, narrowing wider
 * types with a cast that keeps only the low 8 bits.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class ByteConversionsKt {
    @InlineOnlyApi
    @SinceVersion(
            version = "1.5"
    )
    @WasExperimentalApi(
            markerClass = {ExperimentalUnsignedApi.class}
    )
    private static final byte ofByte(byte $this$toUByte) {
        return UnsignedByte.create($this$toUByte);
    }

    @InlineOnlyApi
    @SinceVersion(
            version = "1.5"
    )
    @WasExperimentalApi(
            markerClass = {ExperimentalUnsignedApi.class}
    )
    private static final byte ofShort(short $this$toUByte) {
        return UnsignedByte.create((byte)$this$toUByte);
    }

    @InlineOnlyApi
    @SinceVersion(
            version = "1.5"
    )
    @WasExperimentalApi(
            markerClass = {ExperimentalUnsignedApi.class}
    )
    private static final byte ofInt(int $this$toUByte) {
        // Example: 300 is 0x12C, so the cast keeps 0x2C and passes 44; -1 stays -1.
        return UnsignedByte.create((byte)$this$toUByte);
    }

    @InlineOnlyApi
    @SinceVersion(
            version = "1.5"
    )
    @WasExperimentalApi(
            markerClass = {ExperimentalUnsignedApi.class}
    )
    private static final byte ofLong(long $this$toUByte) {
        // Narrowing to int first keeps the same low 8 bits, so the result matches a direct cast.
        return UnsignedByte.create((byte)((int)$this$toUByte));
    }
}
