/*
 * Declares an empty final class with no members, so it holds no state or behavior.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

public final class BarcodeScannerPlaceholder {
}
