package vn.zalrimex.sdk.util.utils

import androidx.exifinterface.media.ExifInterface

/**
 * Turns a capture's rotation in degrees, and whether the lens mirrors, into the EXIF orientation
 * to save with the image.
 */
object OrientationCalculator {
    fun calculate(rotationDegrees: Int, mirrored: Boolean): Int {
        val normalized = (rotationDegrees % 360 + 360) % 360
        return when {
            normalized == 0 && !mirrored -> ExifInterface.ORIENTATION_NORMAL
            normalized == 0 && mirrored -> ExifInterface.ORIENTATION_FLIP_HORIZONTAL
            normalized == 180 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_180
            normalized == 180 && mirrored -> ExifInterface.ORIENTATION_FLIP_VERTICAL
            normalized == 270 && mirrored -> ExifInterface.ORIENTATION_TRANSVERSE
            normalized == 90 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_90
            normalized == 90 && mirrored -> ExifInterface.ORIENTATION_TRANSPOSE
            normalized == 270 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_270
            else -> ExifInterface.ORIENTATION_UNDEFINED
        }
    }
}
