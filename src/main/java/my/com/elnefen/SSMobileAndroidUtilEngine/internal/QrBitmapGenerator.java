package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws ZXing bit matrices into bitmaps for QRCodeEncoder.
 */
public final class QrBitmapGenerator {

    private QrBitmapGenerator() {
    }

    /**
     * A Code 128 bar code dimension pixels wide and a third as high.
     */
    public static Bitmap generateBarCodeBitmap(String content, int dimension) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, dimension, Math.max(1, dimension / 3));
        return toBitmap(matrix, Color.BLACK);
    }

    public static Bitmap generateQRCodeBitmap(String content, int dimension) throws WriterException {
        return generateQRCodeBitmapWithColor(content, dimension, Color.BLACK);
    }

    public static Bitmap generateQRCodeBitmapWithColor(String content, int dimension, int color) throws WriterException {
        return toBitmap(encodeQr(content, dimension), color);
    }

    /**
     * Cuts the QR code of the given dimension into square tiles of tiling pixels, row by row; tiles
     * on the right and bottom edges are cut short when the dimension is not a multiple of tiling.
     */
    public static ArrayList<Bitmap> generateMorphingQRCodeList(String content, int dimension, int tiling) throws WriterException {
        if (tiling <= 0) {
            throw new IllegalArgumentException("tiling must be positive");
        }
        Bitmap whole = generateQRCodeBitmap(content, dimension);
        ArrayList<Bitmap> tiles = new ArrayList<Bitmap>();
        for (int y = 0; y < whole.getHeight(); y += tiling) {
            for (int x = 0; x < whole.getWidth(); x += tiling) {
                tiles.add(Bitmap.createBitmap(whole, x, y,
                        Math.min(tiling, whole.getWidth() - x), Math.min(tiling, whole.getHeight() - y)));
            }
        }
        return tiles;
    }

    private static BitMatrix encodeQr(String content, int dimension) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        return new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, dimension, dimension, hints);
    }

    private static Bitmap toBitmap(BitMatrix matrix, int color) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
