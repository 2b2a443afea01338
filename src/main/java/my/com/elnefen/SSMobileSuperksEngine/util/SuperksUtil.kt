package my.com.elnefen.SSMobileSuperksEngine.util

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.dao.qr.SuperksQrDTO

object SuperksUtil {

    // Separates the QR type prefix from the code in a scanned Superks QR.
    private const val QR_SEPARATOR = ":"

    /**
     * Appends the error code to the message unless the message already holds it; with no message
     * the result is "Error Code: [code]", and with neither an empty string.
     */
    fun formatErrorMessage(errorCode: String?, errorMessage: String?): String {
        if (errorMessage == null || errorCode == null) {
            return if (errorCode != null) "Error Code: [$errorCode]" else errorMessage ?: ""
        }
        return if (errorMessage.contains(errorCode)) errorMessage else "$errorMessage [$errorCode]"
    }

    /**
     * A scanned text is a Superks QR of the given type when it reads "<type prefix>:<code>" with a
     * non-empty code. Returns the parsed QR, whose barcode data is that text trimmed and with the
     * prefix in its own case, or null for any other text.
     */
    fun isBarcodeValid(barcodeData: String, qrType: SSMobileSuperksEnumType.QrType): SuperksQrDTO? {
        val text = barcodeData.trim()
        val prefix = qrType.id + QR_SEPARATOR
        if (!text.startsWith(prefix, true)) {
            return null
        }
        val code = text.substring(prefix.length).trim()
        if (code.isEmpty()) {
            return null
        }
        val superksQrDTO = SuperksQrDTO()
        superksQrDTO.qrType = qrType
        superksQrDTO.barcodeData = prefix + code
        return superksQrDTO
    }
}
