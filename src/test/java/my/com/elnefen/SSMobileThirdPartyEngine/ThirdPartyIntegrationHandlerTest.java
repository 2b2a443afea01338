package my.com.elnefen.SSMobileThirdPartyEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.MPOSIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.MPOSIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyIntegrationHandlerTest {

    private static Activity launchedWith(Intent intent) {
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    private static Activity launchedWithUri(String uri) {
        return launchedWith(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String encrypt(String plain) {
        return CryptoUtil.AES.encrypt(CryptoUtil.AES.getRuntimeKeyDefault(), plain, CryptoUtil.EncodingMode.EncodingModeBase64KeyBase64Data);
    }

    @Test
    public void walletRequestByUriIsParsedAndAnsweredWithHashedUri() throws Exception {
        String params = "id=DEV1&amount=1500&currency=MYR&trace_no=T100&action_type=ActionTypeCheckStatus&profile_type=ProfileTypeBusiness";
        Activity activity = launchedWithUri("poshwallet://pay?url=shop.example.com/return&" + params
                + "&hash=" + sha256Hex("PASSPHRASE_PLACEHOLDER" + params));

        WalletIntegrationRequestVO request = ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(activity);

        assertEquals("shop.example.com/return", request.getReturnUrl());
        assertEquals("1500", request.getAmount());
        assertEquals("T100", request.getTraceNo());
        assertEquals(ThirdPartyEnum.WalletActionType.ActionTypeCheckStatus, request.getActionType());
        assertEquals(ThirdPartyEnum.WalletProfileType.ProfileTypeBusiness, request.getProfileType());
        assertEquals(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase, request.getChannelType());
        assertNull(activity.getIntent().getData());

        WalletIntegrationResponseVO response = new WalletIntegrationResponseVO();
        response.setThirdPartyUrl(request.getReturnUrl());
        response.setTraceNo(request.getTraceNo());
        response.setStatusCode("100");
        response.setStatusMessage("Approved");
        response.setTransactionStatusType(ThirdPartyEnum.TransactionStatusType.TransactionStatusTypeApproved);
        ThirdPartyIntegrationHandler.responseThirdPartyIntegration(activity, response);

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, answer.getAction());
        String answered = answer.getData().toString();
        String signed = "status=100&status_msg=Approved&approval_code=&trans_id=&trace_no=T100&transaction_status_type=TransactionStatusTypeApproved&";
        assertEquals("http://shop.example.com/return?" + signed + "hash=", answered.substring(0, answered.indexOf("hash=") + 5));
        assertTrue(answered.substring(answered.indexOf("hash=") + 5).equalsIgnoreCase(sha256Hex("PASSPHRASE_PLACEHOLDER" + signed)));
    }

    @Test
    public void walletRequestKeepsAnEncodedAmpersandInItsValue() throws Exception {
        String params = "amount=1250&currency=MYR&merchant_name=Tea & Co&trace_no=T101";
        WalletIntegrationRequestVO request = ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(
                launchedWithUri("poshwallet://pay?url=shop.example.com/return&" + params.replace(" & ", "%20%26%20")
                        + "&hash=" + sha256Hex("PASSPHRASE_PLACEHOLDER" + params)));

        assertEquals("Tea & Co", request.getMerchantName());
        assertEquals("T101", request.getTraceNo());
    }

    @Test
    public void walletRequestWithUnknownTypesFallsBackToPersonalInAppSpending() {
        WalletIntegrationRequestVO request = ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(
                launchedWithUri("poshwallet://pay?url=shop&trace_no=T1&action_type=ActionTypeRefund&channel_type=ChannelTypeKiosk&profile_type=ProfileTypeFamily"));
        assertEquals(ThirdPartyEnum.WalletActionType.ActionTypeSpending, request.getActionType());
        assertEquals(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase, request.getChannelType());
        assertEquals(ThirdPartyEnum.WalletProfileType.ProfileTypePersonal, request.getProfileType());

        request = ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(
                launchedWithUri("poshwallet://pay?url=shop&trace_no=T1&action_type=ActionTypeUndefined"));
        assertEquals(ThirdPartyEnum.WalletActionType.ActionTypeSpending, request.getActionType());

        assertNull(ThirdPartyIntegrationHandler.processRequestThirdPartyWalletIntegration(launchedWith(new Intent())));
    }

    @Test
    public void mposRequestByUriConvertsAmountToCentsAndResolvesIntegrationType() {
        MPOSIntegrationRequestVO request = ThirdPartyIntegrationHandler.processRequestThirdPartyIntegration(
                launchedWithUri("mpos://pay?url=shop&amount=1,012.50&dscp=item:Coffee|qty:2&action_type=NoSuchAction"));
        assertEquals("101250", request.getAmount());
        assertEquals("Coffee", request.getItemDescriptionHashMap().get("item"));
        assertEquals("2", request.getItemDescriptionHashMap().get("qty"));
        assertEquals("|", request.getValueSeparator());
        assertEquals(ThirdPartyEnum.ActionType.ActionTypeUndefined, request.getActionType());
        assertEquals(ThirdPartyEnum.IntegrationType.IntegrationTypeNormal, request.getIntegrationType());

        request = ThirdPartyIntegrationHandler.processRequestThirdPartyIntegration(
                launchedWithUri("mpos://pay?url=shop&amount=5&action_type=ActionTypePayment&mpos_auto_logout=TRUE"));
        assertEquals(ThirdPartyEnum.IntegrationType.IntegrationTypeSSO, request.getIntegrationType());
        assertTrue(request.isMposAutoLogout());
        assertFalse(request.isThirdPartyVoidPayment());
    }

    @Test
    public void requestsToAnAppThatIsNotInstalledGoOutOnANewIntentWithTheirExtras() throws Exception {
        Activity activity = launchedWith(new Intent());
        WalletIntegrationRequestVO walletRequest = new WalletIntegrationRequestVO();
        MPOSIntegrationRequestVO mposRequest = new MPOSIntegrationRequestVO();
        // the request VOs have no setter for the target app
        for (Object request : new Object[] {walletRequest, mposRequest}) {
            Field mainAppUrl = request.getClass().getDeclaredField("mainAppUrl");
            mainAppUrl.setAccessible(true);
            mainAppUrl.set(request, "com.example.notinstalled");
        }

        ThirdPartyIntegrationHandler.requestWalletIntegration(activity, walletRequest);
        assertFalse(shadowOf(activity).getNextStartedActivity().getExtras().isEmpty());
        ThirdPartyIntegrationHandler.requestMPOSIntegration(activity, mposRequest);
        assertFalse(shadowOf(activity).getNextStartedActivity().getExtras().isEmpty());
    }

    @Test
    public void mposResponseExtrasAreDecryptedAndRemoved() {
        Intent intent = new Intent();
        intent.putExtra(encrypt("thirdPartyResponse"), encrypt("TRUE"));
        intent.putExtra(encrypt("status"), encrypt("00"));
        intent.putExtra(encrypt("reference_no"), encrypt("REF1"));
        intent.putExtra(encrypt("qr_id"), encrypt("QR9"));
        intent.putExtra(encrypt("response_action_type"), encrypt("ActionTypeQRPayment"));
        intent.putExtra(encrypt("custom_field"), encrypt("a:1|b:2"));
        Activity activity = launchedWith(intent);

        MPOSIntegrationResponseVO response = ThirdPartyIntegrationHandler.processResponseMPOSIntegration(activity);

        assertEquals("00", response.getStatusCode());
        assertEquals("REF1", response.getReferenceNo());
        assertEquals("QR9", response.getQrID());
        assertEquals(ThirdPartyEnum.ActionType.ActionTypeQRPayment, response.getActionType());
        LinkedHashMap<String, String> customField = response.getCustomField();
        assertEquals("1", customField.get("a"));
        assertEquals("2", customField.get("b"));
        assertFalse(activity.getIntent().hasExtra(encrypt("status")));
    }
}
