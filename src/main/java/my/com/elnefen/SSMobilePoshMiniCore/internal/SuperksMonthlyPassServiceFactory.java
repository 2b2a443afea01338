/*
 * Supplies the initializer for the service's lazy single instance: a zero-argument Kotlin function
 * object whose shared instance builds a new SuperksMonthlyPassService through its marker
 * constructor each time it is invoked.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SuperksMonthlyPassServiceFactory extends Lambda<SuperksMonthlyPassService> implements Function0<SuperksMonthlyPassService> {
    public static final SuperksMonthlyPassServiceFactory instance = new SuperksMonthlyPassServiceFactory();

    SuperksMonthlyPassServiceFactory() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    @NotNull
    public final SuperksMonthlyPassService invoke() {
        DefaultConstructorMarker defaultConstructorMarker = null;
        // The null marker only selects the public constructor that delegates to the private one.
        return new SuperksMonthlyPassService(defaultConstructorMarker);
    }
}
