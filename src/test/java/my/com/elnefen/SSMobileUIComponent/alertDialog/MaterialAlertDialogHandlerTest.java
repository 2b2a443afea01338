package my.com.elnefen.SSMobileUIComponent.alertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialAlertDialogHandlerTest {

    private final List<String> clicks = new ArrayList<>();

    private void showAndPress(Activity activity, AlertDialogType type, int dialogId, int button) {
        MaterialAlertDialogHandler.showAlert(activity, (which, id) -> clicks.add(which + "@" + id), type, dialogId, "Title", "Message", "OK", "Cancel");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(MaterialAlertDialogHandler.isAlertDialogShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MaterialAlertDialogHandler.isAlertDialogShowing());
    }

    @Test
    public void onlyTheButtonsOfItsTypeReachTheDelegate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        showAndPress(activity, AlertDialogType.AlertDialogTypeTwoButtonsSingleAction, 1, DialogInterface.BUTTON_POSITIVE);
        showAndPress(activity, AlertDialogType.AlertDialogTypeTwoButtonsSingleAction, 2, DialogInterface.BUTTON_NEGATIVE);
        showAndPress(activity, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 3, DialogInterface.BUTTON_POSITIVE);
        showAndPress(activity, AlertDialogType.AlertDialogTypeNoAction, 4, DialogInterface.BUTTON_POSITIVE);
        showAndPress(activity, AlertDialogType.AlertDialogTypeSingleAction, 5, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE + "@2", DialogInterface.BUTTON_POSITIVE + "@3",
                DialogInterface.BUTTON_POSITIVE + "@5"), clicks);
    }
}
