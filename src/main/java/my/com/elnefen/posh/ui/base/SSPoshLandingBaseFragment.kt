/*
 * Turns both lifecycle pauses/resumes and show/hide changes into one pair of hooks that only log
 * by default, so subclasses can override them to react when the fragment appears or disappears.
 */
package my.com.elnefen.posh.ui.base

import my.com.elnefen.posh.common.SSPoshAppAPI

open class SSPoshLandingBaseFragment: BaseFragment() {

    open fun landingBaseFragmentOnResume() {
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- " + getFragmentName(toString()) + " [ landingBaseFragmentOnResume ]")
    }

    open fun landingBaseFragmentOnPause() {
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- " + getFragmentName(toString()) + " [ landingBaseFragmentOnPause ]")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            landingBaseFragmentOnPause()
        } else {
            landingBaseFragmentOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The isHidden check avoids a second hook call, because hiding already called the pause
        // hook through onHiddenChanged.
        if (!isHidden) {
            landingBaseFragmentOnPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            landingBaseFragmentOnResume()
        }
    }
}
