package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.service.dao.CurrencyFormatDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO;

/**
 * Static helpers shared by the SDK entry points and the services: argument checks, error message
 * text, the device's location and IP address, and currency formatting.
 */
public final class SdkHelper {

    private SdkHelper() {
    }

    /**
     * Throws a NullPointerException when the value is null; callers turn it into a null-argument
     * error naming the parameter.
     */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * "message (code)", or the message alone when there is no code.
     */
    public static String appendErrorCode(String code, String message) {
        if (StringFormatUtil.isEmptyString(code)) {
            return message;
        }
        return String.format("%s (%s)", message, code);
    }

    /**
     * The general SDK error text; a plain English text before the SDK has a context.
     */
    public static String getSdkErrorMessage() {
        Context context = SdkRuntime.getContext();
        if (context == null) {
            return "Error occurred.";
        }
        return context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_ERROR);
    }

    public static String getErrorMessageWithCode(String code) {
        return appendErrorCode(code, getSdkErrorMessage());
    }

    /**
     * The location handler the configuration names: the platform's location service when
     * DEFAULT_LOCATION_SERVICE is set, Google's fused provider otherwise.
     */
    public static LocationServiceHandler getLocationHandler() {
        LocationProviderType type = SdkRuntime.getCoreManager() != null && SdkRuntime.getCoreManager().isDefaultLocationService()
                ? LocationProviderType.LocationProviderTypeAndroid
                : LocationProviderType.LocationProviderTypeGoogle;
        return LocationServiceHandler.getInstance(type, SdkRuntime.getContext());
    }

    /**
     * Starts the location updates that transactions carry, then lets the call go on. Without the
     * location permission the handler broadcasts the permission state, which ends in
     * checkLocationPermission.
     */
    public static void beginLocationCheck(SuccessErrorCallback callback) {
        getLocationHandler().startLocationUpdates(false);
        callback.onSuccess();
    }

    /**
     * Handles the location permission result: a grant restarts the updates; a refusal, where the
     * configuration makes the location service mandatory, is shown to the user.
     */
    public static void checkLocationPermission(boolean isGranted) {
        if (isGranted) {
            getLocationHandler().startLocationUpdates(false);
            return;
        }
        if (SdkRuntime.getCoreManager() == null || !SdkRuntime.getCoreManager().isEnableLocationServiceMandatory()) {
            return;
        }
        Context context = SessionManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        AlertDialogManager.show(context, null, AlertDialogType.AlertDialogTypeNoAction, 0,
                context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE),
                context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_PERMISSION_LOCATION_DENIED_MSG),
                context.getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK), null);
    }

    /**
     * The first non-loopback address of the device's network interfaces (IPv4 or IPv6 as asked),
     * or an empty string when there is none.
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interface: no address
        }
        return "";
    }

    /**
     * The first currency format the server sent, or null when there is none.
     */
    public static SSCurrencyFormatVO getFirstCurrencyFormat() {
        try {
            List<CurrencyFormatDAO> formats = SdkConfigHolder.getInstance().getCurrencyFormatList();
            if (formats != null && !formats.isEmpty()) {
                return new SSCurrencyFormatVO(formats.get(0));
            }
        } catch (SSError error) {
            // no stored user data: no format
        }
        return null;
    }

    /**
     * Formats an EMV amount (minor units, e.g. "000000012345") with the separators of the format.
     */
    public static String formatCurrencyFromEmv(String emvAmount, SSCurrencyFormatVO currencyFormat) {
        if (currencyFormat == null) {
            return StringFormatUtil.formatCurrencyFromEmvFormat(emvAmount);
        }
        return StringFormatUtil.formatCurrencyFromEmvFormatWithCustomSeparator(emvAmount,
                currencyFormat.getThousandSeparator(), currencyFormat.getDecimalSeparator(), currencyFormat.isShowDecimalSeparator());
    }
}
