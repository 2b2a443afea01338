/*
 * Coroutine context element carrying one string name. Every instance hands the single shared KEY
 * to its superclass, so all of them register under the same key. Equality and hashing use the name
 * alone, and toString renders it as "CoroutineName(name)". The copy members follow the data-class
 * pattern of building a new instance rather than changing this one.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NamedContext extends ContextElement {
    @NotNull
    public static final NamedContext.Key KEY = new NamedContext.Key(null);

    @NotNull
    private final String name;

    /**
     * Default-argument bridge: when bit 1 of mask is set the name argument is ignored and the
     * current name is kept, so the copy equals the original.
     */
    public static NamedContext copy$default(NamedContext namedContext, String name, int mask, Object obj) {
        return namedContext.copy((mask & 1) != 0 ? namedContext.name : name);
    }

    @NotNull
    public final String component1() {
        return this.name;
    }

    @NotNull
    public final NamedContext copy(@NotNull String name) {
        return new NamedContext(name);
    }

    public NamedContext(@NotNull String name) {
        // Passes the same static KEY for every instance, which is what lets a context look this
        // element up by NamedContext.KEY.
        super(KEY);
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CoroutineName(");
        stringBuilder.append(this.name);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            // Two distinct instances are equal only when the other is a NamedContext with an equal
            // name, matching hashCode, which hashes the name only.
            if ((obj instanceof NamedContext) && Intrinsics.areEqual(this.name, ((NamedContext) obj).name)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static final class Key implements CoroutineContext.Key<NamedContext> {
        private Key() {
        }

        public Key(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
