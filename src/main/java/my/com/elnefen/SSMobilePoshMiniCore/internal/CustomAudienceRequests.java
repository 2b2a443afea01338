/*
 * Hands the caller a fresh builder for an Android ad services request that leaves a custom
 * audience.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public final class CustomAudienceRequests {

    public static LeaveCustomAudienceRequest.Builder newLeaveRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
