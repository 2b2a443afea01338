package vn.zalrimex.sdk.idcard.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import vn.zalrimex.sdk.R;
import vn.zalrimex.sdk.idcard.IDCardCameraActivity;

/**
 * Tells the user that the captured document is not the kind asked for; closing it lets the user
 * take the photo again.
 */
public class DialogNotMatchCard extends AppCompatDialogFragment {
    private final IDCardCameraActivity cameraActivity;

    public DialogNotMatchCard() {
        this.cameraActivity = null;
    }

    public DialogNotMatchCard(IDCardCameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(), R.style.PopupDialog)
                .setMessage(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_RIKKEI_UNSUPPORTED_DOCUMENT_TYPE_ERROR_MSG)
                .setPositiveButton(R.string.BTN_TRY_AGAIN, (dialog, which) -> dismiss())
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        IDCardCameraActivity activity = getActivity() instanceof IDCardCameraActivity
                ? (IDCardCameraActivity) getActivity() : cameraActivity;
        if (activity != null) {
            activity.resumeCapture();
        }
    }
}
