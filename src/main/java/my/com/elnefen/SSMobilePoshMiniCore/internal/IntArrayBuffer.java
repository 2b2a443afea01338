/*
 * Collects int values into a fixed-size array and, through Kotlin's spread-builder base class,
 * turns them into one int array.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.PrimitiveSpreadBuilder;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntArrayBuffer extends PrimitiveSpreadBuilder<int[]> {
    @NotNull
    private final int[] data;

    public IntArrayBuffer(int initialCapacity) {
        super(initialCapacity);
        this.data = new int[initialCapacity];
    }

    /**
     * Writes at the current position and advances it. More adds than initialCapacity throw
     * ArrayIndexOutOfBoundsException from the array store.
     */
    public final void add(int value) {
        int[] values = this.data;
        int index = getPosition();
        setPosition(index + 1);
        values[index] = value;
    }

    @NotNull
    public final int[] toArray() {
        int[] values = this.data;
        // The result is sized by the base class's size(), so it holds every value added so far.
        return toArray(values, new int[size()]);
    }

    @Override
    protected int getSize(@NotNull int[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }
}
