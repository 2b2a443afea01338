package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitResponse;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtilListener;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;

/**
 * <h2>JS Check Digit Util</h2>
 *
 * Utility to perform check digit validation through a JavaScript engine
 */
public final class JsCheckDigitUtil extends CheckDigitUtil {


    /**
     *	Engine tag definition
     */
    private static final String ENGINE_TAG = "JSCORE_TAG_CHECK_DIGIT";
    private static final String SCRIPT_FILE_NAME = ENGINE_TAG + ".js";


    /**
     * Check for JS resource modification
     *
     * @param context
     * @param listener
     */
    @Override
    public void syncCheckDigitScript(Context context, CheckDigitUtilListener listener) {

        try {
            String version = AndroidUtilAPI.getCheckDigitScriptVersion();
            // Both versions must be present and equal; otherwise the listener is asked to download
            // the script and nothing is loaded here.
            String localVersion = StorageUtil.SharedPreferences.getString("SHARED_PREFERENCES_USER_LOGIN", "KEY_USER_LOGIN_CHECK_DIGIT_VERSION_CODE_LOCAL_CACHE");
            AndroidUtilAPI.getLogger().info("Server Version = " + version + ", localVersion = " + localVersion);
            // Get JS Engine instance
            final JsEngine js = JsEngine.getInstance(ENGINE_TAG);
            // Confirm if the server version is retrieved
            if( localVersion == null || localVersion.length() == 0 || version == null || version.length() == 0 ||
                    !localVersion.equals(version) ){
                // Local version differs from the server version, request an update
                listener.checkDigitUtilsRequiredUpdate(this);
            } else {
                try {
                    // Load the latest js from the cache
                    InputStream j = context.openFileInput(SCRIPT_FILE_NAME);
                    // The cached script is evaluated before the bundled native resource, so the
                    // native logic may call into it or override it.
                    String result;
                    try {
                        result = js.evaluateStream(j);
                    } finally {
                        j.close();
                    }
                    // Reload native js logic
                    int rawId = listener.getNativeJSResourceId();
                    Resources resource = context.getResources();
                    InputStream stream = resource.openRawResource(rawId);
                    // available() == 0 skips evaluation; it is a hint and does not prove the
                    // resource is empty.
                    try {
                        if (stream.available() > 0) {
                            js.evaluateStream(stream);
                        }
                    } finally {
                        stream.close();
                    }
                    // Only a full load returns; after any failure, an error in the cached script
                    // included, the stored version is set to "0", which forces a download next time.
                    if (result.startsWith("<err></err>")) {
                        return;
                    }
                } catch (FileNotFoundException e){
                    AndroidUtilAPI.getLogger().error("[Load Cache] File not found : "+e.getLocalizedMessage());
                } catch (IOException e){
                    AndroidUtilAPI.getLogger().error("[Load Native] File not found : "+e.getLocalizedMessage());
                }
                // Loading failed, reset the local version so that the script is fetched again
                StorageUtil.SharedPreferences.setString("SHARED_PREFERENCES_USER_LOGIN", "KEY_USER_LOGIN_CHECK_DIGIT_VERSION_CODE_LOCAL_CACHE", "0");
            }

        } catch(Exception e) {
            AndroidUtilAPI.getLogger().info("js core exception = "+e.toString());

        }
    }

    /**
     * Perform check digit validation
     *
     * @param text
     * @return CheckDigitResponse
     */
    @Override
    public CheckDigitResponse check(String text) {
        final JsEngine js = JsEngine.getInstance(ENGINE_TAG);
        String codeStr;
        if (text == null) {
            codeStr = "";
        } else {
            codeStr = text;
        }
        // The text is escaped before being put inside single quotes, so a quote or line break in
        // the input cannot end the JS string early.
        codeStr = "nativeCheckDigitAPI.check(1, '%1');"
                .replace("%1", escapeJsString(codeStr));

        AndroidUtilAPI.getLogger().info("Javascript for check = " + codeStr);

        // A null result and a false result with no error message both end with "Invalid
        // Javascript".
        JsValue value = js.evaluate(codeStr);
        CheckDigitResponse response = new CheckDigitResponse();
        if (value != null) {
            response.setValid(value.asBoolean());
            if (value.asBoolean()) {
                return response;
            } else {
                value = js.evaluate("nativeCheckDigitAPI.getErrorMessage();");
                if (value != null) {
                    if (value.toString().length() > 0) {
                        response.setErrorMessage(value.toString());
                        return response;
                    }
                }
            }
        } else {
            response.setValid(false);
        }
        response.setErrorMessage("Invalid Javascript");
        return response;
    }


    /**
     * Escape text for use inside a single-quoted JavaScript string literal
     *
     * @param text
     * @return escaped text
     */
    private static String escapeJsString(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


    /**
     * Store the check digit js and load it into the engine
     *
     * @param context
     * @param listener
     * @param script
     */
    @Override
    public void loadJS(Context context, CheckDigitUtilListener listener, String script) {
        AndroidUtilAPI.getLogger().info("js = " + script);
        JsEngine js = JsEngine.getInstance(ENGINE_TAG);
        try {
            OutputStreamWriter writer;

            // The file is written in full and closed before being read back, so the engine
            // evaluates the same content that was cached.
            writer = new OutputStreamWriter(context.openFileOutput(SCRIPT_FILE_NAME, Context.MODE_PRIVATE));
            try {
                writer.write(script);
            } finally {
                writer.close();
            }

            InputStream is = context.openFileInput(SCRIPT_FILE_NAME);
            String result;
            try {
                result = js.evaluateStream(is);
            } finally {
                is.close();
            }
            int rawId = listener.getNativeJSResourceId();
            Resources resource = context.getResources();
            InputStream stream = resource.openRawResource(rawId);
            try {
                if (stream.available() > 0) {
                    js.evaluateStream(stream);
                }
            } finally {
                stream.close();
            }

            // The version is saved only after loading succeeds; if a write or load fails, or the
            // script has an error, the old version stays and the cache will not match.
            if (result.startsWith("<err></err>")) {
                StorageUtil.SharedPreferences.setString("SHARED_PREFERENCES_USER_LOGIN", "KEY_USER_LOGIN_CHECK_DIGIT_VERSION_CODE_LOCAL_CACHE",
                        AndroidUtilAPI.getCheckDigitScriptVersion());
            }

        } catch (FileNotFoundException e) {
            AndroidUtilAPI.getLogger().error("[Downlaod File] File not found : "+e.getLocalizedMessage());
        } catch (IOException e){
            AndroidUtilAPI.getLogger().error("[Downlaod File] Write file fail : "+e.getLocalizedMessage());
        }

    }
}
