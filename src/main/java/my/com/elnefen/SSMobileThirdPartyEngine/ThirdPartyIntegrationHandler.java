/*
 * Moves payment and wallet requests and responses between two Android apps, either as Intent
 * extras whose keys and values are both encrypted through CryptoUtil.AES, or as plain query
 * parameters on a VIEW URI that carries a digest from HashUtil.sha256. Senders fill an Intent with
 * the put…Extras helpers, and launchIntent starts it and reports success or failure to the
 * registered delegate. Receivers call one of the process… methods, which turn the extras or the
 * URI into a request or response object and then strip that data from the Activity's Intent.
 * Static flags carry state between calls. uriMode and useHttps are set while a request is parsed
 * and later decide how responseThirdPartyIntegration answers. hexEncoding is settled by decryption
 * and fixes the encoding for later encrypt and decrypt calls, so a request must be parsed before
 * its reply is sent.
 */
package my.com.elnefen.SSMobileThirdPartyEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobilePoshMiniCore.internal.SingletonLock;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.MPOSIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.MPOSIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.ThirdPartyDescriptionListVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.ThirdPartyDescriptionVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.ThirdPartyRecurringPaymentVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationRequestVO;
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO;
import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

/**
 * Final class with a private constructor. The single instance holds only the delegate, while the
 * flags, the Gson instance and the description list are static, so every call in the process
 * shares them, whichever Activity makes the call.
 */
public final class ThirdPartyIntegrationHandler
{
    // Singleton instance for third party integration handler
    private static ThirdPartyIntegrationHandler instance;

    // Gson instance for third party integration handler
    private static Gson gson = GsonExtensionUtil.createExtendedGsonBuilder();
    /**
     * Both this text and the incoming Bundle's toString are lowercased before the containment
     * check. When the Bundle's text form does not contain it, the request parsers never decrypt
     * the extras, and they return null.
     */
    private static String signatureMarker = "06c12955779da271684f76be172b51be67f33eb369575273a56d262671256973";

    // Delegate
    private ThirdPartyIntegrationDelegate delegate = null;

    /**
     * Set to true after a URI request is parsed and to false after an extras request.
     * responseThirdPartyIntegration reads it to choose between a VIEW URI and encrypted extras, so
     * the reply takes the shape of the last request parsed in this process.
     */
    private static boolean uriMode = false;
    /**
     * Set to true when a URI request carries isHTTPS=TRUE, and nothing in this class sets it back
     * to false. Once true, it selects https for every later URI response in the process.
     */
    private static boolean useHttps = false;

    // Item Description
    private static List<ThirdPartyDescriptionVO> itemDescriptions;
    /**
     * False selects Base64 data encoding for CryptoUtil.AES and true selects hex data encoding.
     * decryptValue switches it to true when Base64 decryption yields nothing, and encryptValue
     * follows it, so later encryption uses the data encoding that decryption last settled on. Both
     * request parsers reset it to false on entry.
     */
    private static boolean hexEncoding = false;

    /**
     * Sends an MPOS result back to the calling app. When uriMode is set, every field travels as a
     * query parameter on a VIEW URI built by buildResponseUri. Otherwise an explicit Intent
     * targets the caller's action and package, and each key and value is encrypted. A null
     * response object sends nothing, and no delegate callback runs.
     */
    public static final void responseThirdPartyIntegration(Context activity, MPOSIntegrationResponseVO posResponseVO)
    {
        if (posResponseVO != null)
        {
            Intent intent = null;
            if (uriMode)
            {
                // The Intent carries only the URI and has no package set, so the system resolves
                // which app handles it from the URI itself.
                Uri uri = buildResponseUri(posResponseVO);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            else
            {
                // Prepare parameter
                intent = getInstance().buildIntent(posResponseVO.getThirdPartyAppIntentName(), posResponseVO.getThirdPartyUrl());

                // Response
                intent.putExtra(getInstance().encryptValue("thirdPartyResponse"), getInstance().encryptValue("TRUE"));

                // Add atribute to intent
                intent.putExtra(getInstance().encryptValue("status"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getStatusCode())));
                // Each value goes through encryptValue, which returns null for null or empty
                // input. nullToEmpty turns that null into an empty string, so every listed key is
                // always present, and the receiver's decryptValue maps the empty string back to
                // null.
                intent.putExtra(getInstance().encryptValue("status_msg"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getStatusMessage())));
                intent.putExtra(getInstance().encryptValue("approval_code"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getApprovalCode())));
                intent.putExtra(getInstance().encryptValue("trans_id"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTransactionID())));
                intent.putExtra(getInstance().encryptValue("trace_no"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTraceNo())));
                intent.putExtra(getInstance().encryptValue("card_no"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getCardNo())));
                intent.putExtra(getInstance().encryptValue("card_type"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getCardType())));
                intent.putExtra(getInstance().encryptValue("card_holder"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getCardHolderName())));
                intent.putExtra(getInstance().encryptValue("transaction_unique_id"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTransactionUniqueID())));
                intent.putExtra(getInstance().encryptValue("transaction_reader_sn"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTransactionReaderSN())));
                intent.putExtra(getInstance().encryptValue("uuid"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getUuid())));
                intent.putExtra(getInstance().encryptValue("reference_no"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getReferenceNo())));
                // String.valueOf on the enum gives its constant name, or the text null when no
                // action type is set. processResponseMPOSIntegration maps either the text null or
                // an unknown name to ActionTypeUndefined.
                intent.putExtra(getInstance().encryptValue("response_action_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(posResponseVO.getActionType()))));
                intent.putExtra(getInstance().encryptValue("qr_id"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getQrID())));

                /* Begin: CUSTOM FIELD */
                String strToHash = null;
                // Custom fields are sent only when the map has at least one entry. An empty map
                // leaves the custom_field extra out rather than sending it empty.
                if (posResponseVO.getCustomField() != null && posResponseVO.getCustomField().size() > 0)
                {
                    // Example: the entries {ref:A1, note:null} join to ref:A1|note: and are then
                    // encrypted once. The receiver splits the text on the same two characters with
                    // splitToMap.
                    strToHash = getInstance().joinMap(posResponseVO.getCustomField(), ":", "|");

                    String encryptStrToHash = getInstance().encryptValue(strToHash);

                    intent.putExtra(getInstance().encryptValue("custom_field"), getInstance().nullToEmpty(encryptStrToHash));
                }
                /* End: CUSTOM FIELD */

                // Logging
                if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                {
                    // These strings are built only when debug logging is on. The joined custom
                    // field text is appended last, and the second log line shows the extras in
                    // their encrypted form, as stored in the Intent.
                    String requestVO = posResponseVO.getStatusCode() + " | " +
                            posResponseVO.getStatusMessage() + " | ";

                    String paymentAPIInfo = posResponseVO.getApprovalCode() + " | " +
                            posResponseVO.getTransactionID() + " | ";

                    String sdkAPIInfo = posResponseVO.getTraceNo() + " | " +
                            posResponseVO.getCardNo() + " | " +
                            posResponseVO.getCardType() + " | " +
                            posResponseVO.getCardHolderName() + " | " +
                            posResponseVO.getUuid() + " | " +
                            posResponseVO.getReferenceNo() + " | " +
                            posResponseVO.getActionType() + " | " +
                            posResponseVO.getQrID() + " | " +
                            strToHash;

                    ThirdPartyIntegrationAPI.getLogger().info("Response: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                    // getExtras returns a Bundle here because extras were always added above,
                    // starting with the thirdPartyResponse marker.
                    ThirdPartyIntegrationAPI.getLogger().info("Encrypted Response: " + intent.getExtras().toString());
                }
            }

            // Runs for both branches. A failure from startActivity reaches the delegate instead of
            // the caller.
            getInstance().launchIntent(activity, intent);
        }
    }

    /**
     * Wallet counterpart of the MPOS response. It makes the same uriMode choice but sends only
     * status, message, approval code, transaction ID, trace number and transaction status type,
     * with no card or custom fields.
     */
    public static final void responseThirdPartyIntegration(Context activity, WalletIntegrationResponseVO posResponseVO)
    {
        if (posResponseVO != null)
        {
            Intent intent = null;
            if (uriMode)
            {
                // The URI built here hashes only the six wallet parameters, behind the same fixed
                // prefix that buildResponseUri uses.
                Uri uri = buildWalletResponseUri(posResponseVO);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            else
            {
                // Prepare parameter
                intent = getInstance().buildIntent(posResponseVO.getThirdPartyAppIntentName(), posResponseVO.getThirdPartyUrl());

                // Response
                intent.putExtra(getInstance().encryptValue("thirdPartyResponse"), getInstance().encryptValue("TRUE"));

                // Add atribute to intent
                intent.putExtra(getInstance().encryptValue("status"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getStatusCode())));
                intent.putExtra(getInstance().encryptValue("status_msg"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getStatusMessage())));
                intent.putExtra(getInstance().encryptValue("approval_code"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getApprovalCode())));
                intent.putExtra(getInstance().encryptValue("trans_id"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTransactionID())));
                intent.putExtra(getInstance().encryptValue("trace_no"), getInstance().nullToEmpty(getInstance().encryptValue(posResponseVO.getTraceNo())));
                // The enum travels by its constant name. processResponseWalletIntegration turns
                // the text null or an unknown name into TransactionStatusTypeUnknown.
                intent.putExtra(getInstance().encryptValue("transaction_status_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(posResponseVO.getTransactionStatusType()))));

                // Logging
                if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                {
                    String requestVO = posResponseVO.getStatusCode() + " | " +
                            posResponseVO.getStatusMessage() + " | ";

                    String paymentAPIInfo = posResponseVO.getApprovalCode() + " | " +
                            posResponseVO.getTransactionID() + " | ";

                    String sdkAPIInfo = posResponseVO.getTraceNo() + " | ";

                    ThirdPartyIntegrationAPI.getLogger().info("Response: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                    ThirdPartyIntegrationAPI.getLogger().info("Encrypted Response: " + intent.getExtras().toString());
                }
            }

            getInstance().launchIntent(activity, intent);
        }
    }

    // ==================================================================================================================
    //                                                                PRIVATE METHOD
    // ==================================================================================================================
    /**
     * Singleton constructor
     */
    private ThirdPartyIntegrationHandler()
    {
        // Reached only from getInstance when no instance is stored yet. SingletonLock.assertTrue
        // receives that same condition together with a message.
        SingletonLock.assertTrue("Duplication of singleton instance", ThirdPartyIntegrationHandler.instance == null);
    }


    /**
     * Builds an explicit Intent from two caller-supplied strings: the first becomes the action and
     * the second the target package. Setting the package limits resolution to components of that
     * package.
     */
    private Intent buildIntent(String intentAction, String packageName)
    {
        // Intent Obj
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.setPackage(packageName);

        return intent;
    }

    /**
     * Builds a reply URI from the protocol, "://", getThirdPartyUrl, "?" and the parameters. Each
     * field is written as key=value& in a fixed order. A field that StringFormatUtil.isEmptyString
     * treats as empty produces key= with no value, and every other field is URL-encoded as UTF-8.
     */
    private static Uri buildResponseUri(MPOSIntegrationResponseVO vo)
    {
        String strParam = "";
        try
        {
            // Example: status 00 with an empty status message gives status=00&status_msg=& so far.
            // URLEncoder turns a space in any value into +.
            strParam += "status=" + (StringFormatUtil.isEmptyString(vo.getStatusCode()) ? "" : URLEncoder.encode(vo.getStatusCode(), "UTF-8")) + "&";
            strParam += "status_msg=" + (StringFormatUtil.isEmptyString(vo.getStatusMessage()) ? "" : URLEncoder.encode(vo.getStatusMessage(), "UTF-8")) + "&";
            strParam += "approval_code=" + (StringFormatUtil.isEmptyString(vo.getApprovalCode()) ? "" : URLEncoder.encode(vo.getApprovalCode(), "UTF-8")) + "&";
            strParam += "trans_id=" + (StringFormatUtil.isEmptyString(vo.getTransactionID()) ? "" : URLEncoder.encode(vo.getTransactionID(), "UTF-8")) + "&";
            strParam += "trace_no=" + (StringFormatUtil.isEmptyString(vo.getTraceNo()) ? "" : URLEncoder.encode(vo.getTraceNo(), "UTF-8")) + "&";
            strParam += "card_no=" + (StringFormatUtil.isEmptyString(vo.getCardNo()) ? "" : URLEncoder.encode(vo.getCardNo(), "UTF-8")) + "&";
            strParam += "card_type=" + (StringFormatUtil.isEmptyString(vo.getCardType()) ? "" : URLEncoder.encode(vo.getCardType(), "UTF-8")) + "&";
            strParam += "card_holder=" + (StringFormatUtil.isEmptyString(vo.getCardHolderName()) ? "" : URLEncoder.encode(vo.getCardHolderName(), "UTF-8")) + "&";
            strParam += "transaction_unique_id=" + (StringFormatUtil.isEmptyString(vo.getTransactionUniqueID()) ? "" : URLEncoder.encode(vo.getTransactionUniqueID(), "UTF-8")) + "&";
            strParam += "transaction_reader_sn=" + (StringFormatUtil.isEmptyString(vo.getTransactionReaderSN()) ? "" : URLEncoder.encode(vo.getTransactionReaderSN(), "UTF-8")) + "&";
            strParam += "uuid=" + (StringFormatUtil.isEmptyString(vo.getUuid()) ? "" : URLEncoder.encode(vo.getUuid(), "UTF-8")) + "&";
            strParam += "reference_no=" + (StringFormatUtil.isEmptyString(vo.getReferenceNo()) ? "" : URLEncoder.encode(vo.getReferenceNo(), "UTF-8")) + "&";
            // String.valueOf never returns an empty string, so this parameter always carries a
            // value: the enum name, or the text null when no action type is set.
            strParam += "response_action_type=" + (StringFormatUtil.isEmptyString(String.valueOf(vo.getActionType())) ? "" : URLEncoder.encode(String.valueOf(vo.getActionType()), "UTF-8")) + "&";
            strParam += "qr_id=" + (StringFormatUtil.isEmptyString(vo.getQrID()) ? "" : URLEncoder.encode(vo.getQrID(), "UTF-8")) + "&";

            // Append hash over all parameters
            strParam += "hash=" + URLEncoder.encode(HashUtil.sha256(HexUtil.fromString("PASSPHRASE_PLACEHOLDER" + strParam)), "UTF-8");
            // At this point strParam ends with hash=. Its value is the URL-encoded HashUtil.sha256
            // of HexUtil.fromString, applied to the fixed prefix followed by every earlier
            // parameter, each with its trailing &. Reordering or re-encoding any parameter above
            // changes this value. The full parameter string is logged at info level whatever the
            // debug setting.
            ThirdPartyIntegrationAPI.getLogger().info("Response (WebPayment) : " + strParam);

        } catch (UnsupportedEncodingException ex)
        {

        }

        // Only useHttps decides the protocol. It is https when an earlier URI request set
        // isHTTPS=TRUE and http otherwise, because one of the two branches below always overwrites
        // the initial value.
        String strProtocol = "https";
        if (useHttps)
        {
            strProtocol = "https";
        }
        else
        {
            strProtocol = "http";
        }

        // getThirdPartyUrl supplies everything between :// and ?, host and path alike. UTF-8 is a
        // charset every Java platform must support, so the encoding catch above is not expected to
        // run.
        String strResponseUrl = strProtocol + "://" + vo.getThirdPartyUrl() + "?" + strParam;

        return Uri.parse(strResponseUrl);
    }

    /**
     * Builds the wallet reply the same way as buildResponseUri but with six wallet parameters. The
     * hash again covers the fixed prefix plus every parameter before it, and useHttps again picks
     * the protocol.
     */
    private static Uri buildWalletResponseUri(WalletIntegrationResponseVO vo)
    {
        String strParam = "";
        try
        {
            strParam += "status=" + (StringFormatUtil.isEmptyString(vo.getStatusCode()) ? "" : URLEncoder.encode(vo.getStatusCode(), "UTF-8")) + "&";
            strParam += "status_msg=" + (StringFormatUtil.isEmptyString(vo.getStatusMessage()) ? "" : URLEncoder.encode(vo.getStatusMessage(), "UTF-8")) + "&";
            strParam += "approval_code=" + (StringFormatUtil.isEmptyString(vo.getApprovalCode()) ? "" : URLEncoder.encode(vo.getApprovalCode(), "UTF-8")) + "&";
            strParam += "trans_id=" + (StringFormatUtil.isEmptyString(vo.getTransactionID()) ? "" : URLEncoder.encode(vo.getTransactionID(), "UTF-8")) + "&";
            strParam += "trace_no=" + (StringFormatUtil.isEmptyString(vo.getTraceNo()) ? "" : URLEncoder.encode(vo.getTraceNo(), "UTF-8")) + "&";
            // As with the action type in buildResponseUri, String.valueOf makes this parameter
            // never empty.
            strParam += "transaction_status_type=" + (StringFormatUtil.isEmptyString(String.valueOf(vo.getTransactionStatusType())) ? "" : URLEncoder.encode(String.valueOf(vo.getTransactionStatusType()), "UTF-8")) + "&";

            // Append hash over all parameters
            strParam += "hash=" + URLEncoder.encode(HashUtil.sha256(HexUtil.fromString("PASSPHRASE_PLACEHOLDER" + strParam)), "UTF-8");
            // Logged at info level, hash included, without checking the debug flag.
            ThirdPartyIntegrationAPI.getLogger().info("Response (WebPayment) : " + strParam);

        } catch (UnsupportedEncodingException ex)
        {

        }

        String strProtocol = "https";
        if (useHttps)
        {
            strProtocol = "https";
        }
        else
        {
            strProtocol = "http";
        }

        String strResponseUrl = strProtocol + "://" + vo.getThirdPartyUrl() + "?" + strParam;

        return Uri.parse(strResponseUrl);
    }

    /**
     * Lets a value whose encryption gave null be stored as an empty extra. Non-null input is
     * returned unchanged.
     */
    private String nullToEmpty(String str)
    {
        return str == null ? new String("") : str;
    }

    /**
     * Flattens an ordered map into key, delimiter, value entries joined by separator, following
     * the map's insertion order. Returns null for a null or empty map, and a null value is written
     * as empty text.
     */
    private String joinMap(LinkedHashMap<String, String> srcHashMap, String delimitter, String separator)
    {
        // Validate parameters
        if (srcHashMap == null || srcHashMap.size() <= 0)
            return null;

        // Init
        StringBuffer handler = new StringBuffer();

        // Build string from hashmap
        int index = 0;
        handler.append("");
        // Example with delimiter : and separator |: {a:1, b:2, c:null} yields a:1|b:2|c:. Neither
        // character is escaped, so a value holding | splits into extra pairs when splitToMap reads
        // it back.
        for (String key : srcHashMap.keySet())
        {
            handler.append(key + delimitter + (srcHashMap.get(key) != null ? srcHashMap.get(key) : new String("")));
            // The separator is added after every entry except the last, so the result never ends
            // with a separator.
            if (index < srcHashMap.size() - 1)
            {
                handler.append(separator);
            }
            index++;
        }
        return handler.toString();
    }

    /**
     * Decrypts both the key and the value of every extra, so the returned map uses plain names
     * such as thirdPartyRequest and status. Returns null for a null Bundle and an empty map for an
     * empty Bundle.
     */
    private LinkedHashMap<String, String> bundleToMap(Bundle src)
    {
        if (src == null)
            return null;

        Iterator iterator = src.keySet().iterator();
        LinkedHashMap<String, String> tmpHashMap = new LinkedHashMap<String, String>();

        while (iterator.hasNext())
        {
            // Bundle.getString returns null when the stored value is not a String. decryptValue
            // passes null through, so such an extra maps to null.
            String tmpKey = (String) iterator.next();
            // Decrypting the first key settles hexEncoding, and that setting then governs every
            // later decryption in this loop. When two keys decrypt to the same text they collapse
            // into one entry, and the later value wins.
            tmpHashMap.put(this.decryptValue(tmpKey), this.decryptValue(src.getString(tmpKey)));
        }

        return tmpHashMap;
    }

    /**
     * Reverses joinMap. The content is split on separator, which String.split treats as a regular
     * expression, so callers pass \\| to get a literal bar. Each piece is then split on delimiter
     * at most once. Returns null for null or empty content.
     */
    private LinkedHashMap<String, String> splitToMap(String content, String delimiter, String separator)
    {
        // Validate parameters
        if (content == null || content.length() <= 0)
            return null;

        // Init
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();

        // Split all content
        String[] arrLine = content.split(separator);
        for (int index = 0; index < arrLine.length; index++)
        {
            // Split line
            String[] arrLineData = arrLine[index].split(delimiter, 2);
            // Example with : and \\|: a:1|b:|c|t:12:30 gives a→1, b→empty and t→12:30. c has no
            // delimiter and is dropped, and the split limit of 2 keeps any later colons inside the
            // value. When a key repeats, its later value wins.
            if (arrLineData.length == 2)
            {
                result.put(arrLineData[0], arrLineData[1]);
            }
        }

        return result;
    }

    /**
     * Returns the text after the first & that follows the first occurrence of startKey. When no &
     * follows it, returns the text before startKey without the one character just ahead of it.
     * indexOf matches startKey anywhere, including inside a longer name or a value.
     */
    private String extractQueryTail(String source, String startKey)
    {
        // Validate parameters
        if (source == null || source.length() <= 0)
            return null;

        // Search start at index given
        int startPos = source.indexOf(startKey);
        // A missing key returns null, and passing that null as the source of a second call returns
        // null again.
        if (startPos < 0)
            return null; // Start key not found

        // Extract string until to the end
        String partialResult = source.substring(startPos);

        // Search "&"
        int seperatorPos = partialResult.indexOf("&");
        // Example: source url=r&amount=1&hash=h with startKey url gives amount=1&hash=h. Searching
        // that result for hash finds no & after it, so the call returns amount=1, the text before
        // hash without its leading &.
        if (seperatorPos >= 0)
        {
            // Extract string from index
            return partialResult.substring(seperatorPos + 1);
        }
        else
        {
            // Not found, return the part before the start key
            return source.substring(0, Math.max(0, startPos - 1));
        }
    }

    // ==================================================================================================================
    //                                                               CLASS IMPLEMENTATION
    // ==================================================================================================================

    /**
     * Returns singleton instance of Third Party Integration Handler.
     *
     * @return Instance of third party intergration handler
     */
    public static ThirdPartyIntegrationHandler getInstance()
    {
        // Creates the instance on first use and, in the same step, the shared description list.
        // Static methods that read itemDescriptions rely on this call having happened first.
        if (ThirdPartyIntegrationHandler.instance == null)
        {
            ThirdPartyIntegrationHandler.instance = new ThirdPartyIntegrationHandler();
            // The list is created only here, once. After that, launchMposRequest empties it but
            // never replaces it.
            itemDescriptions = new ArrayList<ThirdPartyDescriptionVO>();
        }
        return ThirdPartyIntegrationHandler.instance;
    }

    /**
     * Starts the prepared Intent from the given Context and reports the outcome to the delegate,
     * if one is set. A null Intent does nothing and triggers no callback.
     */
    private void launchIntent(Context activity, Intent intent)
    {
        if(intent != null)
        {
            // Call MPOS App
            boolean success = false;
            Exception error = null;
            try
            {
                // Opens the next activity to setup connection
                activity.startActivity(intent);
                // success becomes true before the will-launch callback runs. An exception thrown
                // by the delegate itself is therefore caught, but it does not trigger the
                // did-launch-failed callback.
                success = true;

                if(delegate != null)
                {
                    delegate.thirdPartyIntegrationReceiverAppWillLaunch();
                }
            }
            catch (Exception ex)
            {
                // Error
                error = ex;
            }

            // error holds whatever startActivity threw, for example ActivityNotFoundException when
            // no app matches the Intent.
            if(success == false)
            {
                if(delegate != null)
                {
                    delegate.thirdPartyIntegrationReceiverAppDidLaunchFailed(error);
                }
            }
        }
    }

    /**
     * Last step of requestMPOSIntegration. It marks the Intent as a VIEW launcher Intent, empties
     * the shared description list now that its content is on the Intent, logs and launches.
     */
    private static final void launchMposRequest(Context activity, MPOSIntegrationRequestVO posRequestVO, Intent intent, String itemDescriptionStr)
    {
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces any flags the launch Intent already had. FLAG_ACTIVITY_NEW_TASK lets
        // the start succeed from a Context that is not an Activity. FLAG_ACTIVITY_CLEAR_TOP clears
        // the activities stacked above an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Clearing the list here makes items added through
        // thirdPartyIntegrationRequestAddDescription apply to a single request.
        // putItemDescriptionArray has already copied them into the request object.
        itemDescriptions.clear();

        // Logging
        if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
        {
            String requestVO = posRequestVO.getReferenceNo() + " | " +
                    posRequestVO.getUuid() + " | ";

            String paymentAPIInfo = posRequestVO.getReturnUrl() + " | " +
                    posRequestVO.getDeveloperId() + " | ";

            String sdkAPIInfo = posRequestVO.getStatusUrl() + " | " +
                    posRequestVO.getCurrency() + " | " +
                    posRequestVO.getAmount() + " | " +
                    posRequestVO.getCustomerEmail() + " | " +
                    posRequestVO.getCustomerMobileNo() + " | " +
                    itemDescriptionStr + " | " +
                    posRequestVO.getThirdPartyUserID() + " | " +
                    posRequestVO.getTransactionUniqueID() + " | " +
                    posRequestVO.getTransactionReaderSN() + " | " +
                    posRequestVO.isMposAutoLogout() + " | " +
                    posRequestVO.getActionType() + " | " +
                    posRequestVO.getQrID() + " | " +
                    posRequestVO.getIntegrationType();

            ThirdPartyIntegrationAPI.getLogger().info("Request: " + requestVO + paymentAPIInfo + sdkAPIInfo);
            // getExtras returns a Bundle here because putMposRequestExtras always adds at least
            // the thirdPartyRequest extra.
            ThirdPartyIntegrationAPI.getLogger().info("Encrypted Request: " + intent.getExtras().toString());
        }

        getInstance().launchIntent(activity, intent);
    }

    /**
     * Wallet version of launchMposRequest, with the same action, category and flags. It has no
     * description list to clear.
     */
    private static final void launchWalletRequest(Context activity, WalletIntegrationRequestVO walletRequestVO, Intent intent)
    {
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Logging
        if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
        {
            String paymentAPIInfo = walletRequestVO.getReturnUrl() + " | " + walletRequestVO.getDeveloperId() + " | ";

            String sdkAPIInfo = walletRequestVO.getAmount() + " | " +
                    walletRequestVO.getCurrency() + " | " +
                    walletRequestVO.getMid() + " | " +
                    walletRequestVO.getMerchantName() + " | " +
                    walletRequestVO.getTraceNo() + " | " +
                    walletRequestVO.getActionType() + " | " +
                    walletRequestVO.getChannelType() + " | " +
                    walletRequestVO.getProfileType() + " | ";

            ThirdPartyIntegrationAPI.getLogger().info("Request: " + paymentAPIInfo + sdkAPIInfo);
            ThirdPartyIntegrationAPI.getLogger().info("Encrypted Request: " + intent.getExtras().toString());
        }

        getInstance().launchIntent(activity, intent);
    }

    /**
     * Writes every MPOS request field as an encrypted extra, encrypting both key and value.
     * getLaunchIntentForPackage returns null when the package is not installed, and a null Intent
     * is replaced by a blank one so the fields can still be attached.
     */
    private static final Intent putMposRequestExtras(MPOSIntegrationRequestVO posRequestVO, Intent intent)
    {
        if (intent == null)
        {
            intent = new Intent();
        }

        // Third Party Request
        intent.putExtra(getInstance().encryptValue("thirdPartyRequest"), getInstance().encryptValue("TRUE"));

        // Request
        intent.putExtra(getInstance().encryptValue("url"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getReturnUrl())));
        // Text fields go through encryptValue and then nullToEmpty. A missing field therefore
        // arrives as an empty extra, which the receiver decrypts to null.
        intent.putExtra(getInstance().encryptValue("id"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getDeveloperId())));
        intent.putExtra(getInstance().encryptValue("status_url"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getStatusUrl())));
        intent.putExtra(getInstance().encryptValue("currency"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getCurrency())));
        intent.putExtra(getInstance().encryptValue("amount"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getAmount())));
        intent.putExtra(getInstance().encryptValue("cust_email"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getCustomerEmail())));
        intent.putExtra(getInstance().encryptValue("cust_mobile"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getCustomerMobileNo())));
        intent.putExtra(getInstance().encryptValue("return_intent_name"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getReturnIntentName())));
        intent.putExtra(getInstance().encryptValue("auth_token"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getAuthToken())));
        intent.putExtra(getInstance().encryptValue("transaction_token"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getTransactionToken())));
        intent.putExtra(getInstance().encryptValue("third_party_user_id"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getThirdPartyUserID())));
        // Enums and the value separator travel as String.valueOf text, so a null one is sent as
        // the text null. The parser treats the text null as absent: for action_type that gives
        // ActionTypeUndefined, and for value_separator it gives |.
        intent.putExtra(getInstance().encryptValue("action_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(posRequestVO.getActionType()))));
        intent.putExtra(getInstance().encryptValue("integration_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(posRequestVO.getIntegrationType()))));
        intent.putExtra(getInstance().encryptValue("value_separator"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(posRequestVO.getValueSeparator()))));
        intent.putExtra(getInstance().encryptValue("transaction_unique_id"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getTransactionUniqueID())));
        intent.putExtra(getInstance().encryptValue("transaction_reader_sn"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getTransactionReaderSN())));
        intent.putExtra(getInstance().encryptValue("uuid"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getUuid())));
        intent.putExtra(getInstance().encryptValue("reference_no"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getReferenceNo())));
        intent.putExtra(getInstance().encryptValue("qr_id"), getInstance().nullToEmpty(getInstance().encryptValue(posRequestVO.getQrID())));

        // Add atribute to intent - Recurring
        if (posRequestVO.getThirdPartyRecurringPaymentVO() != null)
        {
            // The recurring payment object is sent as Gson JSON, encrypted once, and only when
            // present. The bundle parser rebuilds it with gson.fromJson after bundleToMap has
            // decrypted it.
            String jsonThirdPartyRecurringPaymentVO = gson.toJson(posRequestVO.getThirdPartyRecurringPaymentVO());
            intent.putExtra(getInstance().encryptValue("recurring_payment_vo"), getInstance().nullToEmpty(getInstance().encryptValue(jsonThirdPartyRecurringPaymentVO)));
        }

        /* Begin: CUSTOM FIELD */
        String strToHash = null;
        // Uses the same custom field format as the response side: key:value pairs joined by |,
        // encrypted once, and left out entirely when the map is empty.
        if (posRequestVO.getCustomField() != null && posRequestVO.getCustomField().size() > 0)
        {
            strToHash = getInstance().joinMap(posRequestVO.getCustomField(), ":", "|");

            String encryptStrToHash = getInstance().encryptValue(strToHash);

            intent.putExtra(getInstance().encryptValue("custom_field"), getInstance().nullToEmpty(encryptStrToHash));
        }
        /* End: CUSTOM FIELD */

        // Add atribute to intent
        if (posRequestVO.isMposAutoLogout())
        {
            // The three boolean flags are sent only when true, as the encrypted text TRUE. The
            // parser reads a missing extra as false.
            intent.putExtra(getInstance().encryptValue("mpos_auto_logout"), getInstance().encryptValue("TRUE"));
        }

        // Add atribute to intent - isHTTPS
        if (posRequestVO.isHTTPS())
        {
            intent.putExtra(getInstance().encryptValue("isHTTPS"), getInstance().encryptValue("TRUE"));
        }

        // Add atribute to intent - Void Payment
        if (posRequestVO.isThirdPartyVoidPayment())
        {
            intent.putExtra(getInstance().encryptValue("is_void_payment"), getInstance().encryptValue("TRUE"));
        }

        return intent;
    }

    /**
     * Wallet request fields use the same scheme of encrypted keys and values as
     * putMposRequestExtras. Merchant fields and three enums take the place of the customer, token
     * and item fields.
     */
    private static final Intent putWalletRequestExtras(WalletIntegrationRequestVO walletRequestVO, Intent intent)
    {
        if (intent == null)
        {
            intent = new Intent();
        }

        // Third Party Request
        intent.putExtra(getInstance().encryptValue("thirdPartyRequest"), getInstance().encryptValue("TRUE"));

        // Request
        intent.putExtra(getInstance().encryptValue("url"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getReturnUrl())));
        intent.putExtra(getInstance().encryptValue("id"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getDeveloperId())));
        intent.putExtra(getInstance().encryptValue("currency"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getCurrency())));
        intent.putExtra(getInstance().encryptValue("amount"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getAmount())));
        intent.putExtra(getInstance().encryptValue("return_intent_name"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getReturnIntentName())));
        intent.putExtra(getInstance().encryptValue("mid"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getMid())));
        intent.putExtra(getInstance().encryptValue("merchant_name"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getMerchantName())));
        intent.putExtra(getInstance().encryptValue("trace_no"), getInstance().nullToEmpty(getInstance().encryptValue(walletRequestVO.getTraceNo())));
        intent.putExtra(getInstance().encryptValue("action_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(walletRequestVO.getActionType()))));
        intent.putExtra(getInstance().encryptValue("channel_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(walletRequestVO.getChannelType()))));
        intent.putExtra(getInstance().encryptValue("profile_type"), getInstance().nullToEmpty(getInstance().encryptValue(String.valueOf(walletRequestVO.getProfileType()))));

        // Add atribute to intent - isHTTPS
        if (walletRequestVO.isHTTPS())
        {
            intent.putExtra(getInstance().encryptValue("isHTTPS"), getInstance().encryptValue("TRUE"));
        }

        return intent;
    }

    /**
     * Sends the items added through thirdPartyIntegrationRequestAddDescription as a JSON list and
     * sets is_array_of_objects to TRUE. Returns the twice-encrypted JSON, which launchMposRequest
     * logs, or null when there are no items.
     */
    private static final String putItemDescriptionArray(MPOSIntegrationRequestVO posRequestVO, Intent intent)
    {
        intent.putExtra(getInstance().encryptValue("is_array_of_objects"), getInstance().encryptValue("TRUE"));

        String strToHash = null;

        // The request stores a copy of the shared list, so the clear in launchMposRequest does not
        // empty the request's own list.
        posRequestVO.setItemDescriptionArray(new ArrayList<ThirdPartyDescriptionVO>(itemDescriptions));

        // requestMPOSIntegration calls this only when the shared list is not empty, so this branch
        // normally runs. The check still keeps dscp out when the copy is empty.
        if (posRequestVO.getItemDescriptionArray() != null && posRequestVO.getItemDescriptionArray().size() > 0)
        {
            // Generating JSON String
            ThirdPartyDescriptionListVO thirdPartyDescriptionListVO = new ThirdPartyDescriptionListVO();
            thirdPartyDescriptionListVO.setArrThirdPartyDescriptionList(posRequestVO.getItemDescriptionArray());

            // The list is wrapped in ThirdPartyDescriptionListVO before it is serialised, and the
            // bundle parser decodes into the same wrapper type.
            String jsonThirdPartyDescriptionList = gson.toJson(thirdPartyDescriptionListVO);

            // Encrypt twice
            String encryptStrToHash = getInstance().encryptValue(getInstance().encryptValue(jsonThirdPartyDescriptionList));

            // Encrypted twice. bundleToMap removes the outer layer along with all the other
            // extras, and processRequestThirdPartyIntegration calls decryptValue once more on dscp
            // before parsing the JSON.
            intent.putExtra(getInstance().encryptValue("dscp"), getInstance().nullToEmpty(encryptStrToHash));
            strToHash = encryptStrToHash;
        }
        return strToHash;
    }

    /**
     * Sends the request's description map instead, as key:value pairs joined by |, encrypted once,
     * with is_array_of_objects set to FALSE. For a null or empty map, joinMap returns null,
     * encryptValue keeps it null and dscp goes out as an empty string.
     */
    private static final String putItemDescriptionMap(MPOSIntegrationRequestVO posRequestVO, Intent intent)
    {
        intent.putExtra(getInstance().encryptValue("is_array_of_objects"), getInstance().encryptValue("FALSE"));

        // Join description map into a single string
        String strToHash = getInstance().joinMap(posRequestVO.getItemDescriptionHashMap(), ":", "|");

        // Encrypt
        String encryptStrToHash = getInstance().encryptValue(strToHash);

        intent.putExtra(getInstance().encryptValue("dscp"), getInstance().nullToEmpty(encryptStrToHash));

        // Returns the encrypted text, not the plain join, and that is what gets logged.
        return encryptStrToHash;
    }

    /**
     * Decrypts the given value with the runtime key, trying base64 data first and falling back to hex data.
     */
    private String decryptValue(String encryptedValue)
    {
        String value = null;
        // Null or empty input returns null and leaves hexEncoding as it is.
        if (encryptedValue != null && encryptedValue.length() > 0)
        {
            // Base64 is tried only while hexEncoding is false. A non-empty result confirms Base64
            // and is returned at once.
            if (!hexEncoding)
            {
                value = CryptoUtil.AES.decrypt(CryptoUtil.AES.getRuntimeKeyDefault(), encryptedValue, CryptoUtil.EncodingMode.EncodingModeBase64KeyBase64Data);
                if (value != null && value.length() > 0)
                {
                    hexEncoding = false;
                    return value;
                }
            }

            // Reached when Base64 gave null or empty text, or when hex was already chosen.
            // hexEncoding becomes true even if this attempt also gives null, so later calls skip
            // Base64 until a request parser resets the flag.
            value = CryptoUtil.AES.decrypt(CryptoUtil.AES.getRuntimeKeyDefault(), encryptedValue, CryptoUtil.EncodingMode.EncodingModeBase64KeyHexData);
            hexEncoding = true;
        }

        return value;
    }

    private String encryptValue(String plainValue)
    {
        String value = null;
        // Null or empty input returns null, and callers turn that into an empty extra with
        // nullToEmpty.
        if (plainValue != null && plainValue.length() > 0)
        {
            // The data encoding follows the last decryption. Extra keys rebuilt for removal and
            // reply extras therefore use the encoding that the incoming extras were decrypted
            // with.
            if (hexEncoding)
            {
                value = CryptoUtil.AES.encrypt(CryptoUtil.AES.getRuntimeKeyDefault(), plainValue, CryptoUtil.EncodingMode.EncodingModeBase64KeyHexData);
            }
            else
            {
                value = CryptoUtil.AES.encrypt(CryptoUtil.AES.getRuntimeKeyDefault(), plainValue, CryptoUtil.EncodingMode.EncodingModeBase64KeyBase64Data);
            }
        }

        return value;
    }

    // ==================================================================================================================
    //                                                                EXTERNAL PUBLIC API
    // ==================================================================================================================

    // <----------------------------------------------------------- MPOS Integration Request ----------------------------------------------------------->

    /**
     * Processes request received from 3rd party app.
     *
     * @param activity Activity reference
     */
    public static final MPOSIntegrationRequestVO processRequestThirdPartyIntegration(Activity activity)
    {
        // Parses an MPOS request from the Activity's Intent, preferring URI data over extras.
        // Returns null when neither holds a request, including for a null Activity. hexEncoding is
        // reset first so that each new request tries Base64 again instead of inheriting an earlier
        // request's encoding.
        hexEncoding = false;

        MPOSIntegrationRequestVO thirdPartyRequest = null;
        String strToHash = null;

        if (activity != null)
        {
            Uri intentData = activity.getIntent().getData();
            if (intentData != null)
            {
                String scheme = intentData.getScheme();
                String host = intentData.getHost();
                // getEncodedQuery keeps percent escapes, so the split on & and = happens before
                // any decoding. An encoded & inside a value therefore does not split it.
                String query = intentData.getEncodedQuery();

                String[] arrQuery = null;
                if (query != null && query.length() > 0)
                {
                    arrQuery = query.split("&");
                }

                LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
                if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                {
                    ThirdPartyIntegrationAPI.getLogger().info("Uri String :: " + intentData.toString());
                    ThirdPartyIntegrationAPI.getLogger().info("Scheme :: " + scheme);
                    ThirdPartyIntegrationAPI.getLogger().info("Host :: " + host);
                }

                if (arrQuery != null)
                {
                    for (String token : arrQuery)
                    {
                        // Each token splits on its first = only, so a value may itself contain =.
                        // A token without =, or with an empty value, maps its key to null, and a
                        // repeated key keeps its last value.
                        String[] paramItem = token.split("=", 2);
                        if (paramItem.length > 1 && paramItem[1].length() > 0)
                        {
                            paramMap.put(Uri.decode(paramItem[0]), Uri.decode(paramItem[1]));
                        }
                        else
                        {
                            paramMap.put(Uri.decode(paramItem[0]), null);
                        }
                    }
                }

                // A URI with no query produces an empty map, so the result is null and uriMode is
                // left unchanged.
                if (!paramMap.isEmpty())
                {
                    // Third Party Request Object
                    thirdPartyRequest = new MPOSIntegrationRequestVO();

                    // Request
                    String amount = paramMap.get("amount");
                    if (amount != null && !amount.isEmpty())
                    {
                        // Converts the amount to minor units: commas are removed, the number is
                        // multiplied by 100 and rounded to a whole number. Example: 1,234.50 gives
                        // 123450, and 0.29, which is 28.999999999999996 after the multiplication,
                        // gives 29. Text that Double.valueOf cannot read throws
                        // NumberFormatException out of this method.
                        amount = String.format(Locale.ENGLISH, "%.0f", (Double.valueOf(amount.replace(",", ""))) * 100);

                        if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                            ThirdPartyIntegrationAPI.getLogger().info("Amount from " + paramMap.get("amount") + " convert to : " + amount);
                    }

                    thirdPartyRequest.setAmount(amount);
                    // URI parameters are copied as plain text, whereas extras are decrypted first.
                    // status_url and return_intent_name are read only on the extras path.
                    thirdPartyRequest.setCurrency(paramMap.get("currency"));
                    thirdPartyRequest.setReturnUrl(paramMap.get("url"));
                    thirdPartyRequest.setDeveloperId(paramMap.get("id"));
                    thirdPartyRequest.setCustomerEmail(paramMap.get("cust_email"));
                    thirdPartyRequest.setCustomerMobileNo(paramMap.get("cust_mobile"));
                    thirdPartyRequest.setAuthToken(paramMap.get("auth_token"));
                    thirdPartyRequest.setTransactionToken(paramMap.get("transaction_token"));
                    thirdPartyRequest.setThirdPartyUserID(paramMap.get("third_party_user_id"));
                    thirdPartyRequest.setTransactionUniqueID(paramMap.get("transaction_unique_id"));
                    thirdPartyRequest.setTransactionReaderSN(paramMap.get("transaction_reader_sn"));
                    thirdPartyRequest.setUuid(paramMap.get("uuid"));
                    thirdPartyRequest.setReferenceNo(paramMap.get("reference_no"));
                    thirdPartyRequest.setQrID(paramMap.get("qr_id"));

                    // Recurring
                    String thirdPartyRecurringPaymentVORaw = paramMap.get("recurring_payment_vo");
                    // Malformed JSON in recurring_payment_vo makes Gson throw JsonSyntaxException.
                    // The exception is not caught here and reaches the caller.
                    if (thirdPartyRecurringPaymentVORaw != null)
                    {
                        thirdPartyRequest.setThirdPartyRecurringPaymentVO(gson.fromJson(thirdPartyRecurringPaymentVORaw, ThirdPartyRecurringPaymentVO.class));
                    }

                    // Action Type
                    String strActionType = paramMap.get("action_type");

                    try
                    {
                        // A missing or empty value, or the text null, gives ActionTypeUndefined
                        // with no error. Enum.valueOf is case-sensitive and needs the exact
                        // constant name, so any other text lands in the catch, which also sets
                        // error code 9805.
                        if (strActionType == null || strActionType.length() <= 0 || strActionType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                        }
                        else
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.valueOf(strActionType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                        thirdPartyRequest.setErrorCode("9805");
                    }

                    // Integration Type
                    if (thirdPartyRequest.getActionType() == ThirdPartyEnum.ActionType.ActionTypeUndefined)
                    {
                        // Without an action type the integration is normal, and integration_type
                        // is not read at all.
                        thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeNormal);
                    }
                    else
                    {
                        String strIntType = paramMap.get("integration_type");
                        // When an action type is set, a missing integration_type or the text null
                        // defaults to SSO. An unrecognised name also falls back to SSO, and no
                        // error code is set.
                        if (strIntType == null || strIntType.length() <= 0 || strIntType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeSSO);
                        }
                        else
                        {
                            try
                            {
                                thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.valueOf(strIntType));
                            } catch (IllegalArgumentException e)
                            {
                                thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeSSO);
                            }
                        }
                    }

                    // Auto Logout
                    thirdPartyRequest.setMposAutoLogout(paramMap.get("mpos_auto_logout") != null && (paramMap.get("mpos_auto_logout").equalsIgnoreCase("TRUE")));

                    // isHTTPS
                    if (paramMap.get("isHTTPS") != null && (paramMap.get("isHTTPS").equalsIgnoreCase("TRUE")))
                    {
                        // This static flag stays set for every later URI response. An absent
                        // isHTTPS leaves it as it was.
                        useHttps = true;
                    }

                    // Third Party Void Payment
                    thirdPartyRequest.setThirdPartyVoidPayment(paramMap.get("is_void_payment") != null && (paramMap.get("is_void_payment").equalsIgnoreCase("TRUE")));

                    // Item Description
                    if (paramMap.get("is_array_of_objects") != null && (paramMap.get("is_array_of_objects").equalsIgnoreCase("TRUE")))
                    {
                        // On the URI path dscp is plain JSON, not encrypted, and is parsed
                        // straight into the wrapper type. Gson returns null for a null string,
                        // which leaves the item array null.
                        strToHash = paramMap.get("dscp");

                        ThirdPartyDescriptionListVO thirdPartyDescriptionListVO = gson.fromJson(strToHash, ThirdPartyDescriptionListVO.class);
                        // removeAll with a singleton null drops every null element, such as the
                        // ones Gson produces for JSON null entries.
                        if (thirdPartyDescriptionListVO != null && thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList() != null)
                            thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList().removeAll(Collections.singleton(null));
                        thirdPartyRequest.setItemDescriptionArray(thirdPartyDescriptionListVO != null ? thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList() : null);
                    }
                    else
                    {
                        strToHash = paramMap.get("dscp");
                        // Unless is_array_of_objects is TRUE, dscp is read as key:value pairs
                        // split on | by splitToMap. An absent dscp gives null.
                        thirdPartyRequest.setItemDescriptionHashMap(getInstance().splitToMap(strToHash, ":", "\\|"));
                    }

                    // Value Separator
                    String strValueSeparator = paramMap.get("value_separator");
                    // A missing or empty separator, or the text null, falls back to |.
                    if (strValueSeparator == null || strValueSeparator.length() <= 0 || "null".equalsIgnoreCase(strValueSeparator))
                    {
                        strValueSeparator = "|";
                    }
                    thirdPartyRequest.setValueSeparator(strValueSeparator);

                    // The hash is checked against the decoded URI text, not against paramMap. The
                    // scheme and host are stripped, the text is percent-decoded, and then only the
                    // parameters between url and hash are kept.
                    String strUrl = intentData.toString();

                    if (scheme != null)
                    {
                        if (scheme.length() > 0)
                        {
                            strUrl = strUrl.replace(scheme + "://", "");
                        }
                    }

                    if (host != null)
                    {
                        if (host.length() > 0)
                        {
                            // When the URI has a path, host? does not occur, so the host and path
                            // stay in front of the query. The search for url further down skips
                            // past them.
                            strUrl = strUrl.replace(host + "?", "");
                        }
                    }

                    try
                    {
                        // URLDecoder also turns + into a space, so the hashed text is the fully
                        // decoded form of the parameters.
                        strUrl = URLDecoder.decode(strUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e)
                    {
                    }

                    // A missing or empty hash parameter sets error 9806, the same as a mismatch.
                    // Either way the request object is still returned, with the error code set.
                    String sdkHash = paramMap.get("hash");
                    if (sdkHash != null && sdkHash.length() > 0)
                    {
                        // Example: url=r&amount=1&hash=x gives sub amount=1&hash=x and last
                        // amount=1, so the digest input is the fixed prefix followed by amount=1.
                        // Parameters before url are not covered, and when hash is not last, only
                        // the text after it is hashed.
                        String sub = getInstance().extractQueryTail(strUrl, "url");
                        String last = getInstance().extractQueryTail(sub, "hash");

                        String hashHandler = "PASSPHRASE_PLACEHOLDER" + last;
                        String tmpStr = HashUtil.sha256(HexUtil.fromString(hashHandler));

                        // The comparison ignores letter case in either digest.
                        boolean isHashCorrect = sdkHash.equalsIgnoreCase(tmpStr);

                        ThirdPartyIntegrationAPI.getLogger().info("3rdPartyHash = " + sdkHash + ", CompareHash = " + tmpStr);

                        if (!isHashCorrect)
                        {
                            thirdPartyRequest.setErrorCode("9806");
                        }
                    }
                    else
                    {
                        thirdPartyRequest.setErrorCode("9806");
                    }

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + intentData.toString());
                        String requestVO = thirdPartyRequest.getReferenceNo() + " | " +
                                thirdPartyRequest.getUuid() + " | ";

                        String paymentAPIInfo = thirdPartyRequest.getAmount() + " | " +
                                thirdPartyRequest.getCurrency() + " | " +
                                thirdPartyRequest.getReturnUrl() + " | " +
                                thirdPartyRequest.getDeveloperId() + " | ";

                        String sdkAPIInfo = thirdPartyRequest.getCustomerEmail() + " | " +
                                thirdPartyRequest.getCustomerMobileNo() + " | " +
                                thirdPartyRequest.getThirdPartyUserID() + " | " +
                                thirdPartyRequest.getTransactionUniqueID() + " | " +
                                thirdPartyRequest.getTransactionReaderSN() + " | " +
                                thirdPartyRequest.isMposAutoLogout() + " | " +
                                thirdPartyRequest.isThirdPartyVoidPayment() + " | " +
                                thirdPartyRequest.getActionType() + " | " +
                                thirdPartyRequest.getIntegrationType() + " | " +
                                thirdPartyRequest.getQrID() + " | " +
                                strToHash;

                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Data : " + (activity.getIntent().getData() == null ? "EMPTY" : "VALID"));
                    }

                    // Clearing the data stops a later call on this same Intent from reading the
                    // URI again; such a call takes the extras branch instead.
                    activity.getIntent().setData(null);

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Data (After Remove) : " + (activity.getIntent().getData() == null ? "EMPTY" : "VALID"));
                    }

                    // Set only after a non-empty query has been parsed, so
                    // responseThirdPartyIntegration replies by URI.
                    uriMode = true;
                }
            }
            else
            {
                Bundle bundle = activity.getIntent().getExtras();

                LinkedHashMap<String, String> paramMap = null;
                // Extras are decrypted only when the Bundle's text form contains signatureMarker
                // in any letter case. Otherwise paramMap stays null and the method returns null.
                if (bundle != null && bundle.toString().toLowerCase().contains(signatureMarker.toLowerCase()))
                {
                    paramMap = getInstance().bundleToMap(bundle);
                }

                // The decrypted key thirdPartyRequest must be present, but its value is not
                // checked.
                if (paramMap != null && (paramMap.get("thirdPartyRequest") != null))
                {
                    thirdPartyRequest = new MPOSIntegrationRequestVO();
                    // uriMode is cleared before parsing, so a later responseThirdPartyIntegration
                    // replies with encrypted extras.
                    uriMode = false;

                    // Request
                    String amount = paramMap.get("amount");
                    if (amount != null && !amount.isEmpty())
                    {
                        // Same conversion to minor units as on the URI branch: 12.5 becomes 1250.
                        amount = String.format(Locale.ENGLISH, "%.0f", (Double.valueOf(amount.replace(",", ""))) * 100);

                        if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                            ThirdPartyIntegrationAPI.getLogger().info("Amount from " + paramMap.get("amount") + " convert to : " + amount);
                    }

                    thirdPartyRequest.setAmount(amount);
                    thirdPartyRequest.setCurrency(paramMap.get("currency"));
                    thirdPartyRequest.setReturnUrl(paramMap.get("url"));
                    thirdPartyRequest.setStatusUrl(paramMap.get("status_url"));
                    thirdPartyRequest.setDeveloperId(paramMap.get("id"));
                    thirdPartyRequest.setCustomerEmail(paramMap.get("cust_email"));
                    thirdPartyRequest.setCustomerMobileNo(paramMap.get("cust_mobile"));
                    thirdPartyRequest.setReturnIntentName(paramMap.get("return_intent_name"));
                    thirdPartyRequest.setAuthToken(paramMap.get("auth_token"));
                    thirdPartyRequest.setTransactionToken(paramMap.get("transaction_token"));
                    thirdPartyRequest.setThirdPartyUserID(paramMap.get("third_party_user_id"));
                    thirdPartyRequest.setTransactionUniqueID(paramMap.get("transaction_unique_id"));
                    thirdPartyRequest.setTransactionReaderSN(paramMap.get("transaction_reader_sn"));
                    thirdPartyRequest.setUuid(paramMap.get("uuid"));
                    thirdPartyRequest.setReferenceNo(paramMap.get("reference_no"));
                    thirdPartyRequest.setQrID(paramMap.get("qr_id"));

                    // Recurring
                    String thirdPartyRecurringPaymentVORaw = paramMap.get("recurring_payment_vo");
                    if (thirdPartyRecurringPaymentVORaw != null)
                    {
                        thirdPartyRequest.setThirdPartyRecurringPaymentVO(gson.fromJson(thirdPartyRecurringPaymentVORaw, ThirdPartyRecurringPaymentVO.class));
                    }

                    /* Begin: CUSTOM FIELD */
                    strToHash = paramMap.get("custom_field");
                    // bundleToMap has already decrypted custom_field. Splitting it on : and |
                    // gives null when it is absent or empty.
                    thirdPartyRequest.setCustomField(getInstance().splitToMap(strToHash, ":", "\\|"));
                    /* End: CUSTOM FIELD */

                    // Action Type
                    String strActionType = paramMap.get("action_type");

                    try
                    {
                        if (strActionType == null || strActionType.length() <= 0 || strActionType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                        }
                        else
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.valueOf(strActionType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                        // Error code 9805 is set for an action_type that is present but not a
                        // known constant name. Parsing continues with ActionTypeUndefined.
                        thirdPartyRequest.setErrorCode("9805");
                    }

                    // Integration Type
                    if (thirdPartyRequest.getActionType() == ThirdPartyEnum.ActionType.ActionTypeUndefined)
                    {
                        thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeNormal);
                    }
                    else
                    {
                        // The integration type chosen here also drives auto logout below. Auto
                        // logout is true when mpos_auto_logout is TRUE, or when a third-party user
                        // ID is present and the type is SSO. Example: an action type set,
                        // integration_type absent and third_party_user_id present give SSO and
                        // auto logout true.
                        String strIntType = paramMap.get("integration_type");
                        if (strIntType == null || strIntType.length() <= 0 || strIntType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeSSO);
                        }
                        else
                        {
                            try
                            {
                                thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.valueOf(strIntType));
                            } catch (IllegalArgumentException e)
                            {
                                thirdPartyRequest.setIntegrationType(ThirdPartyEnum.IntegrationType.IntegrationTypeSSO);
                            }
                        }
                    }

                    // Auto Logout
                    thirdPartyRequest.setMposAutoLogout((paramMap.get("mpos_auto_logout") != null && (paramMap.get("mpos_auto_logout").equalsIgnoreCase("TRUE"))) || thirdPartyRequest.getThirdPartyUserID() != null && (thirdPartyRequest.getIntegrationType() == ThirdPartyEnum.IntegrationType.IntegrationTypeSSO));

                    // Third Party Void Payment
                    if (paramMap.get("is_void_payment") != null && (paramMap.get("is_void_payment").equalsIgnoreCase("TRUE")))
                    {
                        // Only the text TRUE, in any letter case, enables void payment. Anything
                        // else, including absence, gives false.
                        thirdPartyRequest.setThirdPartyVoidPayment(true);
                    }
                    else
                    {
                        thirdPartyRequest.setThirdPartyVoidPayment(false);
                    }

                    ThirdPartyIntegrationAPI.getLogger().info("THIRD_PARTY_REQUEST_VO_KEY_IS_DESCRIPTION_ARRAY_OF_OBJECTS : " + paramMap.get("is_array_of_objects"));

                    // Item Description
                    if (paramMap.get("is_array_of_objects") != null && (paramMap.get("is_array_of_objects").equalsIgnoreCase("TRUE")))
                    {
                        strToHash = paramMap.get("dscp");
                        // The sender encrypted dscp twice. bundleToMap already removed one layer,
                        // and this call removes the second before the JSON is parsed. If the inner
                        // layer does not decrypt, strToHash becomes null and so does the item
                        // array.
                        strToHash = getInstance().decryptValue(strToHash);

                        ThirdPartyDescriptionListVO thirdPartyDescriptionListVO = gson.fromJson(strToHash, ThirdPartyDescriptionListVO.class);
                        if (thirdPartyDescriptionListVO != null && thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList() != null)
                            thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList().removeAll(Collections.singleton(null));

                        thirdPartyRequest.setItemDescriptionArray(thirdPartyDescriptionListVO != null ? thirdPartyDescriptionListVO.getArrThirdPartyDescriptionList() : null);
                    }
                    else
                    {
                        strToHash = paramMap.get("dscp");
                        // In map form dscp was encrypted only once, so the value from bundleToMap
                        // is already the plain key:value text.
                        thirdPartyRequest.setItemDescriptionHashMap(getInstance().splitToMap(strToHash, ":", "\\|"));
                    }

                    // Value Separator
                    String strValueSeparator = paramMap.get("value_separator");
                    if (strValueSeparator == null || strValueSeparator.length() <= 0 || "null".equalsIgnoreCase(strValueSeparator))
                    {
                        strValueSeparator = "|";
                    }
                    thirdPartyRequest.setValueSeparator(strValueSeparator);

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        // Logs the raw Bundle, whose keys and values are still encrypted.
                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + bundle.toString());
                        String requestVO = thirdPartyRequest.getReferenceNo() + " | " +
                                thirdPartyRequest.getUuid() + " | ";

                        String paymentAPIInfo = thirdPartyRequest.getAmount() + " | " +
                                thirdPartyRequest.getCurrency() + " | ";

                        String sdkAPIInfo = thirdPartyRequest.getReturnUrl() + " | " +
                                thirdPartyRequest.getStatusUrl() + " | " +
                                thirdPartyRequest.getDeveloperId() + " | " +
                                thirdPartyRequest.getCustomerEmail() + " | " +
                                thirdPartyRequest.getCustomerMobileNo() + " | " +
                                thirdPartyRequest.isMposAutoLogout() + " | " +
                                strToHash + " | " +
                                thirdPartyRequest.getThirdPartyUserID() + " | " +
                                thirdPartyRequest.isThirdPartyVoidPayment() + " | " +
                                thirdPartyRequest.getActionType() + " | " +
                                thirdPartyRequest.getIntegrationType() + " | " +
                                thirdPartyRequest.getQrID() + " | " +
                                thirdPartyRequest.getValueSeparator();

                        ThirdPartyIntegrationAPI.getLogger().info("Decrypted Request: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Extras : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }

                    // Remove All extras
                    activity.getIntent().removeExtra(getInstance().encryptValue("thirdPartyRequest"));
                    // Each extra is removed under encryptValue of its plain name, using the
                    // encoding settled during decryption above. Removing the extras keeps the same
                    // Intent from yielding this request again on a later call.
                    activity.getIntent().removeExtra(getInstance().encryptValue("amount"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("currency"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("url"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("status_url"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("cust_email"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("cust_mobile"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("dscp"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("return_intent_name"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("auth_token"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_token"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("mpos_auto_logout"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("is_array_of_objects"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("third_party_user_id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("action_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("integration_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_unique_id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_reader_sn"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("is_void_payment"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("uuid"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("custom_field"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("reference_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("qr_id"));

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Extras (After Remove) : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }
                }
            }
        }
        return thirdPartyRequest;
    }

    /**
     * Processes request received from 3rd party app.
     *
     * @param activity Activity reference
     */
    public static final WalletIntegrationRequestVO processRequestThirdPartyWalletIntegration(Activity activity)
    {
        // Parses a wallet request the same way as processRequestThirdPartyIntegration: URI data
        // first, then extras gated by signatureMarker and the thirdPartyRequest key.
        // ThirdPartyIntegrationAPI.init receives the Activity before the null check below, and
        // hexEncoding is reset so Base64 is tried first again.
        ThirdPartyIntegrationAPI.init(activity);
        hexEncoding = false;

        WalletIntegrationRequestVO thirdPartyRequest = null;

        if (activity != null)
        {
            Uri intentData = activity.getIntent().getData();
            if (intentData != null)
            {
                String scheme = intentData.getScheme();
                String host = intentData.getHost();
                String query = intentData.getEncodedQuery();

                String[] arrQuery = null;
                if (query != null && query.length() > 0)
                {
                    arrQuery = query.split("&");
                }

                LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
                if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                {
                    ThirdPartyIntegrationAPI.getLogger().info("Uri String :: " + intentData.toString());
                    ThirdPartyIntegrationAPI.getLogger().info("Scheme :: " + scheme);
                    ThirdPartyIntegrationAPI.getLogger().info("Host :: " + host);
                }

                if (arrQuery != null)
                {
                    for (String token : arrQuery)
                    {
                        String[] paramItem = token.split("=", 2);
                        // Uses the same token rules as the MPOS parser: each token splits on its
                        // first =, empty or missing values map to null, and later duplicates win.
                        if (paramItem.length > 1 && paramItem[1].length() > 0)
                        {
                            paramMap.put(Uri.decode(paramItem[0]), Uri.decode(paramItem[1]));
                        }
                        else
                        {
                            paramMap.put(Uri.decode(paramItem[0]), null);
                        }
                    }
                }

                if (!paramMap.isEmpty())
                {
                    // Third Party Request Object
                    thirdPartyRequest = new WalletIntegrationRequestVO();

                    // Request
                    thirdPartyRequest.setAmount(paramMap.get("amount"));
                    // The amount set just above is stored as received, with no conversion to minor
                    // units, on both wallet paths.
                    thirdPartyRequest.setCurrency(paramMap.get("currency"));
                    thirdPartyRequest.setReturnUrl(paramMap.get("url"));
                    thirdPartyRequest.setDeveloperId(paramMap.get("id"));
                    thirdPartyRequest.setMid(paramMap.get("mid"));
                    thirdPartyRequest.setMerchantName(paramMap.get("merchant_name"));
                    thirdPartyRequest.setTraceNo(paramMap.get("trace_no"));

                    // Action Type
                    String strActionType = paramMap.get("action_type");

                    try
                    {
                        // The wallet action type defaults to ActionTypeSpending when it is
                        // missing, when it is the text null, when the name is unknown and when
                        // ActionTypeUndefined is given explicitly. Unlike the MPOS parser, no
                        // error code is set.
                        if (strActionType == null || strActionType.length() <= 0 || strActionType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                        }
                        else
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.valueOf(strActionType));

                            if (thirdPartyRequest.getActionType() == ThirdPartyEnum.WalletActionType.ActionTypeUndefined)
                            {
                                thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                            }
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                    }

                    // Channel Type
                    String strChannelType = paramMap.get("channel_type");

                    try
                    {
                        if (strChannelType == null || strChannelType.length() <= 0 || strChannelType.equalsIgnoreCase("null"))
                        {
                            // The channel type falls back to ChannelTypeInAppPurchase when the
                            // text is missing, the text null, or not a known name.
                            thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase);
                        }
                        else
                        {
                            thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.valueOf(strChannelType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase);
                    }

                    // Profile Type
                    String strProfileType = paramMap.get("profile_type");

                    try
                    {
                        if (strProfileType == null || strProfileType.length() <= 0 || strProfileType.equalsIgnoreCase("null"))
                        {
                            // The profile type falls back to ProfileTypePersonal under the same
                            // conditions.
                            thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.ProfileTypePersonal);
                        }
                        else
                        {
                            thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.valueOf(strProfileType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.ProfileTypePersonal);
                    }

                    // isHTTPS
                    if (paramMap.get("isHTTPS") != null && (paramMap.get("isHTTPS").equalsIgnoreCase("TRUE")))
                    {
                        // This is the same shared static flag as in the MPOS parser, and here it
                        // only ever moves to true.
                        useHttps = true;
                    }

                    String strUrl = intentData.toString();

                    if (scheme != null)
                    {
                        if (scheme.length() > 0)
                        {
                            strUrl = strUrl.replace(scheme + "://", "");
                        }
                    }

                    if (host != null)
                    {
                        if (host.length() > 0)
                        {
                            strUrl = strUrl.replace(host + "?", "");
                        }
                    }

                    try
                    {
                        strUrl = URLDecoder.decode(strUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e)
                    {
                    }

                    String sdkHash = paramMap.get("hash");
                    if (sdkHash != null && sdkHash.length() > 0)
                    {
                        // The hash input is built exactly as on the MPOS URI path: the parameters
                        // after url up to hash, placed behind the fixed prefix.
                        String sub = getInstance().extractQueryTail(strUrl, "url");
                        String last = getInstance().extractQueryTail(sub, "hash");

                        String hashHandler = "PASSPHRASE_PLACEHOLDER" + last;
                        String tmpStr = HashUtil.sha256(HexUtil.fromString(hashHandler));

                        boolean isHashCorrect = sdkHash.equalsIgnoreCase(tmpStr);

                        ThirdPartyIntegrationAPI.getLogger().info("3rdPartyHash = " + sdkHash + ", CompareHash = " + tmpStr);

                        if (!isHashCorrect)
                        {
                            thirdPartyRequest.setErrorCode("9806");
                        }
                    }
                    else
                    {
                        // A missing hash and a mismatched hash both give error 9806, and the
                        // request is still returned.
                        thirdPartyRequest.setErrorCode("9806");
                    }

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + intentData.toString());
                        String requestVO = thirdPartyRequest.getReturnUrl() + " | " +
                                thirdPartyRequest.getDeveloperId() + " | ";

                        String paymentAPIInfo = thirdPartyRequest.getAmount() + " | " +
                                thirdPartyRequest.getCurrency() + " | " +
                                thirdPartyRequest.getMid() + " | " +
                                thirdPartyRequest.getMerchantName() + " | " +
                                thirdPartyRequest.getTraceNo() + " | " +
                                thirdPartyRequest.getActionType() + " | " +
                                thirdPartyRequest.getChannelType() + " | " +
                                thirdPartyRequest.getProfileType() + " | ";

                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + requestVO + paymentAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Data : " + (activity.getIntent().getData() == null ? "EMPTY" : "VALID"));
                    }

                    // The URI is cleared and uriMode is set, so the wallet reply from
                    // responseThirdPartyIntegration also goes back as a URI.
                    activity.getIntent().setData(null);

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("MPOS App Intent Data (After Remove) : " + (activity.getIntent().getData() == null ? "EMPTY" : "VALID"));
                    }

                    uriMode = true;
                }
            }
            else
            {
                Bundle bundle = activity.getIntent().getExtras();

                LinkedHashMap<String, String> paramMap = null;
                // Uses the same gate as the MPOS parser: without the marker text in the Bundle's
                // string form, nothing is decrypted and null is returned.
                if (bundle != null && bundle.toString().toLowerCase().contains(signatureMarker.toLowerCase()))
                {
                    paramMap = getInstance().bundleToMap(bundle);
                }

                if (paramMap != null && (paramMap.get("thirdPartyRequest") != null))
                {
                    thirdPartyRequest = new WalletIntegrationRequestVO();
                    // An extras request switches later replies to encrypted extras.
                    uriMode = false;

                    // Request
                    thirdPartyRequest.setReturnUrl(paramMap.get("url"));
                    thirdPartyRequest.setDeveloperId(paramMap.get("id"));
                    thirdPartyRequest.setReturnIntentName(paramMap.get("return_intent_name"));
                    thirdPartyRequest.setCurrency(paramMap.get("currency"));
                    // The amount is kept as decrypted, with no conversion to minor units.
                    thirdPartyRequest.setAmount(paramMap.get("amount"));
                    thirdPartyRequest.setMid(paramMap.get("mid"));
                    thirdPartyRequest.setMerchantName(paramMap.get("merchant_name"));
                    thirdPartyRequest.setTraceNo(paramMap.get("trace_no"));

                    // Action Type
                    String strActionType = paramMap.get("action_type");

                    try
                    {
                        if (strActionType == null || strActionType.length() <= 0 || strActionType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                        }
                        else
                        {
                            thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.valueOf(strActionType));

                            if (thirdPartyRequest.getActionType() == ThirdPartyEnum.WalletActionType.ActionTypeUndefined)
                            {
                                thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                            }
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setActionType(ThirdPartyEnum.WalletActionType.ActionTypeSpending);
                    }

                    // Channel Type
                    String strChannelType = paramMap.get("channel_type");

                    try
                    {
                        if (strChannelType == null || strChannelType.length() <= 0 || strChannelType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase);
                        }
                        else
                        {
                            thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.valueOf(strChannelType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setChannelType(ThirdPartyEnum.WalletChannelType.ChannelTypeInAppPurchase);
                    }

                    // Profile Type
                    String strProfileType = paramMap.get("profile_type");

                    try
                    {
                        if (strProfileType == null || strProfileType.length() <= 0 || strProfileType.equalsIgnoreCase("null"))
                        {
                            thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.ProfileTypePersonal);
                        }
                        else
                        {
                            thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.valueOf(strProfileType));
                        }
                    } catch (IllegalArgumentException e)
                    {
                        thirdPartyRequest.setProfileType(ThirdPartyEnum.WalletProfileType.ProfileTypePersonal);
                    }

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Request: " + bundle.toString());
                        String requestVO = thirdPartyRequest.getReturnUrl() + " | " +
                                thirdPartyRequest.getReturnIntentName() + " | " +
                                thirdPartyRequest.getDeveloperId() + " | ";

                        String paymentAPIInfo = thirdPartyRequest.getCurrency() + " | " +
                                thirdPartyRequest.getAmount() + " | " +
                                thirdPartyRequest.getMid() + " | " +
                                thirdPartyRequest.getMerchantName() + " | " +
                                thirdPartyRequest.getTraceNo() + " | " +
                                thirdPartyRequest.getActionType() + " | " +
                                thirdPartyRequest.getChannelType() + " | " +
                                thirdPartyRequest.getProfileType() + " | ";

                        ThirdPartyIntegrationAPI.getLogger().info("Decrypted Request: " + requestVO + paymentAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("Wallet App Intent Extras : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }

                    // Remove All extras
                    activity.getIntent().removeExtra(getInstance().encryptValue("thirdPartyRequest"));
                    // Removal uses the encrypted plain names under the current hexEncoding, as in
                    // the MPOS parser, so the same Intent does not yield this request twice.
                    activity.getIntent().removeExtra(getInstance().encryptValue("url"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("return_intent_name"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("currency"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("amount"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("mid"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("merchant_name"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("trace_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("action_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("channel_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("profile_type"));

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Wallet App Intent Extras (After Remove) : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }
                }
            }
        }
        return thirdPartyRequest;
    }

    // <----------------------------------------------------------- MPOS Integration Response ----------------------------------------------------------->

    /**
     * Processes response from MPOS App.
     * <p>
     * Retrieved parameters are encrypted. Decryption is needed to retrieve all data.
     *
     * @param activity Activity reference
     */
    public static final MPOSIntegrationResponseVO processResponseMPOSIntegration(Activity activity)
    {
        // Reads an MPOS result that arrived as encrypted extras. Returns null when the Activity or
        // its extras are null, or when no extra decrypts to the key thirdPartyResponse.
        MPOSIntegrationResponseVO posResponseVO = null;
        if (activity != null)
        {
            // retrieval intend data
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null)
            {
                // Unlike the request parsers, this method does not reset hexEncoding first, so
                // decryption starts from whatever encoding the last call settled on.
                LinkedHashMap<String, String> bundleMap = getInstance().bundleToMap(bundle);
                if ((bundleMap != null) && (bundleMap.get("thirdPartyResponse") != null))
                {
                    // Initialize posResponseVO object
                    posResponseVO = new MPOSIntegrationResponseVO();

                    // Apply attribute
                    posResponseVO.setStatusCode(bundleMap.get("status"));
                    posResponseVO.setStatusMessage(bundleMap.get("status_msg"));
                    posResponseVO.setApprovalCode(bundleMap.get("approval_code"));
                    posResponseVO.setTransactionID(bundleMap.get("trans_id"));
                    posResponseVO.setTraceNo(bundleMap.get("trace_no"));
                    posResponseVO.setCardNo(bundleMap.get("card_no"));
                    posResponseVO.setCardType(bundleMap.get("card_type"));
                    posResponseVO.setCardHolderName(bundleMap.get("card_holder"));
                    posResponseVO.setTransactionUniqueID(bundleMap.get("transaction_unique_id"));
                    posResponseVO.setTransactionReaderSN(bundleMap.get("transaction_reader_sn"));
                    posResponseVO.setUuid(bundleMap.get("uuid"));
                    posResponseVO.setReferenceNo(bundleMap.get("reference_no"));
                    posResponseVO.setQrID(bundleMap.get("qr_id"));

                    String strActionType = bundleMap.get("response_action_type");

                    // A missing or empty value, or the text null, gives ActionTypeUndefined. An
                    // unknown name also gives ActionTypeUndefined, and no error code is set on
                    // responses.
                    if (strActionType == null || strActionType.length() <= 0 || strActionType.equalsIgnoreCase("null"))
                    {
                        posResponseVO.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                    }
                    else
                    {
                        try
                        {
                            posResponseVO.setActionType(ThirdPartyEnum.ActionType.valueOf(strActionType));
                        } catch (IllegalArgumentException e)
                        {
                            posResponseVO.setActionType(ThirdPartyEnum.ActionType.ActionTypeUndefined);
                        }
                    }

                    /* Begin: CUSTOM FIELD */
                    String strToHash = bundleMap.get("custom_field");
                    // Custom fields come back as the key:value pairs joined with | by
                    // responseThirdPartyIntegration. The result is null when they were not sent.
                    posResponseVO.setCustomField(getInstance().splitToMap(strToHash, ":", "\\|"));

                    /* End: CUSTOM FIELD */

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Response: " + bundle.toString());
                        String requestVO = posResponseVO.getStatusCode() + " | " +
                                posResponseVO.getStatusMessage() + " | ";

                        String paymentAPIInfo = posResponseVO.getApprovalCode() + " | " +
                                posResponseVO.getTransactionID() + " | ";

                        String sdkAPIInfo = posResponseVO.getTraceNo() + " | " +
                                posResponseVO.getCardNo() + " | " +
                                posResponseVO.getCardType() + " | " +
                                posResponseVO.getCardHolderName() + " | " +
                                posResponseVO.getUuid() + " | " +
                                posResponseVO.getTransactionUniqueID() + " | " +
                                posResponseVO.getTransactionReaderSN() +
                                posResponseVO.getReferenceNo() + " | " +
                                posResponseVO.getQrID() + " | " +
                                posResponseVO.getActionType();

                        ThirdPartyIntegrationAPI.getLogger().info("Decrypted Response: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("3rd Party App Intent Extras : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }

                    // Removal uses encryptValue of each plain name under the current encoding, so
                    // a second call on the same Intent finds no response.
                    activity.getIntent().removeExtra(getInstance().encryptValue("thirdPartyResponse"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("status"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("status_msg"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("approval_code"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("trans_id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("trace_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("card_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("card_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("card_holder"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_unique_id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_reader_sn"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("uuid"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("custom_field"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("reference_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("response_action_type"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("qr_id"));

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("3rd Party App Intent Extras (After Remove) : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }
                }
            }
        }

        return posResponseVO;
    }

    /**
     * Processes wallet response from the receiving app.
     * <p>
     * Retrieved parameters are encrypted. Decryption is needed to retrieve all data.
     *
     * @param activity Activity reference
     */
    public static final WalletIntegrationResponseVO processResponseWalletIntegration(Activity activity)
    {
        // Reads a wallet result from encrypted extras, with the same null rules as
        // processResponseMPOSIntegration and without resetting hexEncoding.
        WalletIntegrationResponseVO posResponseVO = null;
        if (activity != null)
        {
            // retrieval intend data
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null)
            {
                LinkedHashMap<String, String> bundleMap = getInstance().bundleToMap(bundle);
                if ((bundleMap != null) && (bundleMap.get("thirdPartyResponse") != null))
                {
                    // Initialize posResponseVO object
                    posResponseVO = new WalletIntegrationResponseVO();

                    // Apply attribute
                    posResponseVO.setStatusCode(bundleMap.get("status"));
                    posResponseVO.setStatusMessage(bundleMap.get("status_msg"));
                    posResponseVO.setApprovalCode(bundleMap.get("approval_code"));
                    posResponseVO.setTransactionID(bundleMap.get("trans_id"));
                    posResponseVO.setTraceNo(bundleMap.get("trace_no"));

                    String strTransactionStatusType = bundleMap.get("transaction_status_type");

                    try
                    {
                        // A missing value, the text null, or an unknown name gives
                        // TransactionStatusTypeUnknown.
                        if (strTransactionStatusType == null || strTransactionStatusType.length() <= 0 || strTransactionStatusType.equalsIgnoreCase("null"))
                        {
                            posResponseVO.setTransactionStatusType(ThirdPartyEnum.TransactionStatusType.TransactionStatusTypeUnknown);
                        }
                        else
                        {
                            posResponseVO.setTransactionStatusType(ThirdPartyEnum.TransactionStatusType.valueOf(strTransactionStatusType));
                        }
                    } catch (IllegalArgumentException es)
                    {
                        posResponseVO.setTransactionStatusType(ThirdPartyEnum.TransactionStatusType.TransactionStatusTypeUnknown);
                    }

                    // Logging
                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("Response: " + bundle.toString());
                        String requestVO = posResponseVO.getStatusCode() + " | " +
                                posResponseVO.getStatusMessage() + " | ";

                        String paymentAPIInfo = posResponseVO.getApprovalCode() + " | " +
                                posResponseVO.getTransactionID() + " | ";

                        String sdkAPIInfo = posResponseVO.getTraceNo() + " | " +
                                posResponseVO.getTransactionStatusType() + " | ";

                        ThirdPartyIntegrationAPI.getLogger().info("Decrypted Response: " + requestVO + paymentAPIInfo + sdkAPIInfo);
                        ThirdPartyIntegrationAPI.getLogger().info("3rd Party App Intent Extras : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }

                    // Removes the seven wallet response extras under their encrypted names,
                    // matching the set that responseThirdPartyIntegration sends for wallets.
                    activity.getIntent().removeExtra(getInstance().encryptValue("thirdPartyResponse"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("status"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("status_msg"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("approval_code"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("trans_id"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("trace_no"));
                    activity.getIntent().removeExtra(getInstance().encryptValue("transaction_status_type"));

                    if (ThirdPartyIntegrationAPI.getLogger().isDebugEnabled())
                    {
                        ThirdPartyIntegrationAPI.getLogger().info("3rd Party App Intent Extras (After Remove) : " + (activity.getIntent().getExtras() == null ? "EMPTY" : "VALID"));
                    }
                }
            }
        }

        return posResponseVO;
    }

    // <----------------------------------------------------------- 3rd Party App. Request ----------------------------------------------------------->

    /**
     * Launch intend request to MPOS App.
     * <p>
     * This method constructs request from 3rd party application to MPOS App with all configured parameters, encrypts them and sends them to MPOS App.
     *
     * @param context           Activity reference.
     * @param paymentRequestVO   Payment request VO.
     */
    public static final void requestMPOSIntegration(Context context, MPOSIntegrationRequestVO paymentRequestVO) throws Exception
    {
        // Entry point for a third-party app. It finds the launch Intent of the package named by
        // getMainAppUrl, fills it with encrypted request fields and item descriptions, then
        // launches it. A null request does nothing.
        if (paymentRequestVO != null)
        {
            // getLaunchIntentForPackage returns null when no such package is installed.
            // putMposRequestExtras then replaces the null with a blank Intent.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(paymentRequestVO.getMainAppUrl());

            // Add atribute to intent
            intent = putMposRequestExtras(paymentRequestVO, intent);

            // Item Description
            String strToHash = null;

            // Items queued through thirdPartyIntegrationRequestAddDescription take precedence over
            // the request's description map, and only one of the two is sent. The list has been
            // created by the getInstance calls inside putMposRequestExtras, which run before this
            // check.
            if (itemDescriptions.isEmpty() == false)
            {
                strToHash = putItemDescriptionArray(paymentRequestVO, intent);
            }
            else
            {
                strToHash = putItemDescriptionMap(paymentRequestVO, intent);
            }

            // strToHash is the encrypted description text and is used only for logging.
            launchMposRequest(context, paymentRequestVO, intent, strToHash);
        }
    }

    /**
     * Launch intend request to the wallet app.
     * <p>
     * This method constructs request from 3rd party application with all configured parameters, encrypts them and sends them to the wallet app.
     *
     * @param context           Activity reference.
     * @param walletRequestVO   Payment request VO.
     */
    public static final void requestWalletIntegration(Context context, WalletIntegrationRequestVO walletRequestVO) throws Exception
    {
        // Wallet entry point with the same steps as requestMPOSIntegration, minus the item
        // descriptions. A null request does nothing.
        if (walletRequestVO != null)
        {
            // A null launch Intent, meaning the package is not installed, is replaced by a blank
            // one in putWalletRequestExtras.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(walletRequestVO.getMainAppUrl());

            // Add atribute to intent
            intent = putWalletRequestExtras(walletRequestVO, intent);

            launchWalletRequest(context, walletRequestVO, intent);
        }
    }

    public static void setDelegate(ThirdPartyIntegrationDelegate delegate)
    {
        // Stored on the singleton, so one delegate receives the launch callbacks of every send in
        // the process. Passing null stops them.
        getInstance().delegate = delegate;
    }

    // For ArrList Desc
    public final void thirdPartyIntegrationRequestAddDescription(ThirdPartyDescriptionVO thirdPartyDescriptionVO)
    {
        // Queues an item for the next requestMPOSIntegration, and the queue is emptied when that
        // request launches. Nulls and duplicates are added as given, and the URI and extras
        // parsers drop null entries on the receiving side.
        itemDescriptions.add(thirdPartyDescriptionVO);
    }
}
