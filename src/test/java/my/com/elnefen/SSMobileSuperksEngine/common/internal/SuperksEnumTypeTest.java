package my.com.elnefen.SSMobileSuperksEngine.common.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.ServiceType;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType.SuperksServiceType;

public class SuperksEnumTypeTest {

    @Test
    public void everyServiceIsPostedToItsOwnPath() {
        Set<String> paths = new HashSet<>();
        for (ServiceType serviceType : ServiceType.values()) {
            SuperksServiceType superksServiceType = SuperksServiceType.Companion.convert(serviceType);
            if (serviceType == ServiceType.ServiceTypeUnknown) {
                assertEquals(SuperksServiceType.SuperksServiceTypeUnknown, superksServiceType);
                continue;
            }
            assertEquals(serviceType, superksServiceType.getServiceType());
            assertFalse(superksServiceType.getUrlPath().isEmpty());
            assertTrue(superksServiceType.getUrlPath(), paths.add(superksServiceType.getUrlPath()));
        }
    }
}
