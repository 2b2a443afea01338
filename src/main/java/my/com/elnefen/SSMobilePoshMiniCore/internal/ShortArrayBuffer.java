package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.PrimitiveSpreadBuilder;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a {@code short[]} by appending single values to a backing array of fixed size.
 */
public final class ShortArrayBuffer extends PrimitiveSpreadBuilder<short[]> {
    @NotNull
    private final short[] buffer;

    /**
     * Constructs a new instance with buffer size {@code n}.
     *
     * @param n The size the buffer gets initialized to.
     */
    public ShortArrayBuffer(int n) {
        super(n);
        this.buffer = new short[n];
    }

    /**
     * Appends an element at the current position of the buffer.
     *
     * @param v The element.
     */
    public final void add(short v) {
        short[] buffer = this.buffer;
        int index = getPosition();
        // The position counts the values written so far, so it must stay below the size given to
        // the constructor.
        setPosition(index + 1);
        buffer[index] = v;
    }

    /**
     * Returns the length of the given array.
     *
     * @return The length of the given array.
     */
    @Override
    protected int getSize(@NotNull short[] buffer) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        return buffer.length;
    }

    /**
     * Returns a new array built from the current content of the buffer.
     *
     * @return A new array built from the current content of the buffer.
     */
    @NotNull
    public final short[] toArray() {
        // The copy gets a freshly allocated array of size(), so values added later do not show up
        // in an array already returned.
        return toArray(buffer, new short[size()]);
    }
}
