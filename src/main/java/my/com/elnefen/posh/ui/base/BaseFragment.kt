/*
 * A base fragment that logs every lifecycle callback it overrides under a short fragment name and
 * opens other screens with a slide animation. A screen started through
 * callForActivityResultLauncher is tagged with a request code kept in one field. The launcher
 * registered at construction hands that code, with the result, to ssOnActivityResult, which
 * subclasses can override. The code is saved and restored across recreation, so a result arriving
 * after the fragment is rebuilt still carries it. Both launch paths cast the host activity to
 * AppBaseActivity, so they fail if the host is another type or missing.
 */
package my.com.elnefen.posh.ui.base

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSPoshAppAPI

open class BaseFragment : Fragment() {
    /**
     * Only one code is held at a time, so a second launch before the first result returns replaces
     * it, and both results then report the later code.
     */
    protected var onActivityResultRequestCode: Int = 0
    /**
     * Registered in a property initializer so it runs during construction, before the fragment is
     * created, which the activity-result API requires.
     */
    protected var onActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            ssOnActivityResult(onActivityResultRequestCode, result.resultCode, result.data)
        }

    fun onBaseCreateView() {
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onCreateView ]")
    }

    open fun onHandleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * The default only logs; subclasses override it to act on the result with the restored request
     * code.
     */
    open fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onActivityResult ]")
    }

    open fun routeToScreen(requestCode: Int, data: Intent?) {}

    /**
     * The host is flagged first so its pause during the route can be told apart; the cast throws
     * if the fragment is detached or hosted elsewhere.
     */
    open fun callForActivityResultLauncher(intent: Intent?, onActivityResultRequestCode: Int) {
        (getActivity() as AppBaseActivity).setIsOnPauseDueToRouteScreen(true)
        SSPoshAppAPI.getLogger().debug("============================================================================================")
        SSPoshAppAPI.getLogger().debug("[ Fragment - callForActivityResultLauncher ] is called")
        // Stored before launching because the result callback reads this field, not the argument.
        this.onActivityResultRequestCode = onActivityResultRequestCode
        SSPoshAppAPI.getLogger().debug("[ Fragment - onActivityResultRequestCode ] is: ${this.onActivityResultRequestCode}")
        (this.onActivityResult).launch(intent, getSlideAnimationOptionsCompat())
    }

    /**
     * The transition is set after the super call so it applies to the activity just started.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        applySlideTransition() // Use the slide animation
    }

    override fun startActivity(intent: Intent) {
        (getActivity() as AppBaseActivity).setIsOnPauseDueToRouteScreen(true)
        // Passes the animation as an options bundle rather than overriding the transition
        // afterwards.
        super.startActivity(intent, getSlideAnimationOptions().toBundle()) // Pass animation option to startActivity
    }

    @Deprecated(message = "overridePendingTransition is deprecated", replaceWith = ReplaceWith(expression = "getStartActivityAnimation", imports = []))
    private fun applySlideTransition() {
        requireActivity().overridePendingTransition(
            R.anim.slide_right_to_left,
            R.anim.slide_left_to_right
        )
    }

    /**
     * Splits on a literal brace: for a string like "LoginFragment{1a2b} (id)" it returns
     * "LoginFragment"; with no brace the whole string is returned.
     */
    protected fun getFragmentName(fragmentString: String): String {
        val delims = "\\{"

        val arr = fragmentString.split(delims.toRegex()).toTypedArray()

        return arr[0]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each lifecycle override calls super first, then logs the same message pattern with the
        // callback's name.
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onAttach ]")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onViewCreated ]")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate so the pending request code survives process death or a
        // configuration change.
        outState.putInt("onActivityResultRequestCode", onActivityResultRequestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is absent, the current value, which starts as zero, is kept.
        savedInstanceState?.let { onActivityResultRequestCode = it.getInt("onActivityResultRequestCode", onActivityResultRequestCode) }
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onCreate ]")
    }

    override fun onPause() {
        super.onPause()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onPause ]")
    }

    override fun onResume() {
        super.onResume()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onResume ]")
    }

    override fun onStop() {
        super.onStop()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onStop ]")
    }

    override fun onDestroy() {
        super.onDestroy()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onDestroy ]")
    }

    override fun onStart() {
        super.onStart()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onStart ]")
    }

    override fun onDetach() {
        super.onDetach()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onDetach ]")
    }

    // Helper function to create a slide animation option for startActivity
    private fun getSlideAnimationOptions(): ActivityOptions =
        ActivityOptions.makeCustomAnimation(context, R.anim.slide_right_to_left, R.anim.slide_left_to_right)

    // Helper function to create a slide animation option compat; null when not attached to a context
    private fun getSlideAnimationOptionsCompat(): ActivityOptionsCompat? =
        context?.let { ActivityOptionsCompat.makeCustomAnimation(it, R.anim.slide_right_to_left, R.anim.slide_left_to_right) }

    /**
     * Logged like the other callbacks; the view is gone here while the fragment instance and its
     * launcher may remain.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SSPoshAppAPI.getLogger().debug("Fragment LifeCycle -- ${this.getFragmentName(this.toString())} [ onDestroyView ]")
    }
}
