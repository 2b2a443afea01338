package my.com.elnefen.posh.ui.login

/**
 * Handler for void results
 */
internal object VoidResultHandler : (Void?) -> Unit {
    /**
     * The result is always ignored, whether it is null or not.
     */
    override fun invoke(result: Void?) {
        // No action required on success/failure for void
    }
}
