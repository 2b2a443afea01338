package my.com.elnefen.SSMobilePoshMiniCore.common;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

public class SSMobilePoshMiniCoreEnumType
{

    // ******************** ENUMERATION SECTION ******************** //

    /**
     * The client services of the Posh server, each with its URL path, which is the wallet engine's
     * path of that service. The engines hand their service URL to fromServiceURL, which names the
     * service whose errors are handled; a request is posted to the engine's own URL (the request's
     * serviceURL), and only one without it goes to its type's path, the payload path of
     * ClientServiceTypeUnknown, where the server routes it by its payload.
     */
    public enum ClientServiceType
    {
        ClientServiceTypeUnknown("/payload"),
        ClientServiceTypeClientHandshake("/handshake"),
        ClientServiceTypeLogout("/uam/logout"),
        ClientServiceTypeGetMerchantList("/wallet/getMerchantList"),
        ClientServiceTypeInAppPurchase("/wallet/inAppPurchase"),
        ClientServiceTypeSpending("/wallet/spending"),
        ClientServiceTypeSpendingQRRequest("/wallet/spendingQRRequest"),
        ClientServiceTypeSpendingQRCheckStatus("/wallet/spendingQRCheckStatus"),
        ClientServiceTypeTopUp("/wallet/topUp"),
        ClientServiceTypeTopUpCheckStatus("/wallet/topUpCheckStatus"),
        ClientServiceTypeWithdrawal("/wallet/withdrawal"),
        ClientServiceTypeWithdrawalConfirm("/wallet/withdrawalConfirm");

        private final String mUrlPath;

        ClientServiceType(String urlPath)
        {
            this.mUrlPath = urlPath;
        }

        // Get an enum from a service URL; a variant of a path ("/wallet/spending/auth") names
        // the same service
        public static ClientServiceType fromServiceURL(String serviceURL)
        {
            if (!StringFormatUtil.isEmptyString(serviceURL))
            {
                for (ClientServiceType clientServiceType : ClientServiceType.values())
                {
                    String urlPath = clientServiceType.getUrlPath();
                    if (urlPath.equalsIgnoreCase(serviceURL) || serviceURL.startsWith(urlPath + "/"))
                    {
                        return clientServiceType;
                    }
                }
            }
            return ClientServiceTypeUnknown;
        }

        // Get the URL path from an enum
        public String getUrlPath()
        {
            return mUrlPath;
        }
    }

    /**
     * The product server a payload is meant for, sent as targetProductServerTypeId.
     */
    public enum TargetProductServerType
    {
        TargetProductServerTypeUnknown(-1),
        TargetProductServerTypeWallet(0),
        TargetProductServerTypeCrm(1),
        TargetProductServerTypePos(2),
        TargetProductServerTypeMPOS(3),
        TargetProductServerTypeEcom(4);

        private final int mValue;

        TargetProductServerType(int value)
        {
            this.mValue = value;
        }

        // Get an int from an enum
        public int getId()
        {
            return mValue;
        }
    }
}
