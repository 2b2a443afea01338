/*
 * A Flow that also exposes its items as a List; collect keeps the suspending form, taking a
 * FlowCollector plus a Continuation and returning a nullable Object.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ListBackedFlow<T> extends Flow<T> {
    @Override
    @Nullable
    Object collect(@NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    List<T> getItems();
}
