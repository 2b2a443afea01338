package my.com.elnefen.SSMobilePosEngine;

/**
 * Wrapper class for R class.</p>
 *
 */
public final class R{

    private R() {
        // Prevent instantiation
    }

    public static final class string{

        private string() {
            // Prevent instantiation
        }

        public static int app_name = 2131822295;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_OK = 2131821550;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_CANCEL = 2131821549;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_SETTINGS = 2131821553;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_RESET_NOW = 2131821552;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_BACK = 2131821548;
        public static int SSMOBILEPOSSDK_GENERAL_BTN_TITLE_RESEND = 2131821551;
        public static int SSMOBILEPOSSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO = 2131821544;
        public static int SSMOBILEPOSSDK_ALERT_ERROR_MSG_SDK_ERROR = 2131821546;
        public static int SSMOBILEPOSSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE = 2131821543;
        public static int SSMOBILEPOSSDK_ALERT_ERROR_MSG_NULL_PARAMETER = 2131821545;
        public static int SSMOBILEPOSSDK_ALERT_GENERAL_ERROR_TITLE = 2131821547;

        //Location Service
        public static int SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_IOS_MSG = 2131821539;
        public static int SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_ANDROID_MSG = 2131821538;
        public static int SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_MSG = 2131821541;
        public static int SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_LOCATION_GOOGLE_PLAY_SERVICES_UPDATE_MSG = 2131821540;
        public static int SSMOBILEPOSENGINE_ALERT_PERMISSION_LOCATION_DENIED_MSG = 2131821542;
        //Loading View
        public static int SSMOBILEPOSSDK_LOADING_VIEW_MSG_DEFAULT_MSG = 2131821554;

        public static int SSMOBILEPOSSDK_SERVICE_ERROR_SESSION_TIMEOUT = 2131821555;

        public static int TXT_DEFAULT_QUANTITY = 2131822115;
    }
}
