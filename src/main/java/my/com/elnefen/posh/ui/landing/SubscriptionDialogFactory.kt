/*
 * Stateless singleton function that builds a new SubscriptionDialogFragment on each call. It can
 * be passed wherever a () -> SubscriptionDialogFragment is expected.
 */
package my.com.elnefen.posh.ui.landing

import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment

internal object SubscriptionDialogFactory : () -> SubscriptionDialogFragment {
    override fun invoke(): SubscriptionDialogFragment {
        return SubscriptionDialogFragment()
    }
}
