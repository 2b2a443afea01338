package my.com.elnefen.SSMobileWalletSDK.common.internal;

/**
 * Groups the enums that tell shared wallet screens which flow they are in, so one view can serve
 * bind card, device verification and card PIN entry without separate classes.
 */
public class WalletSdkEnum {

    // Enum to denote Bind Card view is for New or Subsequent Charges
    //
    public enum BindCardViewType {

        // Subsequent charge on a card
        BindCardSubsequentCharge,

        // New Card being Entered
        BindCardNewEntry,

        // Visa card entry
        VisaCardEntry
    };

    // Enum for CDCVM flow
    //
    public enum CDCVMViewType {

        // CDCVM Entry is for Create
        CDCVMViewTypeCreate,

        // CDCVM Entry is for Create Confirm
        CDCVMViewTypeConfirm,

        // CDCVM Entry is for Verify
        CDCVMViewTypeVerify,

        // CDCVM Entry is for Changing our CDCVM pin
        CDCVMViewTypeChange,

        // CDCVM Entry is for Return from BackGround CDCVM verification
        CDCVMViewTypeReturnFromBG,

        // CDCVM Entry is for Relaunch App CDCVM verification
        CDCVMViewTypeRelaunchApp
    };

    // Enum to denote Card Pin type
    //
    public enum CardPinEntryType {

        // The Card Pin entry is for Create
        CardPinEntryTypeCreate,

        // The Card pin entry is for Confirm
        CardPinEntryTypeConfirm,

        // The Card Pin entry is for verification
        CardPinEntryTypeVerify,

        // Card Pin entry is for changing PIN
        CardPinEntryTypeChange
    };
}
