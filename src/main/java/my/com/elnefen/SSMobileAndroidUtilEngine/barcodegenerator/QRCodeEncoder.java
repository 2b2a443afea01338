package my.com.elnefen.SSMobileAndroidUtilEngine.barcodegenerator;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.util.ArrayList;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.QrBitmapGenerator;

/**
 * <p>
 * This is a class with a collection of static methods which are used to generate either a QR Bar
 * Code or normal Bar Code(Code 128) and return it in a bitmap. Input comprise the content string
 * and the dimension for image width/height and the output is an android bitmap object.
 * </p>
 */
public final class QRCodeEncoder {

    static {
        // Loading this class fails with IllegalStateException until AndroidUtilAPI reports it is
        // initialized, so the library must be set up before any encoder method is first touched.
        if (!AndroidUtilAPI.isInit()) {
            throw new IllegalStateException("Invalid initialization of ssmobile-androidutil-engine");
        }
    }

    //================================================================================
    // Constructor
    //================================================================================

    private QRCodeEncoder() {
        // Private so the class is used only through its static methods.
        super();
    }

    /**
     * <p>
     * This static method generates a Code 128 bar code image from the content string and returns
     * the image in a bitmap object.
     * </p>
     *
     * @param content
     *        The content string to be encoded into a bar code image bitmap.
     * @param dimension
     *        The dimension of the bitmap image
     * @return A Bitmap object which contains the processed Code 128 bar code image.
     * @throws WriterException
     */
    public static final Bitmap generateBarCodeBitmap(final String content,
                                                     final int dimension)
            throws WriterException {

        // Passes straight through; any WriterException from the generator reaches the caller
        // unchanged.
        return QrBitmapGenerator.generateBarCodeBitmap(content,dimension);
    }

    /**
     * <p>
     * This static method generates a series of small qrcode images of varying degree from the
     * content string and returns the image in a ArrayList of Bitmap object, typically used for
     * the qr morphing function.
     * </p>
     *
     * @param content
     *        The content string to be encoded into a larger main bar code image bitmap.
     * @param dimension
     *        The dimension of the larger main bitmap image.
     * @param tiling
     *        The dimension of the smaller bitmap image which forms the larger main bitmap image.
     * @return An ArrayList of Bitmap object which each contains the processed QRcode image.
     * @throws WriterException
     */
    public static final ArrayList<Bitmap> generateMorphingQRCodeList(final String content,
                                                                     final int dimension,
                                                                     final int tiling)
            throws WriterException {

        // The list holds the tile bitmaps built from content at the given dimension and tiling,
        // and exceptions from the generator propagate as they are.
        return QrBitmapGenerator.generateMorphingQRCodeList(content,dimension,tiling);
    }

    /**
     * <p>
     * This static method generates a QR Code image from the content string and returns
     * the image in a bitmap object.
     * </p>
     *
     * @param content
     *        The content string to be encoded into a QR bar code image bitmap.
     * @param dimension
     *        The dimension of the bitmap image
     * @return A Bitmap object which contains the processed QR bar code image.
     * @throws WriterException
     */
    public static final Bitmap generateQRCodeBitmap(final String content,
                                                    final int dimension)
            throws WriterException {

        // Uses the generator's default colour; use generateQRCodeBitmapWithColor to pick an ARGB
        // colour.
        return QrBitmapGenerator.generateQRCodeBitmap(content,dimension);
    }

    /**
     * <p>
     * This static method generates a QR Code image from the content string and returns
     * the image in a bitmap object.
     * </p>
     *
     * @param content
     *        The content string to be encoded into a QR bar code image bitmap.
     * @param dimension
     *        The dimension of the bitmap image
     * @param color
     *        The color of the ARGB of the QR bar code image.
     * @return A Bitmap object which contains the processed QR bar code image.
     * @throws WriterException
     */
    public static final Bitmap generateQRCodeBitmapWithColor(final String content,
                                                             final int dimension,
                                                             final int color)
            throws WriterException {

        // The color is an ARGB int passed through unchanged.
        return QrBitmapGenerator.generateQRCodeBitmapWithColor(content,dimension,color);
    }
}
