/*
 * Supplies a new SubscriptionDialogFragment on each invoke, usable as a function value.
 */
package my.com.elnefen.posh.ui.rewards.membership

import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment

internal object SubscriptionDialogInitializer : () -> SubscriptionDialogFragment {
    override fun invoke(): SubscriptionDialogFragment = SubscriptionDialogFragment()
}
