package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSBarcodeScannerViewTest {

    private final List<String> events = new ArrayList<>();
    private SSBarcodeScannerView scanner;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        UIComponentAPI.init(activity, false, false, 3);
        scanner = new SSBarcodeScannerView(activity);
        scanner.setDelegate(new SSBarcodeScannerViewMorphingDelegate() {
            public void captureCompletedForQRCode2D(String data) { events.add("qr:" + data); }
            public void captureCompletedForQRCodeMorphing(ArrayList<String> values) { events.add("set:" + values); }
            public void captureCompletedForBarCode39(String value) { events.add("39:" + value); }
            public void captureCompletedForBarCode128(String value) { events.add("128:" + value); }
            public void captureCompletedForBarCodeOtherWhiteList(String value, SSBarcodeScannerViewFormatType type) { events.add("other:" + value); }
            public void captureCancelled() { events.add("cancelled"); }
            public void onCaptureDifferentQRCodeMorphing() { events.add("different"); }
            public void onCaptureProgressedForQRCodeMorphing(List<Integer> progress, int total) { events.add("progress:" + progress + "/" + total); }
        });
    }

    private void scan(int format, String value) {
        scanner.barcodeGraphicTrackerNewBarcodeDetected(new Barcode(new ScannedCode(format, value)));
    }

    @Test
    public void plainQrCompletesAtOnceAndUnlistedFormatsAreIgnored() {
        scan(Barcode.FORMAT_EAN_13, "9555");
        scan(Barcode.FORMAT_QR_CODE, "PAY123");
        scan(Barcode.FORMAT_CODE_128, "TRX9");
        assertEquals(Arrays.asList("qr:PAY123", "128:TRX9"), events);
    }

    @Test
    public void morphingQrPartsAreCollectedUntilTheSetIsComplete() {
        scan(Barcode.FORMAT_QR_CODE, "1-3|A");
        scan(Barcode.FORMAT_QR_CODE, "2-3|B");
        scan(Barcode.FORMAT_QR_CODE, "1-3|A");
        scan(Barcode.FORMAT_QR_CODE, "3-3|C");
        assertEquals(Arrays.asList("progress:[1]/3", "progress:[1, 2]/3", "progress:[1, 2, 3]/3", "set:[1-3|A, 2-3|B, 3-3|C]"), events);
    }

    @Test
    public void partOfAnotherSetRestartsTheCollection() {
        scan(Barcode.FORMAT_QR_CODE, "1-3|A");
        scan(Barcode.FORMAT_QR_CODE, "2-2|X");
        scan(Barcode.FORMAT_QR_CODE, "1-2|Y");
        scan(Barcode.FORMAT_QR_CODE, "2-2|X");
        assertTrue(events.contains("different"));
        assertEquals("set:[1-2|Y, 2-2|X]", events.get(events.size() - 1));
    }

    private static final class ScannedCode implements BarcodeSource {
        private final int format;
        private final String value;

        ScannedCode(int format, String value) {
            this.format = format;
            this.value = value;
        }

        public int getFormat() { return format; }
        public int getValueType() { return Barcode.TYPE_TEXT; }
        public Rect getBoundingBox() { return null; }
        public Barcode.CalendarEvent getCalendarEvent() { return null; }
        public Barcode.ContactInfo getContactInfo() { return null; }
        public Barcode.DriverLicense getDriverLicense() { return null; }
        public Barcode.Email getEmail() { return null; }
        public Barcode.GeoPoint getGeoPoint() { return null; }
        public Barcode.Phone getPhone() { return null; }
        public Barcode.Sms getSms() { return null; }
        public Barcode.UrlBookmark getUrl() { return null; }
        public Barcode.WiFi getWifi() { return null; }
        public String getDisplayValue() { return value; }
        public String getRawValue() { return value; }
        public byte[] getRawBytes() { return null; }
        public Point[] getCornerPoints() { return null; }
    }
}
