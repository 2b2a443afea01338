/*
 * Holds one process-wide wallet session object that keeps transaction models for spending, top-up,
 * bind-card, withdrawal, transfer, bill payment and Superks flows, plus session flags and cached
 * lookup lists. Callers reach it through the companion's getOrCreateInstance or its aliases. They
 * reset either the models with clearAllModels or the whole object with clearInstance. Lookup data
 * comes from the SDK user-data handler singleton: industry, occupation, the asset country list and
 * wallet cards are cached in private fields on first use, while stateNames, currencyFormat and
 * getP2pContacts read the handler afresh each time. Two parse methods turn flat string maps into a
 * MembershipNotification or a spending model.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSGatewayTypeConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.CountryVO

/**
 * In-memory, process-wide state of the wallet session: transaction models,
 * cached lookup lists and session flags. Shared through [getOrCreateInstance].
 */
class WalletSessionState {
    var sessionId: String? = null

    /** The user's profile, lazily loaded from [SSMobileWalletSdkUserDataHandler]. */
    var userProfile: SSUserProfileVO? = null
        get() {
            // The handler's profile is cached only once it is non-null; while the handler still
            // returns null, every read asks it again, so a profile loaded later is still picked
            // up.
            if (field == null) {
                field = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
            }
            return field
        }
    var hasSuperksAccess: Boolean = false
    var hasWalletAccess: Boolean = false
    var isFavouriteLoaded: Boolean = false
    var isBankLoaded: Boolean = false
    var isWithdrawalEnabled: Boolean = false
    var lastSearchPhone: String? = null
    var refereeReward: String? = null
    var referrerReward: String? = null

    /** Set once a payment went through, so the screens read the wallet balance again. */
    var isWalletBalanceUpdated: Boolean = false
    /**
     * Has no storage of its own and reads and writes isWalletBalanceUpdated, so setting either one
     * changes both.
     */
    var isMembershipUpdated: Boolean
        get() = isWalletBalanceUpdated
        set(value) {
            isWalletBalanceUpdated = value
        }

    /**
     * Writes the same flag as isWalletBalanceUpdated and isMembershipUpdated, so after the fact an
     * approved spending and a membership update cannot be told apart.
     */
    fun setSpendingApproved(approved: Boolean) {
        isWalletBalanceUpdated = approved
    }
    var transactionId: String? = null
    /**
     * Backing list for getFavouriteCards, withdrawableCards, bankCards3 and findWalletCardById;
     * setting it to null through setWalletCards makes the next getFavouriteCards seed it from the
     * SDK again.
     */
    private var walletCards: MutableList<SSWalletCardVO>? = null
    /**
     * Replaced on every getP2pContacts call, so a list given to setP2pContacts lasts only until
     * the next such call.
     */
    private var p2pContacts: MutableList<SSUserProfileVO>? = null
    var userProfiles: List<SSUserProfileVO>? = null

    // Transaction models; cleared via [Companion.clearAllModels].
    var spendingModel: SSSpendingModelVO? = null
    var spendingPassthroughModel: SSSpendingPassthroughModelVO? = null
    var topUpModel: SSTopUpModelVO? = null
    var bindCardModel: SSBindCardModelVO? = null
    var topUpModelAlt: SSTopUpModelVO? = null
    var withdrawalModel: SSWithdrawalModelVO? = null
    var billPaymentDetail: SSBillPaymentDetailVO? = null
    var walletTransferModel: SSWalletTransferModelVO? = null
    var spendingPassthroughModelAlt: SSSpendingPassthroughModelVO? = null
    var transactionHistoryModel: SSTransactionHistoryModelVO? = null
    var topUpModelBackup: SSTopUpModelVO? = null

    var superksCampaignModel: SSSuperksCampaignModelVO? = null
    var superksMonthlyPassModel: SSSuperksMonthlyPassModelVO? = null
    var superksCouponRedemptionModel: SSSuperksCouponRedemptionModelVO? = null
    var superksStamp: SSSuperksStampVO? = null
    var messageData: MembershipNotification? = null
    var superksPaidMembershipDetail: SSSuperksPaidMembershipDetailVO? = null

    /**
     * Unlike messageData, this field and messageInfo are not reset by clearAllModels.
     */
    var messageDataAlt: MembershipNotification? = null
    var messageInfo: DynamicLinkVO? = null

    var pendingMessage: String? = null

    /**
     * Nullable, and isWalletCardRefreshRequired compares it with == true, so both null and false
     * read as no refresh needed.
     */
    var boolFlag: Boolean? = false

    // Lazily built lookup lists.
    private var occupationList: MutableList<SSParameterVO>? = null

    private var industryList: MutableList<SSParameterVO>? = null
    /**
     * Stays null after a failed asset read, so each later getCountryListFromAssets call tries the
     * asset again.
     */
    private var countryList: ArrayList<CountryVO>? = null

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up in withdrawableCards, bankCards3 and getFavouriteCards.
     */
    fun setWalletCards(list: MutableList<SSWalletCardVO>?) {
        walletCards = list
    }

    fun setP2pContacts(list: MutableList<SSUserProfileVO>?) {
        p2pContacts = list
    }

    // The other names the callers use for these members.
    val userProfile2: SSUserProfileVO?
        get() = userProfile

    fun setSuperksAccess(access: Boolean) {
        hasSuperksAccess = access
    }

    /**
     * Writes messageData, the field clearAllModels resets, not messageDataAlt.
     */
    fun setMembershipNotification(notification: MembershipNotification?) {
        messageData = notification
    }

    /**
     * Null when the SDK has no currency format list; otherwise the ISO code of the first format in
     * that list.
     */
    fun getCurrencyCode(): String? = currencyFormat?.isoCurrencyCode

    /** Set when the app comes back from the background, so the wallet cards are read again. */
    fun isWalletCardRefreshRequired(): Boolean = boolFlag == true

    /**
     * Matches by alpha-2 code against the bundled asset list only, not against the SDK's country
     * code list.
     */
    fun findCountryByCode(alpha2Code: String?, context: Context): CountryVO? = findCountryByPhoneCode(alpha2Code, context)

    /** Loaded wallet cards whose gateway type supports withdrawal according
     * to the ecom config; null when no cards are loaded. */
    val withdrawableCards: List<SSWalletCardVO>?
        get() {
            // For each card the ecom config is fetched again and scanned for an entry with the
            // same gateway type id that allows withdrawal. Example: cards of gateway types 2 and 5
            // with config entries {2, supports} and {5, not} keep only the first card. With no
            // ecom config or no config list every card is dropped, giving an empty list rather
            // than null.
            return walletCards?.filter { card ->
                val ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig
                val cardList =
                    if (ecomConfig != null) ecomConfig.gatewayTypeConfigList
                    else null
                val matchingConfig =
                    cardList?.firstOrNull { item: SSGatewayTypeConfigVO ->
                        item.isSupportWithdrawal &&
                                item.gatewayTypeId == card.gatewayType.id
                    }
                matchingConfig != null
            }
        }

    /**
     * First bank in the wallet config's gateway bank list with this id; null when the config, its
     * list or a match is missing.
     */
    fun getBankByID(bankId: Int): SSBankVO? {
        val walletConfig = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
        val gatewayBankList = walletConfig?.gatewayBankList
        return gatewayBankList?.firstOrNull { vo: SSBankVO -> vo.bankId == bankId }
    }

    /** Loaded wallet cards with bank id 37; null when no cards are loaded. */
    val bankCards3: List<SSWalletCardVO>?
        get() {
            return walletCards?.filter { card -> card.bankId == 37 }
        }

    /** Bank logo URL lookup. Returns empty string when the bank or its
     * logo URL is missing. */
    fun getBankUrlByID(bankId: Int): String {
        // Stays empty when no bank list or no match exists, and a matched bank with a null logo
        // URL is also turned into empty by the elvis on return.
        var bankLogoUrl: String? = ""

        val bankList = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.gatewayBankList

        if (bankList != null) {
            val filtered =
                bankList.stream().filter { vo: SSBankVO -> vo.bankId == bankId }.findFirst()

            if (filtered.isPresent) {
                bankLogoUrl = filtered.get().bankLogoUrl
            }
        }
        return bankLogoUrl ?: ""
    }

    /** Industry types mapped to display names; built once. */
    fun getIndustryList(): List<SSParameterVO> {
        // Built only on the first call, from the enum entries in declaration order. The names are
        // resolved with the context active at that moment and reused afterwards, and that context
        // must be non-null or the !! throws.
        if (industryList == null) {
            industryList = ArrayList<SSParameterVO>()
            for (industryType in SSMobileWalletCoreEnumType.IndustryType.entries) {
                industryList?.add(
                    SSParameterVO().apply {
                        paramName = SSPoshApp.getCurrentActiveContext()!!.getString(industryType.displayString)
                        paramId = industryType.id
                    },
                )
            }
        }
        return industryList as List<SSParameterVO>
    }

    /** UAM state names from the UAM config. Empty list when missing. */
    val stateNames: MutableList<String>
        get() {
            // A new list is built on each read, in the config's order, so callers may change it
            // without touching the config; a null stateList gives an empty list.
            val stateList = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.stateList

            val names: MutableList<String> = ArrayList<String>()
            if (stateList != null) {
                for (paramVO in stateList) {
                    names.add(paramVO.paramName)
                }
            }
            return names
        }

    /** Country list for the phone-number country-code picker — limited to
     * the SDK's country codes unless PartnerConstants.MOBILE_NUMBER_PHONE_CODE_FILTERED
     * is false or no codes are set, in which case the bundled
     * `countryFinalList.json` asset is used. */
    fun getCountries(context: Context): List<CountryVO>? {
        val countryCodeList = SSMobileWalletSdkUserDataHandler.getInstance().paramCountryCodeList
        // Filters unless the partner flag is false, and only when the SDK code list holds at least
        // one code; otherwise the full asset list is returned.
        if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_FILTERED != false && countryCodeList != null && !countryCodeList.isEmpty()) {
            val filteredCountriesList: ArrayList<CountryVO> = ArrayList<CountryVO>()
            countryCodeList.sorted()
            // Each SDK code is looked up by alpha-2 code in the asset list and codes without a
            // match are dropped. Example: codes MY, SG, XX with no XX entry give two countries, in
            // the iteration order of countryCodeList.
            for (phoneCode in countryCodeList) {
                val c = findCountryByPhoneCode(phoneCode, context)
                if (c != null) {
                    filteredCountriesList.add(c)
                }
            }
            return filteredCountriesList
        } else {
            return getCountryListFromAssets(context)
        }
    }

    /** Country list loaded from the bundled `countryFinalList.json`
     * asset. Cached once loaded successfully. */
    fun getCountryListFromAssets(context: Context): List<CountryVO>? {
        // Reads the asset only while the cache is null; reader.use closes the stream even when
        // parsing throws. A parse or IO failure is only logged, leaving the cache null, so this
        // call returns null and the next call reads the asset again.
        if (countryList == null) {
            val gson = Gson()
            try {
                val reader = BufferedReader(
                    InputStreamReader(context.getAssets().open("countryFinalList.json")),
                )
                countryList = reader.use {
                    gson.fromJson<ArrayList<CountryVO>>(
                        it,
                        object : TypeToken<ArrayList<CountryVO>>() {
                        }.getType(),
                    )
                }
            } catch (jpe: JsonParseException) {
                SSPoshAppAPI.getLogger().error("JSON PARSE EXCEPTION")
            } catch (e: IOException) {
                SSPoshAppAPI.getLogger().error("IO EXCEPTION")
            }
        }
        return countryList
    }

    /** Find a country by its 2-letter alpha code — uses the bundled list. */
    fun findCountryByPhoneCode(alpha2Code: String?, context: Context): CountryVO? {
        // Linear scan of the asset list where the first match wins; a null code, a missing list or
        // no match all give null. The comparison is case-sensitive, so "my" does not find "MY".
        var result: CountryVO? = null
        if (alpha2Code != null) {
            val countryListFromAssets = getCountryListFromAssets(context)
            if (countryListFromAssets != null) {
                for (countryVO in countryListFromAssets) {
                    if (countryVO.alpha2Code == alpha2Code) {
                        result = countryVO
                        break
                    }
                }
            }
        }
        return result
    }

    /** First currency format known to the SDK, or null when there is no list. */
    val currencyFormat: SSCurrencyFormatVO?
        get() {
            val currencyFormatList = SSMobileWalletSdkUserDataHandler.getInstance().currencyFormatList

            // Only the first format of the SDK list is used; any further entries are ignored.
            return if (currencyFormatList != null) currencyFormatList[0] else null
        }

    /** Picks the default country to show on phone-number forms. Tries
     * the first entry in the paramCountryCodeList; falls back to a
     * hardcoded Malaysia VO. */
    fun getDefaultCountry(context: Context): CountryVO {
        var backupCountryCode = "Malaysia"

        // Uses the SDK code list's first entry whatever the partner filter flag says, and looks it
        // up by alpha-2 code in the asset list.
        val defaultCountryCode =
            SSMobileWalletSdkUserDataHandler.getInstance().paramCountryCodeList?.firstOrNull()

        if (defaultCountryCode != null) {
            val countryByName = findCountryByPhoneCode(defaultCountryCode, context)

            if (countryByName != null) {
                return countryByName
            }
        }

        // Reached when the SDK list is null or empty or its first code has no asset entry; a new
        // CountryVO is built on every such call rather than cached.
        val fallbackCountry = CountryVO()
        fallbackCountry.setName(backupCountryCode)
        fallbackCountry.setAlpha2Code("MY")
        fallbackCountry.setAlpha3Code("MYS")
        fallbackCountry.setNumericCode("458")
        fallbackCountry.setPhoneCode("+60")

        return fallbackCountry
    }

    /** Finds a wallet card in the favourites list by its card ID. */
    fun findWalletCardById(cardId: String): SSWalletCardVO? {
        // Goes through getFavouriteCards, so the first lookup may seed the card list from the SDK;
        // returns null when no card id is equal to the given one.
        return getFavouriteCards().stream()
            .filter { vo: SSWalletCardVO -> vo.cardId == cardId }
            .findFirst()
            .orElse(null)
    }

    /** Wallet cards, seeded from the SDK's favourite card list on first use. */
    fun getFavouriteCards(): MutableList<SSWalletCardVO> {
        // Seeds only while the list is null and then returns the same mutable list each time, so
        // callers that add or remove cards change the shared cache. A null or empty SDK favourite
        // list leaves an empty, non-null list that is not seeded again.
        if (walletCards == null) {
            walletCards = ArrayList<SSWalletCardVO>()
            val favouriteCardList = SSMobileWalletSdkUserDataHandler.getInstance().favouriteCardList
            if (favouriteCardList != null) {
                for (card in favouriteCardList) {
                    walletCards?.add(card)
                }
            }
        }
        return walletCards as MutableList<SSWalletCardVO>
    }

    /** Occupation types mapped to display names; built once. */
    fun getOccupationList(): List<SSParameterVO> {
        // Same pattern as getIndustryList: built once from the enum entries with names from the
        // context active at first call, then reused until the instance is cleared.
        if (occupationList == null) {
            occupationList = ArrayList<SSParameterVO>()
            for (occupationType in SSMobileWalletCoreEnumType.OccupationType.entries) {
                occupationList?.add(
                    SSParameterVO().apply {
                        paramName = SSPoshApp.getCurrentActiveContext()!!.getString(occupationType.displayString)
                        paramId = occupationType.id
                    },
                )
            }
        }
        return occupationList as List<SSParameterVO>
    }

    /** Rebuilds the P2P contact list from the SDK on every call. */
    fun getP2pContacts(): List<SSUserProfileVO> {
        // Each call drops the previous list and copies the SDK contacts into a new one, so the
        // result follows the handler's current list, and a null handler list gives an empty list.
        p2pContacts = ArrayList<SSUserProfileVO>()

        val contactList =
            SSMobileWalletSdkUserDataHandler.getInstance().p2PContactList
        if (contactList != null) {
            for (contact in contactList) {
                p2pContacts?.add(contact)
            }
        }

        return p2pContacts as List<SSUserProfileVO>
    }

    /** Builds a [MembershipNotification] from a message map — every field guarded on
     * null / empty before being copied in, so a partial map yields a partial
     * MembershipNotification instead of throwing. */
    fun parseMessageData(bundle: Map<String, String>?): MembershipNotification? {
        // A new MembershipNotification is built on each call and not stored in messageData or
        // messageDataAlt here.
        val sessionState = MembershipNotification()

        if (bundle != null) {
            if (bundle["MSG_TYPE"] != null) {
                // Empty values are skipped as well as missing ones, so those MembershipNotification fields
                // keep their defaults. A MembershipNotification is always returned, even for a null map.
                if (bundle["MSG_TYPE"]!!.length != 0) {
                    sessionState.msgType = bundle["MSG_TYPE"]
                }
            }

            // Keys are matched exactly, and keys not listed in this method are ignored. Example:
            // {MSG_TYPE: "X", WEB_URL: "", OTHER: "Y"} sets only msgType.
            if (bundle["APPROVAL_CODE"] != null) {
                if (bundle["APPROVAL_CODE"]!!.length != 0) {
                    sessionState.approvalCode = bundle["APPROVAL_CODE"]
                }
            }

            if (bundle["POINTS_EARNED"] != null) {
                if (bundle["POINTS_EARNED"]!!.length != 0) {
                    sessionState.pointsEarned = bundle["POINTS_EARNED"]
                }
            }

            if (bundle["TRANSACTION_ID"] != null) {
                if (bundle["TRANSACTION_ID"]!!.length != 0) {
                    sessionState.transactionId = bundle["TRANSACTION_ID"]
                }
            }

            if (bundle["TRANSACTION_TYPE_ID"] != null) {
                if (bundle["TRANSACTION_TYPE_ID"]!!.length != 0) {
                    sessionState.transactionTypeId = bundle["TRANSACTION_TYPE_ID"]
                }
            }

            if (bundle["TRANSFER_REQUEST_ID"] != null) {
                if (bundle["TRANSFER_REQUEST_ID"]!!.length != 0) {
                    sessionState.transferRequestId = bundle["TRANSFER_REQUEST_ID"]
                }
            }

            if (bundle["CURRENCY"] != null) {
                if (bundle["CURRENCY"]!!.length != 0) {
                    sessionState.currency = bundle["CURRENCY"]
                }
            }

            if (bundle["REDEMPTION_AMOUNT"] != null) {
                if (bundle["REDEMPTION_AMOUNT"]!!.length != 0) {
                    sessionState.redemptionAmount = bundle["REDEMPTION_AMOUNT"]
                }
            }

            if (bundle["MERCHANT_NAME"] != null) {
                if (bundle["MERCHANT_NAME"]!!.length != 0) {
                    sessionState.merchantName = bundle["MERCHANT_NAME"]
                }
            }

            if (bundle["COUPON_CODE"] != null) {
                if (bundle["COUPON_CODE"]!!.length != 0) {
                    sessionState.couponCode = bundle["COUPON_CODE"]
                }
            }

            if (bundle["COUPON_NAME"] != null) {
                if (bundle["COUPON_NAME"]!!.length != 0) {
                    sessionState.couponName = bundle["COUPON_NAME"]
                }
            }

            if (bundle["WEB_URL"] != null) {
                if (bundle["WEB_URL"]!!.length != 0) {
                    sessionState.webUrl = bundle["WEB_URL"]
                }
            }
        }

        return sessionState
    }

    /** Builds a [SSSpendingModelVO] from a CHECK_STATUS map; a missing
     * channel type or status code counts as 0. Returns null when [bundle]
     * is null. */
    fun parseSpendingModel(bundle: Map<String, String>?): SSSpendingModelVO? {
        // A null map gives null; otherwise a model is always built, and string fields are copied
        // as they are, including null for missing keys.
        var spendingModelVO: SSSpendingModelVO? = null

        if (bundle != null) {
            spendingModelVO = SSSpendingModelVO()
            val spendingDetailVO = SSSpendingDetailVO()

            // A missing channel type becomes "0" before parsing, so fromId(0) is used; a value
            // that is not an integer makes toInt throw NumberFormatException.
            spendingDetailVO.channelType =
                SSMobileWalletCoreEnumType.ChannelType.fromId((bundle["CHECK_STATUS_CHANNEL_TYPE"] ?: "0").toInt())

            spendingDetailVO.amount = bundle["CHECK_STATUS_AMOUNT"]
            spendingDetailVO.merchantName = bundle["CHECK_STATUS_MERCHANT_NAME"]
            spendingDetailVO.approvalCode = bundle["CHECK_STATUS_APPROVAL_CODE"]
            spendingDetailVO.productDesc = bundle["CHECK_STATUS_PRODUCT_DESC"]
            spendingModelVO.spendingDetail = spendingDetailVO
            spendingModelVO.status = SSStatusVO().apply {
                // Same default as the channel type: no CHECK_STATUS_CODE gives code 0, while "200"
                // gives 200.
                code = (bundle["CHECK_STATUS_CODE"] ?: "0").toInt()
                message = bundle["CHECK_STATUS_MESSAGE"]
            }

            // The selected card carries only the id and balance from the map; every other card
            // field keeps SSWalletCardVO's defaults.
            val walletCardVO = SSWalletCardVO()
            walletCardVO.cardId = bundle["CARD_ID"]
            walletCardVO.setCardBalance(bundle["CHECK_STATUS_CARD_BALANCE"])
            spendingModelVO.setSelectedWalletCard(walletCardVO)

            spendingModelVO.transactionRequestId =
                bundle["CHECK_STATUS_TXN_REQUEST_ID"]
            spendingModelVO.transactionId = bundle["CHECK_STATUS_TXN_ID"]
            // The map must hold CHECK_STATUS_DATE as a number string; without it the !! throws
            // NullPointerException and no model is returned.
            spendingModelVO.setTransactionDateTimeInMilis(
                bundle["CHECK_STATUS_DATE"]?.toLong()!!,
            )
        }

        return spendingModelVO
    }

    companion object {
        /**
         * Null until the first getOrCreateInstance call, and null again after clearInstance.
         */
        private var current: WalletSessionState? = null

        @JvmStatic
        fun getOrCreateInstance(): WalletSessionState {
            if (current == null) {
                current = WalletSessionState()
            }
            return current!!
        }

        @JvmStatic
        fun clearInstance() {
            // Drops every field at once, including flags, caches and the cached profile; the next
            // getOrCreateInstance builds a new, empty object, while references callers already
            // hold keep pointing at the old one.
            current = null
        }

        // The other names the callers use for the shared instance and its reset.
        @JvmStatic
        fun getInstance(): WalletSessionState = getOrCreateInstance()

        /**
         * Exposed to Java as sharedInstance() through JvmName; without JvmStatic, Java reaches it
         * through the Companion object.
         */
        val instance: WalletSessionState
            @JvmName("sharedInstance") get() = getOrCreateInstance()

        @JvmStatic
        fun resetInstance() = clearInstance()

        /** Clears the transaction, Superks and message models of the shared instance. */
        fun clearAllModels() {
            // Each line calls getOrCreateInstance, so after clearInstance this first creates a
            // fresh instance. It does not reset transactionHistoryModel, messageDataAlt,
            // messageInfo, transactionId, pendingMessage, the flags or the cached lists.
            getOrCreateInstance().spendingModel = null
            getOrCreateInstance().spendingPassthroughModel = null
            getOrCreateInstance().topUpModel = null
            getOrCreateInstance().topUpModelAlt = null
            getOrCreateInstance().withdrawalModel = null
            getOrCreateInstance().topUpModelBackup = null
            getOrCreateInstance().billPaymentDetail = null
            getOrCreateInstance().walletTransferModel = null
            getOrCreateInstance().spendingPassthroughModelAlt = null
            getOrCreateInstance().bindCardModel = null

            getOrCreateInstance().superksCampaignModel = null
            getOrCreateInstance().superksMonthlyPassModel = null
            getOrCreateInstance().superksCouponRedemptionModel = null
            getOrCreateInstance().superksStamp = null

            getOrCreateInstance().messageData = null
            getOrCreateInstance().superksPaidMembershipDetail = null
        }
    }
}
