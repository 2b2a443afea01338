package vn.zalrimex.sdk

import kotlin.math.max
import kotlin.math.min

/**
 * A helper for converting YUV 4:2:0 images to ARGB.
 *
 * This class takes the Y, U, and V plane buffers along with their respective strides
 * and writes one ARGB value per pixel.
 */
internal object YuvConverter {
  // Upper bound of the fixed-point channel values before they are shifted into place
  private val maxIndex = (1 shl 18) - 1

  /**
   * Fixed-point BT.601 conversion with the coefficients scaled by 1024, e.g. 1192 ≈ 1.164 * 1024,
   * so channels carry 10 fractional bits.
   */
  private fun yuvToArgb(y: Int, u: Int, v: Int): Int {
    // y, u, v are unsigned 8-bit values converted from bytes
    val lum = (if (y - 16 < 0) 0 else y - 16) * 1192
    val red = lum + 1634 * (v - 128)
    val green = lum - 833 * (v - 128) - 400 * (u - 128)
    val blue = lum + 2066 * (u - 128)

    // Clamping to 0..2^18-1 keeps each channel within 8 integer plus 10 fractional bits before the
    // shifts below; without it, negative or overflowing sums would bleed into neighbouring
    // channels.
    val r = min(max(red, 0), maxIndex)
    val g = min(max(green, 0), maxIndex)
    val b = min(max(blue, 0), maxIndex)

    // Opaque alpha; red shifts left 6 (18-bit value into bits 16-23), green right 2, blue right
    // 10, each keeping its top 8 bits.
    return -0x1000000 or (r shl 6 and 0xff0000) or (g shr 2 and 0xff00) or (b shr 10 and 0xff)
  }

  /**
   * Directly convert YUV_420_888 Y, U, V plane buffers (with strides) to ARGB format.
   *
   * @param yData The byte array of the Y plane.
   * @param uData The byte array of the U plane.
   * @param vData The byte array of the V plane.
   * @param width The width of the image.
   * @param height The height of the image.
   * @param yRowStride The row stride of the Y plane in bytes.
   * @param uvRowStride The row stride of the U/V planes in bytes.
   * @param uvPixelStride The pixel stride of the U/V planes in bytes.
   * @param output The IntArray to fill with ARGB values (height*width elements).
   */
  fun convertYuv420ToArgb(
    yData: ByteArray,
    uData: ByteArray,
    vData: ByteArray,
    width: Int,
    height: Int,
    yRowStride: Int,
    uvRowStride: Int,
    uvPixelStride: Int,
    output: IntArray,
  ) {
    // output is filled densely row by row, so it needs at least width*height elements even when
    // yRowStride exceeds width.
    var outIndex = 0
    for (row in 0 until height) {
      val yOffset = row * yRowStride
      // Chroma planes have half the rows, so rows 0 and 1 share U/V row 0.
      val uvOffset = (row shr 1) * uvRowStride // row/2 for U/V planes

      // For 4:2:0, each U/V sample covers two horizontally neighbouring Y samples.
      for (col in 0 until width) {
        val uvCol = col shr 1
        val yIndex = yOffset + col
        // uvPixelStride handles both planar (stride 1) and interleaved (stride 2) chroma; U and V
        // share the same index into their own arrays.
        val uvIndex = uvOffset + uvCol * uvPixelStride

        // Bytes are signed in Kotlin; masking with 0xFF gives the 0..255 sample value.
        val yVal = yData[yIndex].toInt() and 0xFF
        val uVal = uData[uvIndex].toInt() and 0xFF
        val vVal = vData[uvIndex].toInt() and 0xFF

        output[outIndex++] = yuvToArgb(yVal, uVal, vVal)
      }
    }
  }
}
