/*
 * Hosts the PosenetActivity fragment, hands it the session settings from the launching intent, and
 * passes permission results on to it. Once the fragment reports a capture, onResultActivity opens
 * LivenessResultActivity with request code 200. That screen's reply is then turned into this
 * activity's own result: a back code, a recapture in the fragment, or RESULT_OK carrying image
 * URLs, JSON, codes and messages.
 */
package vn.zalrimex.sdk

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CameraActivity : AppCompatActivity() {
    /**
     * Filled from the launching intent in onCreate; a missing string extra becomes the text
     * "null", because toString is called on the nullable result.
     */
    private var sessionID = ""
    private var walletID = ""
    private var AUTO_UPLOAD_IMAGE = false
    private var MAX_TRY = 3

    val BACK_CODE = 101
    /**
     * A fresh fragment is the default; after recreation it is swapped for the one the fragment
     * manager restored.
     */
    private var posenetActivity = PosenetActivity()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tfe_pn_activity_camera)
        sessionID = intent.getStringExtra("SESSION_ID").toString()
        walletID = intent.getStringExtra("WALLET_ID").toString()
        AUTO_UPLOAD_IMAGE = intent.getBooleanExtra("AUTO_UPLOAD_IMAGE", false)
        MAX_TRY = intent.getIntExtra("MAX_TRY", 3)
        // On recreation the fragment manager has already restored the fragment, so that instance
        // is taken and the settings and forwarded calls below reach the one actually on screen.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentById(R.id.container) as? PosenetActivity)?.let {
                posenetActivity = it
            }
        }
        // Copied on every creation, including after a restore, so the fragment always carries the
        // current intent's values.
        posenetActivity.sessionID = sessionID
        posenetActivity.walletID = walletID
        posenetActivity.AUTO_UPLOAD_IMAGE = AUTO_UPLOAD_IMAGE
        posenetActivity.MAX_TRY = MAX_TRY
        // The fragment is added only on first creation; on restore it is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, posenetActivity)
                .commit()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        posenetActivity.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Request code 200 ties this launch to the handling in onActivityResult.
     */
    fun onResultActivity(imageUrl: String, noImageUrl: String) {
        val intent = Intent(this, LivenessResultActivity::class.java)
        intent.putExtra("ULTIMATE_FACE", imageUrl)
        intent.putExtra("POSENET_NO_IMAGE", noImageUrl)
        intent.putExtra("SESSION_ID", sessionID)
        intent.putExtra("AUTO_UPLOAD_IMAGE", AUTO_UPLOAD_IMAGE)
        startActivityForResult(intent, 200)
    }

    /**
     * handleBackAction sets BACK_CODE (101) and finishes before the default back handling runs.
     */
    override fun onBackPressed() {
        handleBackAction()
        super.onBackPressed()
    }

    fun handleBackAction() {
        val intent = Intent()
        setResult(BACK_CODE, intent)
        finish()
    }

    /**
     * Returns RESULT_OK with the image URL, JSON and no-image URL, then closes the screen.
     */
    fun handleActionAfterDetect(urlImage: String, json: String, urlNoImage: String) {
        val intent = Intent()
        intent.putExtra("EXTRA_DATA_POSENET_RESULT_IMAGE", urlImage)
        intent.putExtra("EXTRA_DATA_POSENET_RESULT_JSON", json)
        intent.putExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL", urlNoImage)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three result codes are checked separately; any other code from the result screen is
        // ignored and this activity stays open.
        if (requestCode == 200) {
            if (resultCode == LivenessResultActivity.BACK_CODE) {
                handleBackAction()
            }
            if (resultCode == LivenessResultActivity.RECAPTURE_CODE) {
                posenetActivity.onRecapture()
            }
            if (resultCode == LivenessResultActivity.OK_CODE) {
                // data is force-unwrapped, so an OK_CODE reply without an intent throws here.
                data!!.let { result ->
                    val json = result.getStringExtra("JSON").toString()
                    val codes = result.getIntArrayExtra("CODES")
                    val messages = result.getStringArrayListExtra("MESSAGES")
                    val ultimateFaceUrl =
                        result.getStringExtra("EXTRA_DATA_POSENET_RESULT_IMAGE")
                            .toString()
                    val posenetNoImageUrl =
                        result.getStringExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL")
                            .toString()
                    val intent = Intent()
                    intent.putExtra("CODES", codes)
                    intent.putExtra("MESSAGES", messages)
                    // When the no-image URL equals the marker "POSENET_NO_IMAGE", the face URL
                    // goes under the no-image key, the marker itself goes under the image key, and
                    // no JSON is added. Otherwise only the image key and the JSON are set.
                    if (posenetNoImageUrl == "POSENET_NO_IMAGE") {
                        intent.putExtra(
                            "EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL",
                            ultimateFaceUrl
                        )
                        intent.putExtra(
                            "EXTRA_DATA_POSENET_RESULT_IMAGE",
                            posenetNoImageUrl
                        )
                    } else {
                        intent.putExtra(
                            "EXTRA_DATA_POSENET_RESULT_IMAGE",
                            ultimateFaceUrl
                        )
                        intent.putExtra("EXTRA_DATA_POSENET_RESULT_JSON", json)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
