package vn.zalrimex.sdk

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vn.zalrimex.sdk.network.ApiClient

/**
 * Shows the face taken by the liveness check. OK returns it (after uploading it when
 * AUTO_UPLOAD_IMAGE is set, with the server's result as JSON); recapture and back return their own
 * codes.
 */
class LivenessResultActivity : AppCompatActivity() {
    private var faceUrl = ""
    private var noImageUrl = ""
    private var sessionID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faceUrl = intent.getStringExtra("ULTIMATE_FACE").toString()
        noImageUrl = intent.getStringExtra("POSENET_NO_IMAGE").toString()
        sessionID = intent.getStringExtra("SESSION_ID").toString()
        val autoUpload = intent.getBooleanExtra("AUTO_UPLOAD_IMAGE", false)

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        root.addView(ImageView(this).apply { setImageBitmap(BitmapFactory.decodeFile(faceUrl)) })
        root.addView(Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener { if (autoUpload) uploadFace() else returnResult("", null, null) }
        })
        root.addView(Button(this).apply {
            setText(R.string.BTN_TRY_AGAIN)
            setOnClickListener {
                setResult(RECAPTURE_CODE)
                finish()
            }
        })
        setContentView(root)
    }

    override fun onBackPressed() {
        setResult(BACK_CODE)
        finish()
        super.onBackPressed()
    }

    /**
     * Uploads the face of this session, then asks the server for the session's result.
     */
    private fun uploadFace() {
        val file = File(faceUrl)
        val body = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        val text = "text/plain".toMediaTypeOrNull()
        val api = ApiClient.getKycApi()
        api.uploadFace(2, sessionID.toRequestBody(text), body, "".toRequestBody(text), 2)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!response.isSuccessful) {
                        returnResult("", intArrayOf(SERVER_ERROR_CODE), response.message())
                        return
                    }
                    api.queryResult(sessionID).enqueue(object : Callback<JsonObject> {
                        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                            if (response.isSuccessful) {
                                returnResult(response.body()?.toString() ?: "", null, null)
                            } else {
                                returnResult("", intArrayOf(SERVER_ERROR_CODE), response.message())
                            }
                        }

                        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                            returnResult("", intArrayOf(SERVER_UNREACHABLE_CODE), t.message)
                        }
                    })
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    returnResult("", intArrayOf(SERVER_UNREACHABLE_CODE), t.message)
                }
            })
    }

    private fun returnResult(json: String, codes: IntArray?, message: String?) {
        val result = Intent()
        result.putExtra("JSON", json)
        result.putExtra("EXTRA_DATA_POSENET_RESULT_IMAGE", faceUrl)
        result.putExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL", noImageUrl)
        if (codes != null) {
            result.putExtra("CODES", codes)
            result.putStringArrayListExtra("MESSAGES", arrayListOf(message ?: ""))
        }
        setResult(OK_CODE, result)
        finish()
    }

    companion object {
        const val BACK_CODE = 101
        const val RECAPTURE_CODE = 102
        const val OK_CODE = 103
        private const val SERVER_UNREACHABLE_CODE = 201
        private const val SERVER_ERROR_CODE = 202
    }
}
