package my.com.elnefen.SSMobileWalletCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints.ServiceEndpoint;

public class ServiceEndpointsTest {

    // Every service the SDK can start reaches one endpoint, and no two endpoints share a path
    @Test
    public void everyServiceTypeHasItsOwnEndpointAndPath() {
        Set<String> paths = new HashSet<>();
        for (ServiceType type : ServiceType.values()) {
            ServiceEndpoint endpoint = ServiceEndpoint.Companion.forServiceType(type);
            if (type == ServiceType.ServiceTypeUnknown) {
                assertNull(endpoint);
                continue;
            }
            assertEquals(type, endpoint.getServiceType());
            assertTrue(endpoint.getPath().startsWith("/"));
            assertTrue(endpoint.getPath(), paths.add(endpoint.getPath()));
        }
        assertEquals(ServiceEndpoint.values().length, paths.size());
    }

    @Test
    public void ecomAndQrEndpointsCarryTheirServiceTypes() {
        assertEquals(ServiceEndpoint.CoreServiceTypeEcomPassthroughDo, ServiceEndpoint.forServiceType(ServiceType.ServiceTypeEcomDirectSpending));
        assertEquals(ServiceEndpoint.CoreServiceTypeEcomBindCardList, ServiceEndpoint.forServiceType(ServiceType.ServiceTypeEcomGetBindCardList));
        assertEquals(ServiceEndpoint.CoreServiceSpendingQRRequest, ServiceEndpoint.forServiceType(ServiceType.ServiceTypeSpendingQRRequest));
    }
}
