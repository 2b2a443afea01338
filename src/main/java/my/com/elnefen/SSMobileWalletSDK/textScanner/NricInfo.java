package my.com.elnefen.SSMobileWalletSDK.textScanner;

/**
 * Details read from the front of an NRIC; a value that was not found is an empty string.
 */
class NricInfo {
    final String nric;
    final String fullName;
    final String address;

    NricInfo(String nric, String fullName, String address) {
        this.nric = nric;
        this.fullName = fullName;
        this.address = address;
    }
}
