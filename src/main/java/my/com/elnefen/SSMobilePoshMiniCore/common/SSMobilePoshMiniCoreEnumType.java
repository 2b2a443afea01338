package my.com.elnefen.SSMobilePoshMiniCore.common;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

public class SSMobilePoshMiniCoreEnumType
{

    // ******************** ENUMERATION SECTION ******************** //

    /**
     * The client services of the Posh server, each with the URL path it is posted to. The engines
     * hand their service URL to fromServiceURL; a URL that names none of these services goes to
     * the payload path of ClientServiceTypeUnknown, where the server routes it by its payload.
     */
    public enum ClientServiceType
    {
        ClientServiceTypeUnknown("/payload"),
        ClientServiceTypeClientHandshake("/handshake"),
        ClientServiceTypeLogout("/logout"),
        ClientServiceTypeGetMerchantList("/merchant/list"),
        ClientServiceTypeInAppPurchase("/inAppPurchase"),
        ClientServiceTypeSpending("/spending"),
        ClientServiceTypeSpendingQRRequest("/spending/qr/request"),
        ClientServiceTypeSpendingQRCheckStatus("/spending/qr/checkStatus"),
        ClientServiceTypeTopUp("/topUp"),
        ClientServiceTypeTopUpCheckStatus("/topUp/checkStatus"),
        ClientServiceTypeWithdrawal("/withdrawal"),
        ClientServiceTypeWithdrawalConfirm("/withdrawal/confirm");

        private final String mUrlPath;

        ClientServiceType(String urlPath)
        {
            this.mUrlPath = urlPath;
        }

        // Get an enum from a service URL
        public static ClientServiceType fromServiceURL(String serviceURL)
        {
            if (!StringFormatUtil.isEmptyString(serviceURL))
            {
                for (ClientServiceType clientServiceType : ClientServiceType.values())
                {
                    if (clientServiceType.getUrlPath().equalsIgnoreCase(serviceURL))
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
