package my.com.elnefen.SSMobilePoshMiniCore.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType;

public class SSMobilePoshMiniCoreEnumTypeTest {

    @Test
    public void serviceUrlMapsToItsClientServiceAndAnyOtherToThePayloadPath() {
        assertEquals(ClientServiceType.ClientServiceTypeTopUpCheckStatus, ClientServiceType.fromServiceURL("/wallet/topUpCheckStatus"));
        assertEquals(ClientServiceType.ClientServiceTypeSpending, ClientServiceType.fromServiceURL("/wallet/spending/auth"));
        assertEquals(ClientServiceType.ClientServiceTypeUnknown, ClientServiceType.fromServiceURL("/v3/posh/pos/order/place"));
        assertEquals(ClientServiceType.ClientServiceTypeUnknown, ClientServiceType.fromServiceURL(null));
        assertEquals("/payload", ClientServiceType.fromServiceURL("/v3/posh/pos/order/place").getUrlPath());
    }
}
