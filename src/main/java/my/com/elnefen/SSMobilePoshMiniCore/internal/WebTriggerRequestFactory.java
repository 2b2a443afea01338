/*
 * Passes its arguments straight to the WebTriggerRegistrationRequest.Builder constructor; the raw
 * List type means element types go unchecked at compile time.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebTriggerRequestFactory {

    public static WebTriggerRegistrationRequest.Builder createBuilder(
            final List paramsList, final Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(paramsList, destination);
    }
}
