package vn.zalrimex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import vn.zalrimex.sdk.idcard.IDCardDetectorActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessResultFlowTest {

    /**
     * A face the liveness check judged spoofed comes back from the result screen marked
     * "POSENET_NO_IMAGE"; the ID card screen then reports code 105 with the fake-image message.
     */
    @Test
    public void spoofedFaceEndsTheEkycSessionWithCode105() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("SESSION_ID", "S1")).create().get();
        camera.onResultActivity("/files/liveness_face.jpg", "POSENET_NO_IMAGE");
        ShadowActivity cameraShadow = shadowOf(camera);
        Intent shown = cameraShadow.getNextStartedActivity();
        assertEquals(LivenessResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("POSENET_NO_IMAGE", shown.getStringExtra("POSENET_NO_IMAGE"));

        Intent accepted = new Intent()
                .putExtra("EXTRA_DATA_POSENET_RESULT_IMAGE", shown.getStringExtra("ULTIMATE_FACE"))
                .putExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL", shown.getStringExtra("POSENET_NO_IMAGE"))
                .putExtra("JSON", "");
        cameraShadow.receiveResult(shown, LivenessResultActivity.OK_CODE, accepted);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, cameraShadow.getResultCode());
        Intent liveness = cameraShadow.getResultIntent();
        assertEquals("POSENET_NO_IMAGE", liveness.getStringExtra("EXTRA_DATA_POSENET_RESULT_IMAGE"));
        assertEquals("/files/liveness_face.jpg", liveness.getStringExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL"));

        IDCardDetectorActivity idCard = Robolectric.buildActivity(IDCardDetectorActivity.class,
                new Intent().putExtra("TYPE_OF_ID_CARD", "CMT_FRONT")).create().get();
        idCard.onActivityResult(37701, Activity.RESULT_OK, liveness);

        ShadowActivity idCardShadow = shadowOf(idCard);
        assertTrue(idCard.isFinishing());
        assertEquals(Activity.RESULT_OK, idCardShadow.getResultCode());
        Intent ekyc = idCardShadow.getResultIntent();
        assertArrayEquals(new int[]{105}, ekyc.getIntArrayExtra("CODES"));
        assertEquals(idCard.getString(R.string.liveness_image_is_fake), ekyc.getStringArrayListExtra("MESSAGES").get(0));
    }

    /**
     * The same spoofed face after the eKYC server refused its upload (the result screen's code 202
     * with the server's message): code 105 comes first, each code beside its message.
     */
    @Test
    public void spoofedFaceWithARefusedUploadListsCode105BesideItsMessage() {
        IDCardDetectorActivity idCard = idCardAfterFaceUpload("POSENET_NO_IMAGE", 202, "Bad Request");

        Intent ekyc = shadowOf(idCard).getResultIntent();
        assertArrayEquals(new int[]{105, 202}, ekyc.getIntArrayExtra("CODES"));
        assertEquals(Arrays.asList(idCard.getString(R.string.liveness_image_is_fake), "Bad Request"),
                ekyc.getStringArrayListExtra("MESSAGES"));
    }

    /** A real face whose upload the eKYC server could not take: the ID card screen reports the upload's code. */
    @Test
    public void realFaceWithAFailedUploadReportsTheUploadsCode() {
        IDCardDetectorActivity idCard = idCardAfterFaceUpload("/files/liveness_face.jpg", 201, "timeout");
        assertArrayEquals(new int[]{201}, shadowOf(idCard).getResultIntent().getIntArrayExtra("CODES"));
    }

    /**
     * The screen turned during the liveness check builds the camera screen anew; Try again on the
     * result screen then restarts the countdown of the check that the screen shows.
     */
    @Test
    public void tryAgainAfterTheScreenTurnedRestartsTheShownCheck() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("SESSION_ID", "S1")).setup();
        controller.recreate();
        CameraActivity camera = controller.get();
        // The check ends with a real face (no camera runs here), and the result screen shows it
        camera.onResultActivity("/files/liveness_face.jpg", "/files/liveness_face.jpg");
        Intent shown = shadowOf(camera).getNextStartedActivity();
        LivenessResultActivity result = Robolectric.buildActivity(LivenessResultActivity.class, shown).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button instanceof Button && ((Button) button).getText().toString().equals(result.getString(R.string.BTN_TRY_AGAIN))) {
                button.performClick();
            }
        }
        assertTrue(result.isFinishing());

        shadowOf(camera).receiveResult(shown, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        PosenetActivity check = (PosenetActivity) camera.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("3", check.getTvTimerPreStart().getText().toString());
    }

    /**
     * A liveness check ends on the given no-image URL (POSENET_NO_IMAGE for a spoofed face, the face's own for a real
     * one), the result screen reports its upload with the given code and message, and the ID card screen takes that
     * back; returns the ID card screen, whose result goes to the host.
     */
    private static IDCardDetectorActivity idCardAfterFaceUpload(String noImageUrl, int code, String message) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("SESSION_ID", "S1")).create().get();
        camera.onResultActivity("/files/liveness_face.jpg", noImageUrl);
        ShadowActivity cameraShadow = shadowOf(camera);
        Intent shown = cameraShadow.getNextStartedActivity();

        Intent upload = new Intent()
                .putExtra("EXTRA_DATA_POSENET_RESULT_IMAGE", shown.getStringExtra("ULTIMATE_FACE"))
                .putExtra("EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL", shown.getStringExtra("POSENET_NO_IMAGE"))
                .putExtra("JSON", "")
                .putExtra("CODES", new int[]{code})
                .putStringArrayListExtra("MESSAGES", new ArrayList<>(Arrays.asList(message)));
        cameraShadow.receiveResult(shown, LivenessResultActivity.OK_CODE, upload);

        IDCardDetectorActivity idCard = Robolectric.buildActivity(IDCardDetectorActivity.class,
                new Intent().putExtra("TYPE_OF_ID_CARD", "CMT_FRONT")).create().get();
        idCard.onActivityResult(37701, Activity.RESULT_OK, cameraShadow.getResultIntent());
        return idCard;
    }
}
