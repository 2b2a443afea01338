/*
 * Invoking it returns a Runnable whose run has no effect.
 */
package vn.zalrimex.sdk.idcard

internal object RunnableFactory : () -> Runnable {

    private fun runEmpty() {

    }

    override fun invoke(): Runnable {
        return Runnable {
            runEmpty()
        }
    }

}
