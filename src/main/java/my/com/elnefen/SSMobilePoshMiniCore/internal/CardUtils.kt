/*
 * Provides stateless helpers shared across screens: masking card numbers, escaping and unescaping
 * Unicode text, choosing card icons and titles, formatting addresses and order amount rows,
 * building intents for email and social apps, and working out membership payment text and
 * subscription status. Several helpers read the app-wide context from
 * SSPoshApp.getCurrentActiveContext() or SSPoshApp.getInstance(), so they can only run once the
 * application is set up. The social intent builders check whether the target app is installed with
 * isAppInstalled and return that flag together with the intent. getMembershipSubscriptionStatus
 * relies on isWithinOneDay for its near-expiry test. The only mutable objects handled are the
 * inputs and outputs of each call, such as the bitmap recycled by toCircularBitmap.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipChannelTypeId
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipSubscriptionStatus
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksAddressVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan.SSTouchableSpan
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.DayOfTheWeekType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums.HomeFeatureType
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * Shared helpers for cards, text formatting, social app intents and membership status.
 */
object CardUtils {

    // --- Card Utilities ---

    /**
     * Masks a card number, leaving only the last 4 characters visible.
     *
     * @param cardNumber raw or formatted card number
     */
    @JvmStatic
    fun maskCardNumber(cardNumber: String, isNotUseBIN: Boolean): String {
        // All whitespace is removed first, so spaced and unspaced input give the same result; when
        // isNotUseBIN is true the first eight characters are then dropped before sectioning.
        val cleaned = cardNumber.replace("\\s".toRegex(), "")
        var maskedNumber = if (isNotUseBIN) cleaned.drop(8) else cleaned
        maskedNumber = StringFormatUtil.formatCardNumberIntoSection(maskedNumber, 4)
        val sb = StringBuilder(maskedNumber)
        // The last four characters of the sectioned string stay visible. Spaces added by
        // sectioning are kept and every other earlier character becomes a middle dot. If
        // sectioning gives 4111 1111 1111 1234, the result is ···· ···· ···· 1234. If the string
        // is shorter than four characters, maskLength is negative, the loop never runs and the
        // string comes back unchanged.
        val maskLength = sb.length - 4
        for (i in 0 until maskLength) {
            if (sb[i] != ' ') {
                sb[i] = '·'
            }
        }
        return sb.toString()
    }

    /**
     * Removes all whitespace and then replaces every remaining character with a middle dot, so the
     * output length equals the count of non-whitespace characters; "ab c" becomes three dots.
     */
    @JvmStatic
    fun maskWord(word: String): String {
        val cleaned = word.replace("\\s".toRegex(), "")
        val sb = StringBuilder(cleaned)
        for (i in 0 until sb.length) {
            if (sb[i] != ' ') {
                sb[i] = '·'
            }
        }
        return sb.toString()
    }

    // --- String Utilities ---

    @JvmStatic
    fun unescapeUnicode(escaped: String): String? {
        // Works by consuming st from the left: text before each backslash is copied to parsedStr,
        // the escape is decoded, and st is cut past it, until no backslash is left. Input with no
        // backslash is returned as it is.
        var st = escaped
        if (st.indexOf("\\", 0, false) == -1) return st
        var loc = st.indexOf("\\", 0, false)
        var parsedStr = ""
        while (loc != -1) {
            if (loc != 0) {
                parsedStr += st.substring(0, loc)
            }
            parsedStr += (if (loc + 6 <= st.length && (st[loc + 1] == 'u' || st[loc + 1] == 'U')
                && st.substring(loc + 2, loc + 6).matches(Regex("^[\\p{XDigit}]+$"))
            ) {
                val s = st.substring(loc + 2, loc + 6).toInt(16).toChar().toString()
                st = st.substring(loc + 6)
                s
            } else if (loc + 4 <= st.length && st.substring(loc + 1, loc + 4).matches(Regex("^[0-7]+$")) && st.substring(loc + 1, loc + 4).toInt() <= 377) {
                // Traced for "\101": parseInt("101", 8) is 65, its toString and toInt give 65
                // again, toHexString gives "41", and toInt(16) gives 65 back, so the character is
                // "A".
                val s = Integer.toHexString(Integer.parseInt(st.substring(loc + 1, loc + 4), 8).toString().toInt())
                    .toInt(16).toChar().toString()
                st = st.substring(loc + 4)
                s
            } else {
                // Any other backslash is emitted as a literal backslash, and both it and the
                // character after it are dropped from st, so that following character does not
                // appear in the output.
                val s = st[loc].toString()
                st = st.drop(loc + 2)
                s
            })
            loc = st.indexOf("\\", 0, false)
        }
        // Whatever follows the last escape has not been copied yet and is appended here.
        return parsedStr + st
    }

    @JvmStatic
    fun escapeUnicode(st: String): String? {
        // Empty input returns null rather than an empty string.
        if (st.isEmpty()) return null
        var sb = StringBuilder()
        for (i in st.indices) {
            val ch = st[i]
            val inStr = ch.toString()
            // Each character is tested alone against this class: ASCII letters, digits, the range
            // from space to slash, and the listed punctuation. Anything outside it is written as a
            // backslash-u escape.
            val pattern = "^[A-Za-z0-9 -/:;()&@.,?!\\[\\]#%^*+=_|~<>\$]\n*$"
            if (!inStr.matches(Regex(pattern))) {
                var charCode = Integer.toHexString(ch.code)
                if (charCode.length < 4) {
                    val leftPad = "0".repeat(4 - charCode.length)
                    charCode = leftPad + charCode
                }
                sb.append("\\u$charCode")
            } else {
                sb.append(ch)
            }
        }
        return sb.toString()
    }

    // --- Card Icon/Title ---

    @JvmStatic
    fun getCardIconRes(cardType: CardType?): Int {
        // Only the four listed types have their own icon; any other type and null fall back to the
        // default card icon.
        return when (cardType) {
            CardType.CardTypeVisa -> R.drawable.icn_payment_card_visa
            CardType.CardTypeMaster -> R.drawable.icn_payment_card_mc
            CardType.CardTypeJcb -> R.drawable.icn_payment_card_jcb
            CardType.CardTypeUnionPay -> R.drawable.icn_payment_card_upi
            else -> R.drawable.icn_payment_card_default
        }
    }

    @JvmStatic
    fun getCardTitle(context: Context, cardType: CardType?): String {
        // Starts from the generic credit or debit card string and overwrites it for the four
        // listed types; other types and null keep the generic text.
        var cardTypeString = context.getString(R.string.TRANSACTION_HISTORY_DETAILS_SPENDING_CREDIT_DEBIT_CARD)
        when (cardType) {
            CardType.CardTypeVisa -> cardTypeString = context.getString(R.string.TOPUP_METHOD_VISA_TITLE)
            CardType.CardTypeMaster -> cardTypeString = context.getString(R.string.TOPUP_METHOD_MASTERCARD_TITLE)
            CardType.CardTypeAmex -> cardTypeString = context.getString(R.string.TOPUP_METHOD_AMEX_TITLE)
            CardType.CardTypeJcb -> cardTypeString = context.getString(R.string.TOPUP_METHOD_JCB_TITLE)
            else -> {}
        }
        return cardTypeString
    }

    // --- Number/Validation Utilities ---

    private fun isNumeric(str: String?): Boolean {
        // True only for a non-empty string made wholly of ASCII digits; null and "" give false.
        return !(str.isNullOrEmpty()) && str.matches(Regex("^[0-9]*$"))
    }

    /**
     * A package counts as installed only when getApplicationInfo finds it and it is enabled; a
     * null context or empty name returns false at once, and NameNotFoundException also gives
     * false.
     */
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty() || context == null) return false
        return try {
            val pm = context.packageManager ?: return false
            val info = pm.getApplicationInfo(packageName, 0)
            info?.enabled ?: false
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Colours the first case-insensitive match of the trimmed word and resets the view text as
     * spannable. The word must appear in the text, because a missing match makes the start index
     * -1 and setSpan then throws.
     */
    fun highlightWord(textView: AppCompatTextView, wordToChange: String, color: Int) {
        val sb = SpannableStringBuilder()
        val text = textView.text.toString()
        // Trim wordToChange
        val wordToSpan = wordToChange.lowercase(Locale.getDefault()).trim { it <= ' ' }
        val spanMatchIndex = text.indexOf(wordToSpan, 0, true)
        // The span length comes from the trimmed word, so surrounding spaces in wordToChange do
        // not widen the highlight.
        val spanMatchLength = wordToChange.lowercase(Locale.getDefault()).trim { it <= ' ' }.length
        val ssb = SpannableString(textView.text.toString())
        ssb.setSpan(ForegroundColorSpan(color), spanMatchIndex, spanMatchIndex + spanMatchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(ssb)
        textView.setText(sb, TextView.BufferType.SPANNABLE)
    }

    fun isValidIcFormat(ic: String?): Boolean {
        SSPoshAppAPI.getLogger().debug("checkICFormat :: $ic")
        var isValid = false
        // Groups are two year digits, a month from 01 to 12, a day from 01 to 31, two more digits
        // and then four digits; for example 900101011234 matches. Days are not checked against the
        // month, so 900231011234 also matches.
        val pattern = Regex("(([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01]))([0-9]{2})([0-9]{4})")
        // The regex only runs when the value is non-null, has length 12 or 14, and passes
        // StringFormatUtil.checkNumericFormat; otherwise isValid stays false.
        if ((ic != null && ic.length == 12 || ic != null && ic.length == 14) && StringFormatUtil.checkNumericFormat(ic)) {
            isValid = pattern.matches(ic)
        }
        SSPoshAppAPI.getLogger().debug("checkICFormat :: isValid == $isValid")
        return isValid
    }

    fun formatAddress(it: SSAddressVO): String {
        var formattedAddress = ""
        val addressLine1 = it.addressLine1
        if (addressLine1.isNullOrEmpty().not()) {
            formattedAddress += addressLine1
        }
        val addressLine2 = it.addressLine2
        if (addressLine2.isNullOrEmpty().not()) {
            formattedAddress += " $addressLine2"
        }
        val postalCode = it.postalCode
        if (postalCode.isNullOrEmpty().not()) {
            formattedAddress += ", $postalCode"
        }
        val city = it.city
        if (city.isNullOrEmpty().not()) {
            formattedAddress += ", $city"
        }
        val state = it.state
        if (state.isNullOrEmpty().not()) {
            formattedAddress += ", $state"
        }
        return formattedAddress
    }

    fun formatSuperksAddress(it: SSSuperksAddressVO): String {
        var formattedAddress = ""
        val addressLine1 = it.addressLine1
        if (addressLine1.isNullOrEmpty().not()) {
            formattedAddress += addressLine1
        }
        val addressLine2 = it.addressLine2
        if (addressLine2.isNullOrEmpty().not()) {
            formattedAddress += ", $addressLine2"
        }
        val postalCode = it.postalCode
        if (postalCode.isNullOrEmpty().not()) {
            formattedAddress += ", $postalCode"
        }
        val city = it.city
        if (city.isNullOrEmpty().not()) {
            formattedAddress += ", $city"
        }
        val state = it.state
        if (state.isNullOrEmpty().not()) {
            formattedAddress += ", $state"
        }
        return formattedAddress
    }

    /**
     * Builds one row for each non-empty amount in a fixed order: subtotal, service charge, tax,
     * discount, rounding, take-away charge, delivery. Each amount is converted to EMV form and
     * formatted with the session currency format. Only the subtotal and discount rows set a title
     * style, and every row gets a bottom margin of 4.
     */
    fun buildOrderDetailRows(orderDetailVO: SSPosOrderDetailVO): ArrayList<SingleRowModelVO> {
        val rowModelList = ArrayList<SingleRowModelVO>()
        if (orderDetailVO.subtotalAmount.isNullOrEmpty().not()) {
            val subtotalRowVO = SingleRowModelVO()
            subtotalRowVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_SUBTOTAL))
            subtotalRowVO.setRowDescription(AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.subtotalAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            subtotalRowVO.setRowTitleStyleId(R.style.CustomTextStyle_Subtitle2_Dark_High)
            subtotalRowVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_High)
            subtotalRowVO.setRowBottomMargin(4)
            rowModelList.add(subtotalRowVO)
        }
        if (orderDetailVO.serviceChargeAmount.isNullOrEmpty().not()) {
            val serviceChargeVO = SingleRowModelVO()
            // The percentage is divided by 100 and printed with no decimals, followed by a percent
            // sign, so a stored 1000 shows as "10%" after the label.
            val serviceCharge = String.format("%s %.0f%%", SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_SERVCHARGE), orderDetailVO.merchantDetail.serviceChargePercentage.toDouble() / 100)
            serviceChargeVO.setRowTitle(serviceCharge)
            serviceChargeVO.setRowDescription(AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.serviceChargeAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            serviceChargeVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            serviceChargeVO.setRowBottomMargin(4)
            rowModelList.add(serviceChargeVO)
        }
        if (orderDetailVO.taxAmount.isNullOrEmpty().not()) {
            val htmlVO = SingleRowModelVO()
            htmlVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_TAX))
            htmlVO.setRowDescription(AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.taxAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            htmlVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            htmlVO.setRowBottomMargin(4)
            rowModelList.add(htmlVO)
        }
        if (orderDetailVO.discountAmount.isNullOrEmpty().not()) {
            val discountVO = SingleRowModelVO()
            discountVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_DISCOUNT))
            // The discount is shown as a negative by prefixing "- " to the formatted amount.
            discountVO.setRowDescription("- " + AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.discountAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            discountVO.setRowTitleStyleId(R.style.CustomTextStyle_Subtitle2_Primary)
            discountVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Primary)
            discountVO.setRowBottomMargin(4)
            rowModelList.add(discountVO)
        }
        if (orderDetailVO.roundingAmount.isNullOrEmpty().not()) {
            val roundingVO = SingleRowModelVO()
            roundingVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_ROUNDING))
            // Rounding uses its own convert and format pair instead of the ones used by the other
            // rows.
            roundingVO.setRowDescription(AmountFormatter.formatRoundingCurrencyFromEmvFormat(AmountFormatter.convertRoundingAmountToEmvFormat(orderDetailVO.roundingAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            roundingVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            roundingVO.setRowBottomMargin(4)
            rowModelList.add(roundingVO)
        }
        if (orderDetailVO.takeAwayChargeAmount.isNullOrEmpty().not()) {
            val takeawayChargeVO = SingleRowModelVO()
            takeawayChargeVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_TAKE_AWAY_CHARGE))
            takeawayChargeVO.setRowDescription(AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.takeAwayChargeAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            takeawayChargeVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            takeawayChargeVO.setRowBottomMargin(4)
            rowModelList.add(takeawayChargeVO)
        }
        if (orderDetailVO.deliveryAmount.isNullOrEmpty().not()) {
            val deliveryVO = SingleRowModelVO()
            deliveryVO.setRowTitle(SSPoshApp.getInstance().getString(R.string.ORDER_HISTORY_DETAIL_LBL_DELIVERY_AMOUNT))
            deliveryVO.setRowDescription(AmountFormatter.formatCurrencyFromEmvFormat(AmountFormatter.convertAmountToEmvFormat(orderDetailVO.deliveryAmount, WalletSessionState.getOrCreateInstance().currencyFormat), WalletSessionState.getOrCreateInstance().currencyFormat, false))
            deliveryVO.setRowDescriptionStyleId(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            deliveryVO.setRowBottomMargin(4)
            rowModelList.add(deliveryVO)
        }
        return rowModelList
    }

    fun toCircularBitmap(bitmap: Bitmap?): Bitmap {
        // The bitmap must be non-null; the !! throws otherwise. The output is a square whose side
        // is the shorter edge of the source.
        val minSize = Math.min(bitmap!!.width, bitmap.height)

        val output = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val rect = Rect(0, 0, minSize, minSize)
        val rectF = RectF(rect)

        // Draw a circle to define the circular region
        canvas.drawOval(rectF, paint)

        // Set the Xfermode to SrcIn to keep only the overlapping parts of the image
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Offsets are zero or negative, which centres the source and crops the longer side: for a
        // 200x100 source the side is 100 and the image is drawn at (-50, 0).
        canvas.drawBitmap(
            bitmap,
            ((minSize - bitmap.width) / 2).toFloat(),
            ((minSize - bitmap.height) / 2).toFloat(),
            paint
        )
        // The input bitmap is recycled, so callers must not draw or read it after this call.
        bitmap.recycle()
        return output
    }

    /**
     * Returns a dash when the detail is null or its channel type is not one of the four handled.
     * For passthrough, the dash also stays when the amount is empty or exactly "0".
     */
    fun getMembershipPaymentText(membershipPaymentVO: SSSuperksMembershipPaymentDetailVO?): String {
        val context = SSPoshApp.getCurrentActiveContext()
        var paymentText = context.getString(R.string.TXT_DEFAULT_DASH)
        if (membershipPaymentVO != null) {
            when (membershipPaymentVO.membershipChannelTypeId) {
                MembershipChannelTypeId.MembershipChannelTypeFree -> {
                    paymentText = context.getString(R.string.REWARDS_PAYMENT_PRICING_FREE)
                }
                MembershipChannelTypeId.MembershipChannelTypePassthrough -> {
                    if (membershipPaymentVO.membershipPaymentAmount.isNullOrEmpty().not() && membershipPaymentVO.membershipPaymentAmount.equals("0").not()) {
                        paymentText = AmountFormatter.formatCurrencyFromEmvFormat(
                            membershipPaymentVO.membershipPaymentAmount,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )
                    }
                }
                MembershipChannelTypeId.MembershipChannelTypePoints -> {
                    // Points are formatted through StringFormatUtil and followed by the localized
                    // points suffix.
                    paymentText = String.format(
                        "%s %s",
                        StringFormatUtil.formatNumber(membershipPaymentVO.membershipPaymentPoints.toString(), false),
                        context.getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                    )
                }
                MembershipChannelTypeId.MembershipChannelTypePointsOrAmount -> {
                    val pointText = String.format(
                        "%s %s",
                        StringFormatUtil.formatNumber(membershipPaymentVO.membershipPaymentPoints.toString(), false),
                        context.getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                    )
                    // An empty or "0" amount gives an empty string here, so the combined
                    // points-or-amount string is still built, only with an empty amount part.
                    val paymentAmountText = if (membershipPaymentVO.membershipPaymentAmount.isNullOrEmpty().not() && membershipPaymentVO.membershipPaymentAmount.equals("0").not()) {
                        AmountFormatter.formatCurrencyFromEmvFormat(
                            membershipPaymentVO.membershipPaymentAmount,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )
                    } else ""
                    paymentText = context.getString(R.string.VOUCHERS_REDEEM_PRICING_POINTS_OR_AMOUNT, pointText, paymentAmountText)
                }
                else -> {}
            }
        }
        return paymentText
    }

    // --- Day of Week Utilities ---

    fun getDayOfWeekIndex(dateToday: LocalDate): Int {
        // java.time numbers Monday as 1 through Sunday as 7; Sunday is mapped to 0, so Wednesday
        // gives 3 and Sunday gives 0, for a range of 0 to 6.
        val currentIdx = dateToday.dayOfWeek.value
        return if (currentIdx == 7) 0 else currentIdx
    }

    /**
     * Matches the number against the DayOfTheWeekType ids and returns the localized day name; a
     * number that matches no id gives an empty string.
     */
    fun getDayOfWeekName(dayOfWeek: Int): String {
        if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeSunday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_SUNDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeMonday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_MONDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeTuesday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_TUESDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeWednesday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_WEDNESDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeThursday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_THURSDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeFriday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_FRIDAY)
        } else if (dayOfWeek == DayOfTheWeekType.DayOfTheWeekTypeSaturday.id) {
            return SSPoshApp.getCurrentActiveContext().getString(R.string.DAY_OF_WEEK_SATURDAY)
        }
        return ""
    }

    // --- Intent Builders ---

    /**
     * Builds an email intent.
     */
    fun buildEmailIntent(email: String?): Intent {
        // ACTION_SENDTO with a bare mailto: URI targets email handlers, and the address goes in
        // EXTRA_EMAIL as a one-element array, which holds null when email is null.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        return intent
    }

    /**
     * Builds a Facebook intent. Returns a Pair of [isInstalled, Intent?].
     */
    fun buildFacebookIntent(url: String?): Pair<Boolean, Intent?> {
        var intent: Intent
        var socialApp: String? = null
        var account: String
        // The install flag is computed first and is returned in every path, even when no intent is
        // built.
        val socialAppInstall = isAppInstalled(SSPoshApp.getCurrentActiveContext(), "com.facebook.katana")
        if (url != null) {
            socialApp = url
            try {
                if (url.contains("https://www.facebook.com/")) {
                    account = url.substring(25)
                    if (account.contains("/")) {
                        val index = account.indexOf("/", 0, false)
                        account = account.substring(0, index)
                    }
                    // The page URI for the app is used only when the segment is all digits and the
                    // app is installed; otherwise the original web URL is opened.
                    if (isNumeric(account) && socialAppInstall) {
                        socialApp = "fb://page/$account"
                        try {
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(socialApp)
                        } catch (e: ActivityNotFoundException) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialApp))
                        }
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialApp))
                    }
                    return Pair(socialAppInstall, intent)
                }
            } catch (e: SSError) {
                return Pair(socialAppInstall, null)
            }
        }
        // A null url, or one without the expected prefix, gives no intent.
        return Pair(socialAppInstall, null)
    }

    /**
     * Builds a Messenger intent for a given userId.
     */
    fun buildMessengerIntent(userId: String?): Intent {
        // The userId is put into the URI as text; a null userId becomes the text "null".
        val uri = Uri.parse("fb-messenger://user/$userId")
        return Intent(Intent.ACTION_VIEW, uri)
    }

    fun getHomeFeatureGroups(context: Context): MutableMap<String, MutableList<HomeFeatureType>> {
        val groupFeatures = mutableMapOf<String, MutableList<HomeFeatureType>>()
        // mutableMapOf keeps insertion order, so groups come out as membership, food, utilities.
        // The map holds the PartnerConstants lists themselves, so changing a list through it
        // changes the shared list.
        groupFeatures[context.getString(R.string.LANDING_FEATURE_GROUPING_MEMBERSHIP)] = PartnerConstants.membershipList
        groupFeatures[context.getString(R.string.LANDING_FEATURE_GROUPING_FOOD)] = PartnerConstants.foodList
        groupFeatures[context.getString(R.string.LANDING_FEATURE_UTILITIES)] = PartnerConstants.utilitiesList
        return groupFeatures
    }

    fun buildInstagramIntent(url: String?): Pair<Boolean, Intent?> {
        var intent: Intent
        val socialAppInstall = isAppInstalled(SSPoshApp.getCurrentActiveContext(), "com.instagram.android")
        try {
            // When the app is installed the intent is tied to its package so the link opens there;
            // otherwise any handler for the URL can take it.
            intent = if (socialAppInstall) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.instagram.android")
                intent
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            return Pair(socialAppInstall, intent)
        } catch (e: SSError) {
            return Pair(socialAppInstall, null)
        }
    }

    fun getMembershipSubscriptionStatus(it: SSSuperksPaidMembershipDetailVO): MembershipSubscriptionStatus {
        // validUntilDateTime must be non-null and parse as a Long, or this throws before any
        // status is chosen.
        val validUntilDatetime = it.validUntilDateTime!!
        val validUntil = validUntilDatetime.toLong()
        val now = Calendar.getInstance().timeInMillis

        // Subscribing covers an open-ended membership, where the period is -1 and validUntil is
        // "-1", and a live one that ends more than a day from now with the expiring flag exactly
        // false. A null flag fails this test.
        if (((it.validForPeriod == -1) && validUntilDatetime.equals("-1")) || now < validUntil && !isWithinOneDay(now, validUntil) && it.isSubscriptionExpiring == false) {
            return MembershipSubscriptionStatus.MembershipSubscriptionStatusSubscribing
        } else {
            // Past expiry gives Expired. Expiry exactly at now or within the next day gives
            // Expiring, as does the expiring flag. For example, validUntil two hours ahead gives
            // Expiring. A null flag with expiry more than a day ahead reaches NotSubscribe.
            if (now > validUntil) {
                return MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired
            } else if (it.isSubscriptionExpiring == true || isWithinOneDay(now, validUntil)) {
                return MembershipSubscriptionStatus.MembershipSubscriptionStatusExpiring
            } else {
                return MembershipSubscriptionStatus.MembershipSubscriptionStatusNotSubscribe
            }
        }
    }

    fun createCallAlert(number: String?): AlertDialogVO {
        var alert: AlertDialogVO
        val context = SSPoshApp.getCurrentActiveContext()
        // PHONE_TYPE_NONE means the device has no phone radio, so a single information alert is
        // shown instead of a two-button call prompt.
        val phoneType = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            alert = AlertDialogVO()
            alert.setAlertDialogType(AlertDialogType.AlertDialogTypeNoAction)
            alert.setTitle(context.getString(R.string.ALERT_DEVICE_NOT_SUPPORT_CALL_TITLE))
            alert.setDescription(context.getString(R.string.ALERT_DEVICE_NOT_SUPPORT_CALL_MSG))
        } else {
            alert = AlertDialogVO()
            alert.setAlertDialogType(AlertDialogType.AlertDialogTypeTwoButtonsTwoActions)
            alert.setAlertTag(1012)
            alert.setTitle(context.getString(R.string.SUPPORT_CONTACT_HOTLINE))
            // The hotline number is shown as the description of the two-button alert.
            alert.setDescription(number)
        }
        return alert
    }

    fun buildTwitterIntent(url: String?): Pair<Boolean, Intent?> {
        var intent: Intent
        val socialAppInstall = isAppInstalled(SSPoshApp.getCurrentActiveContext(), "com.twitter.android")
        try {
            if (url != null) {
                if (url.contains("https://twitter.com/")) {
                    var account = url.substring(20)
                    if (account.contains("/")) {
                        account = account.substring(0, account.indexOf("/", 0, false))
                    }
                    // A non-numeric handle always opens the web URL, whether or not the app is
                    // installed.
                    if (!isNumeric(account)) {
                        return Pair(socialAppInstall, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        // A numeric handle gives an app URI only when the app is installed;
                        // otherwise the code falls through and no intent is returned.
                        if (socialAppInstall) {
                            val twitterApp = "twitter://user?screen_name=+$account"
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.setData(Uri.parse(twitterApp))
                            return Pair(socialAppInstall, intent)
                        }
                    }
                }
            }
        } catch (e: SSError) {
            return Pair(socialAppInstall, null)
        }
        return Pair(socialAppInstall, null)
    }

    fun buildWhatsappIntent(errCode: String?, number: String?): Intent? {
        var intent: Intent? = null
        val context = SSPoshApp.getCurrentActiveContext()
        val defaultMessage = context.getString(R.string.SUPPORT_WHATSAPP_GENERAL_MSG)
        try {
            // With an error code, the error message template and the code are joined by a space;
            // otherwise the general support message is used.
            val fullMessage = if (errCode != null) {
                context.getString(R.string.SUPPORT_WHATSAPP_ERROR_CODE_MSG) + " " + errCode
            } else {
                defaultMessage
            }
            // URLEncoder uses form encoding, so spaces become "+" in the text parameter.
            val encodedMessage = URLEncoder.encode(fullMessage, "UTF-8")
            // Spaces are removed from the number; a null number appears in the URI as the text
            // "null".
            val uri = Uri.parse("whatsapp://send?text=$encodedMessage&phone=${number?.replace(" ", "")}")
            intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.whatsapp")
        } catch (e: UnsupportedEncodingException) {
        }
        // The result is null only when UTF-8 encoding throws.
        return intent
    }

    /**
     * Linkifies clickable text spans.
     */
    fun linkifyClickableSpans(
        context: Context,
        wholeSentence: String,
        clickableStringArray: Array<String>,
        clickableSpans: Array<SSTouchableSpan>
    ): SpannableStringBuilder {
        // Strings and spans are paired by index, and clickableSpans must have at least as many
        // entries as clickableStringArray because that lookup sits outside the try.
        val spannableStringBuilder = SpannableStringBuilder(wholeSentence)
        for (i in clickableStringArray.indices) {
            val currentClickableSpan = clickableSpans[i]
            val currentClickableString = clickableStringArray[i]
            // Only the first case-sensitive match is linked. A string not found gives -1, setSpan
            // then throws IndexOutOfBoundsException, and the catch skips that pair.
            val match = wholeSentence.indexOf(currentClickableString, 0, false)
            try {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_text_primary)),
                    match,
                    match + currentClickableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour span is set before the touchable span; if the first setSpan throws,
                // neither span is added for that string.
                spannableStringBuilder.setSpan(
                    currentClickableSpan,
                    match,
                    match + currentClickableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                // Skip strings that are not found in the sentence
            }
        }
        return spannableStringBuilder
    }

    /**
     * Determines if an ImageView's drawable is predominantly dark.
     */
    fun isImageDark(imageView: ImageView): Boolean {
        val drawable = imageView.drawable
        // The view must have a drawable; it is converted to a bitmap and every pixel is read with
        // getPixel, so the cost grows with width times height.
        val bitmap = drawable.toBitmap()
        // The sums are Long, and each channel adds at most 255 per pixel.
        var redSum = 0L
        var greenSum = 0L
        var blueSum = 0L
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                val color = bitmap.getPixel(x, y)
                redSum += Color.red(color)
                greenSum += Color.green(color)
                blueSum += Color.blue(color)
            }
        }
        // Each channel is averaged on its own and alpha is ignored, so transparent pixels count by
        // their colour channels.
        val totalPixels = bitmap.width * bitmap.height
        val colorRGB: Int = Color.rgb(
            (redSum / totalPixels).toInt(),
            (greenSum / totalPixels).toInt(),
            (blueSum / totalPixels).toInt()
        )
        // calculateLuminance returns relative luminance from 0 to 1. A uniform grey of 128 gives
        // about 0.22, so mid-grey images already count as dark.
        val averageLuminance = ColorUtils.calculateLuminance(colorRGB)
        return averageLuminance < 0.5
    }

    /**
     * Checks if one Long within 24 hours of another Long.
     */
    fun isWithinOneDay(timeA: Long, timeB: Long): Boolean {
        // 86,400,000 fits in an Int, and adding it to the Long timeA gives a Long.
        val oneDayInMillis = 24 * 60 * 60 * 1000
        // True for any timeB before timeA plus one day, including times already in the past, which
        // is why callers test expiry before calling this.
        return timeB < timeA + oneDayInMillis
    }
}
