/*
 * A final class with no declared members, state or behavior.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class NetworkApiService {
}
