package my.com.elnefen.posh.ui.splashOnboarding

import android.content.Intent
import android.os.Bundle
import my.com.elnefen.posh.databinding.ActivitySplashOnboardingBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.login.LoginActivity
import my.com.elnefen.posh.ui.register.RegistrationActivity

/**
 * First screen on a device with no registered wallet: the user chooses to register or to log in.
 * Started by SSPoshMainActivity with route 2000.
 */
class OnboardingActivity : CustomUIAppBaseActivity() {

    private lateinit var binding: ActivitySplashOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashOnboardingBinding.inflate(layoutInflater)
        setContentViewWithAnimation(binding.root, false)
        setActionBarHidden(true)

        binding.btnRegister.setOnClickListener { routeToScreen(2002) }
        binding.btnLogin.setOnClickListener { routeToScreen(2003) }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // Registration or login finishing with 2004 closes this screen with the same result, so
        // SSPoshMainActivity opens Landing.
        if (resultCode == 2004) {
            setResult(2004)
            finish()
        }
    }

    private fun routeToScreen(requestCode: Int) {
        when (requestCode) {
            2002 -> {
                SSPoshViewControlManager.getInstance().currentRootModuleType = SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeRegister
                callForActivityResultLauncher(Intent(this, RegistrationActivity::class.java), 2002)
            }

            2003 -> {
                SSPoshViewControlManager.getInstance().currentRootModuleType = SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLogin
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("Login_From_Onboarding_Intent", true)
                callForActivityResultLauncher(loginIntent, 2003)
            }
        }
    }
}
