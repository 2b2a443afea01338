package my.com.elnefen.SSMobilePoshMiniCore.internal;

import org.junit.Assert;

/**
 * The singleton guards assert through JUnit's Assert under this name.
 */
public final class SingletonLock extends Assert {

    private SingletonLock() {}
}
