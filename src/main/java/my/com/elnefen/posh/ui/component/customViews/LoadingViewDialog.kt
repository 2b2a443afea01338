/*
 * A single full-screen translucent dialog that shows a spinner above a message, driven entirely
 * through companion functions. The start functions obtain the instance, which is bound to the
 * context passed when it was first created, then set the message and window animation and show it.
 * stopLoadingView dismisses the dialog and clears the instance, and onStop also clears it, so the
 * next start builds a fresh dialog. The back key is handled only while the shared
 * isAllowBackCancel flag is true, and then it calls the optional onCancelListener before stopping.
 */
package my.com.elnefen.posh.ui.component.customViews

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import org.junit.Assert

class LoadingViewDialog private constructor(private val parentContext: Context) :
    Dialog(parentContext, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Applied to the window in onStart, so it must be set before show() is called.
     */
    private var windowAnimationStyleID = 0
    private val viewLoadingLayout: LoadingViewLayout?

    companion object {
        // Resolved once, when the companion is first initialised, from the app's current active
        // context.
        private val DEFAULT_LOADING_MSG =
            SSPoshApp.getCurrentActiveContext().getString(R.string.LOADINGVIEW_TITLE)
        // Cleared by stopLoadingView, by onStop, and when a show attempt finds no usable Activity.
        private var instance: LoadingViewDialog? = null
        // A fixed id lets the spinner be placed ABOVE the message inside the RelativeLayout.
        private const val ID_TEXTVIEW_LOADING_MSG = 1001

        var isAllowBackCancel = false
        private var onCancelListener: (() -> Unit)? = null

        // Unlike the message variants, this one neither checks the Activity state nor changes the
        // text. A reused dialog keeps its last message, while a new one shows the default.
        @JvmStatic
        fun startLoadingView(context: Context, windowAnimationStyleID: Int) {
            //setting to default false in case it is true
            isAllowBackCancel = false
            val loadingViewDialog = getInstance(context)
            loadingViewDialog?.showLoadingView(context, windowAnimationStyleID)
        }

        @JvmStatic
        fun startLoadingView(
            context: Context, windowAnimationStyleID: Int,
            message: String
        ) {
            //setting to default false in case it is true
            isAllowBackCancel = false
            val loadingViewDialog = getInstance(context)
            loadingViewDialog?.showLoadingViewWithMessage(
                context, windowAnimationStyleID,
                message
            )
        }

        // Clears any earlier listener, so a back-cancel here stops the dialog without a callback.
        @Deprecated("This function isAllowBackCancel relies on deprecated onBackPressed. So use the startLoadingView by passing the listener")
        fun startLoadingView(
            context: Context, windowAnimationStyleID: Int,
            message: String, isAllowBackCancel: Boolean,
        ) {
            this.isAllowBackCancel = isAllowBackCancel
            onCancelListener = null
            val loadingViewDialog = getInstance(context)
            loadingViewDialog?.showLoadingViewWithMessage(
                context, windowAnimationStyleID,
                message
            )
        }

        fun startLoadingView(
            context: Context, windowAnimationStyleID: Int,
            message: String, isAllowBackCancel: Boolean, listener: () -> Unit
        ) {
            this.isAllowBackCancel = isAllowBackCancel
            val loadingViewDialog = getInstance(context)
            loadingViewDialog?.showLoadingViewWithMessage(
                context, windowAnimationStyleID,
                message
            )
            // The listener is set after show; a start that allows back-cancel without a listener
            // clears it.
            onCancelListener = listener
        }

        // The context only matters when the instance is created; later calls return the existing
        // dialog whatever context they pass.
        fun getInstance(context: Context): LoadingViewDialog? {
            if (null == instance) {
                instance = LoadingViewDialog(context)
            }
            return instance
        }

        // True only when an instance exists and is currently showing.
        val isLoadingViewShowing: Boolean
            get() {
                var result = false
                if (instance != null) {
                    val loadingViewDialog = getInstance(instance!!.parentContext)
                    if (loadingViewDialog != null) {
                        if (loadingViewDialog.isShowing) {
                            result = true
                        }
                    }
                }
                return result
            }

        // Dismisses only a showing dialog but clears the instance in every case. An exception also
        // clears it and logs the message when there is one.
        @JvmStatic
        fun stopLoadingView() {
            //setting to default false
            isAllowBackCancel = false
            try {
                if (null != instance) {
                    val loadingViewDialog = getInstance(instance!!.parentContext)
                    if (instance!!.isShowing) {
                        loadingViewDialog?.dismiss()
                    }
                    instance = null
                }
            } catch (e: Exception) {
                instance = null
                if (e.message != null) {
                    SSPoshAppAPI.getLogger()
                        .error("EWalletLoadingViewDialog CATCH Exception ! " + e.message)
                }
            }
        }

        // Does nothing when no instance exists.
        fun updateLoadingViewMessage(message: String?) {
            if (instance != null) {
                val loadingViewDialog = getInstance(instance!!.parentContext)
                val txtMessage = loadingViewDialog?.viewLoadingLayout?.getMessageView()
                if (txtMessage != null) {
                    loadingViewDialog!!.viewLoadingLayout!!.getMessageView()?.text = message
                }
            }
        }
    }

    /**
     * The assertion holds because getInstance assigns instance only after this constructor
     * returns. setCancelable(false) stops the default back and outside-touch dismissal, leaving
     * the back key to onKeyDown.
     */
    init {
        Assert.assertNull("Duplication of singleton instance", instance)
        setCancelable(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val p = window?.attributes
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = p
        viewLoadingLayout = LoadingViewLayout(parentContext)
        setContentView(viewLoadingLayout)
    }

    /**
     * Shows the dialog without checking whether the context is a live Activity.
     */
    private fun showLoadingView(context: Context, windowAnimationStyleID: Int) {
        getInstance(context)?.windowAnimationStyleID = windowAnimationStyleID
        getInstance(context)?.show()
    }

    private fun showLoadingViewWithMessage(context: Context, windowAnimationStyleID: Int, message: String?) {
        val activity = context as? Activity
        // Only an Activity that is not finishing can host the dialog; any other context shows
        // nothing and drops an instance that is not showing.
        if (activity != null && !activity.isFinishing) {
            val loadingViewDialog = getInstance(context)
            val txtMessage = loadingViewDialog?.viewLoadingLayout?.getMessageView()
            if (txtMessage != null) {
                loadingViewDialog?.viewLoadingLayout?.getMessageView()?.text = message
            }
            loadingViewDialog?.windowAnimationStyleID = windowAnimationStyleID
            loadingViewDialog?.show()
        } else if (!isShowing) {
            instance = null
        }
    }

    /**
     * With back-cancel on, a back key press runs the listener first and then stops the dialog,
     * while other keys get default handling. With it off, every key returns false and skips
     * Dialog's own handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isAllowBackCancel) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onCancelListener?.invoke()
                stopLoadingView()
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        } else {
            return false
        }
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            window!!.setWindowAnimations(windowAnimationStyleID)
        }
    }

    /**
     * Dismissing the dialog by any path leads here, so the singleton is dropped and the next start
     * creates a new dialog.
     */
    override fun onStop() {
        super.onStop()
        instance = null
    }

    private inner class LoadingViewLayout : RelativeLayout {
        private var progressBar: ProgressBar? = null
        private var messageView: TextView? = null

        constructor(context: Context) : super(context) {
            buildLayout()
        }

        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        ) {
            buildLayout()
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            buildLayout()
        }

        private fun buildLayout() {
            this.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            gravity = Gravity.CENTER
            // A semi-transparent black backdrop that covers the whole screen.
            this.setBackgroundColor(Color.parseColor("#98000000"))
            val msgTextParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            msgTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            msgTextParams.addRule(RelativeLayout.CENTER_VERTICAL)

            messageView = TextView(context)
            messageView!!.id = ID_TEXTVIEW_LOADING_MSG
            messageView!!.layoutParams = msgTextParams
            messageView!!.text = DEFAULT_LOADING_MSG
            messageView!!.setTextColor(Color.WHITE)
            messageView!!.setTypeface(null, Typeface.BOLD)
            messageView!!.textSize = 15f
            this.addView(messageView)
            // Width in dp picks the spinner size. A 320dp-wide screen gets the normal spinner,
            // while 360dp or wider gets the large one.
            val screenWidthDp: Float = AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH)
            val progressParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Keeps the spinner centred 25dp above the message, using the message's fixed id.
            progressParams.addRule(ABOVE, ID_TEXTVIEW_LOADING_MSG)
            progressParams.addRule(CENTER_HORIZONTAL)
            progressParams.setMargins(
                0,
                0,
                0,
                AndroidDeviceUtil.dpToPixels(context, 25f).toInt()
            )

            // smaller spinner on small screens
            if (screenWidthDp < 360f) {
                progressBar = ProgressBar(context, null, android.R.attr.progressBarStyle)
            } else {
                progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleLarge)
            }
            progressBar!!.layoutParams = progressParams
            this.addView(progressBar)
        }

        fun getMessageView(): TextView? {
            return messageView
        }
    }
}
