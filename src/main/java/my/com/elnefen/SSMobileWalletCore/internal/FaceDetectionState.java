/*
 * Lists four detected face poses: front, left, right and smiling.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public enum FaceDetectionState {

    didDetectedFrontFace,
    didDetectedLeftFace,
    didDetectedRightFace,
    didDetectedSmileFace
}
