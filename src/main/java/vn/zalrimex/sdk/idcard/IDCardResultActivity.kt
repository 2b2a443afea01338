/*
 * Shows the captured card image, whose file path arrives as an intent extra, with a prompt chosen
 * by the card type, and reports the user's choice back to the caller. onCreate binds the views,
 * wires the buttons, then applies the type and image extras. Confirm returns RESULT_PASS, the back
 * button or back key returns RESULT_BACK, and recapture just finishes.
 */
package vn.zalrimex.sdk.idcard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import vn.zalrimex.sdk.R

internal class IDCardResultActivity : AppCompatActivity() {

    private var imbBack: ImageButton? = null
    private var tvDescription: TextView? = null
    private var imvResult: ImageView? = null
    private var btnOk: Button? = null
    private var tvRecapture: TextView? = null
    private var imvLineSecond: ImageView? = null
    private var tvInvalidPhoto: TextView? = null
    /**
     * Intent extra keys read in onCreate; the starter must put the card type and image path under
     * these exact strings.
     */
    private var TYPE_OF_ID_CARD = "TYPE_OF_ID_CARD"
    private var EXTRA_DATA_ID_CARD_RESULT = "EXTRA_DATA_ID_CARD_RESULT"


    /**
     * Only these four type strings change the view; any other value keeps the layout's default
     * text and line image.
     */
    private fun onInitView(idCardType: String) {
        when (idCardType) {
            "CMT_FRONT" -> {
                tvDescription!!.text = getString(R.string.check_front_side_of_your_id_card_and_continue)
            }
            "CMT_BACK" -> {
                tvDescription!!.text = getString(R.string.check_back_side_of_your_id_card_and_continue)
                imvLineSecond!!.setImageResource(R.drawable.im_line_dark)
            }
            "PASSPORT" -> {
                tvDescription!!.text = getString(R.string.check_your_passport_and_continue)
                imvLineSecond!!.visibility = View.GONE
            }
            "DRIVER_LISENCE" -> {
                tvDescription!!.text = getString(R.string.check_your_driver_license_and_continue)
                imvLineSecond!!.visibility = View.GONE
            }
        }
    }

    private fun previewResultImage(path: String) {
        val image = path
        val bitmap: Bitmap = BitmapFactory.decodeFile(image)
        imvResult!!.setImageBitmap(bitmap)
    }

    override fun onBackPressed() {
        setResult(RESULT_BACK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_result)
        imbBack = findViewById(R.id.imb_back)
        tvDescription = findViewById(R.id.tv_description)
        imvResult = findViewById(R.id.imv_result)
        btnOk = findViewById(R.id.btn_ok)
        tvRecapture = findViewById(R.id.tv_recapture)
        imvLineSecond = findViewById(R.id.card_result_imv_line_second)
        tvInvalidPhoto = findViewById(R.id.card_result_tv_invalid)

        imbBack?.setOnClickListener {
            setResult(RESULT_BACK)
            finish()
        }
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller can tell a
        // retake apart from RESULT_BACK and RESULT_PASS.
        tvRecapture!!.setOnClickListener {
            finish()
        }
        btnOk!!.setOnClickListener {
            val intent = Intent()
            setResult(RESULT_PASS, intent)
            finish()
        }
        val typeOfCard = intent.getStringExtra(TYPE_OF_ID_CARD)
        typeOfCard?.let {
            onInitView(it)
        }
        val pathImage = intent.getStringExtra(EXTRA_DATA_ID_CARD_RESULT)
        pathImage?.let {
            previewResultImage(it)
        }

        // A missing INVALID extra counts as false; when it is true the OK button is hidden, so
        // only recapture or back can close the screen.
        val isInvalidPhoto = intent.getBooleanExtra("INVALID", false)
        if (!isInvalidPhoto) {
            btnOk!!.visibility = View.VISIBLE
            tvInvalidPhoto!!.visibility = View.INVISIBLE
        } else {
            btnOk!!.visibility = View.INVISIBLE
            tvInvalidPhoto!!.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmField
        var REQUEST_CODE = 300
        @JvmField
        var RESULT_BACK = 301
        @JvmField
        var RESULT_PASS = 302
    }
}
