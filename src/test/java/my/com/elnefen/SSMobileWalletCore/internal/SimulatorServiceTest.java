package my.com.elnefen.SSMobileWalletCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.SecureRandom;
import java.util.HashMap;

import org.junit.Test;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;

public class SimulatorServiceTest {

    // In simulate mode the core parses the simulator's payload in place of the server's
    @Test
    public void simulatedTopUpIsAnsweredWithItsModelApproved() throws Exception {
        HashMap<String, Class<? extends BaseModelDAO>> models = new HashMap<>();
        models.put("TopUpModel", TopUpModelDAO.class);
        HttpHandler http = HttpHandler.init(new HttpAPI(new DiscardLogger(), new DiscardLogger(),
                HttpHandlerType.HttpHandlerTypeOKHttp, false, false, null));
        ServiceAPI api = new ServiceAPI(new DiscardLogger(), new DiscardLogger(), http, () -> null,
                false, false, models, MessageDAO.class, null);
        ServiceHandler handler = ServiceHandler.init(api, ServiceHandlerType.ServiceHandlerTypePayloadTokenBased, new SecureRandom());

        TopUpModelDAO model = new TopUpModelDAO();
        model.setTransactionId("TX9");
        MessageDAO message = new MessageDAO();
        message.setRequestModel(model);
        message.setWalletId("W1");
        message.setToken("T0");
        message.setNonce("N0");
        BaseDAO request = new BaseDAO();
        request.setMessageObject(message);
        request.setSession("S0");

        String payload = (String) SimulatorService.getInstance().simulateRequest(ServiceEndpoints.ServiceEndpoint.CoreServiceTypeTopUp, request);
        BaseDAO response = (BaseDAO) handler.processServiceResponsePayload(payload, false, BaseDAO.class, true);

        TopUpModelDAO answered = (TopUpModelDAO) response.getMessageObject().getResponseModel();
        assertEquals("TX9", answered.getTransactionId());
        assertEquals(TransactionStatusType.TransactionStatusTypeApproved.getId(), answered.getStatus().getCode());
        assertEquals("W1", ((MessageDAO) response.getMessageObject()).getWalletId());
        assertEquals("S0", response.getSession());
        assertNotEquals("N0", response.getMessageObject().getNonce());
    }
}
