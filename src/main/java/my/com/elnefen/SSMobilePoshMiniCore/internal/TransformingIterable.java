/*
 * Declares a source of T values, through iterator, and a convert step that maps each T to a K.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.SinceKotlin;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.1")
public interface TransformingIterable<T, K> {
    K convert(T sref);

    @NotNull
    Iterator<T> iterator();
}
