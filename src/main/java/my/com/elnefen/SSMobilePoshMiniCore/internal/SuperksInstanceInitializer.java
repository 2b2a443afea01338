/*
 * Supplies the function that builds the single SuperksSdkService; SuperksSdkService passes
 * INSTANCE to LazyKt.lazy, so invoke runs only on the first getValue.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SuperksInstanceInitializer extends Lambda<SuperksSdkService> implements Function0<SuperksSdkService> {
    public static final SuperksInstanceInitializer INSTANCE = new SuperksInstanceInitializer();

    SuperksInstanceInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final SuperksSdkService invoke() {
        return new SuperksSdkService(null);
    }
}
