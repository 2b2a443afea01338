package my.com.elnefen.SSMobileUIComponent;

/**
 * Utility class to aggregate all resource IDs in the library.
 */
public final class R {
    private R() {}

    public static final class attr {
        public static int addListeners = 0x7f030028;
        public static int allowEmoji = 0x7f03002d;
        public static int autoTrimText = 0x7f030044;
        public static int countDownMode = 0x7f03012f;
        public static int isParentTextInputLayout = 0x7f030213;
        public static int pinAnimationType = 0x7f030335;
        public static int pinBackgroundDrawable = 0x7f030336;
        public static int pinBackgroundIsSquare = 0x7f030337;
        public static int pinCharacterMask = 0x7f030338;
        public static int pinCharacterSpacing = 0x7f030339;
        public static int pinLineColors = 0x7f03033a;
        public static int pinLineStroke = 0x7f03033b;
        public static int pinLineStrokeSelected = 0x7f03033c;
        public static int pinRepeatedHint = 0x7f03033d;
        public static int pinTextBottomPadding = 0x7f03033e;
        public static int timer = 0x7f030439;

		private attr() {
		}
	}

	public static final class color {
        public static int pinentry_dark_gray_e71 = 0x7f050264;

		private color() {
		}
	}

	public static final class drawable {
        public static int icn_swipe_down = 0x7f0701f2;
        public static int icn_swipe_left = 0x7f0701f3;
        public static int icn_swipe_right = 0x7f0701f4;
        public static int icn_swipe_vertical = 0x7f0701f5;

		private drawable() {
		}
	}

	public static final class id {
        public static int fromBottom = 0x7f0901e3;
        public static int none = 0x7f0905a4;
        public static int popIn = 0x7f0905d4;
        public static int view_ssbarcode_scanner_graphicOverlay = 0x7f090796;
        public static int view_ssbarcode_scanner_preview = 0x7f090797;

		private id() {
		}
	}

	public static final class layout {
        public static int view_ssbarcode_scanner = 0x7f0c013e;

		private layout() {
		}
	}

	public static final class string {
        public static int app_name = 0x7f1106d7;

		private string() {
		}
	}

	public static final class styleable {
        public static int CustomClearableEditText_allowEmoji = 0;
        public static int CustomClearableEditText_autoTrimText = 1;
        public static int CustomClearableEditText_isParentTextInputLayout = 2;
        public static int PinEntryEditText_pinAnimationType = 0;
        public static int PinEntryEditText_pinBackgroundDrawable = 1;
        public static int PinEntryEditText_pinBackgroundIsSquare = 2;
        public static int PinEntryEditText_pinCharacterMask = 3;
        public static int PinEntryEditText_pinCharacterSpacing = 4;
        public static int PinEntryEditText_pinLineColors = 5;
        public static int PinEntryEditText_pinLineStroke = 6;
        public static int PinEntryEditText_pinLineStrokeSelected = 7;
        public static int PinEntryEditText_pinRepeatedHint = 8;
        public static int PinEntryEditText_pinTextBottomPadding = 9;
        public static int SSLottieView_addListeners = 0;
        public static int TimerProgressBar_countDownMode = 0;
        public static int TimerProgressBar_timer = 1;
        public static int[] CustomClearableEditText = new int[]{0x7f03002d, 0x7f030044, 0x7f030213};
        public static int[] PinEntryEditText = new int[]{0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033a, 0x7f03033b, 0x7f03033c, 0x7f03033d, 0x7f03033e};
        public static int[] SSLottieView = new int[]{0x7f030028};
        public static int[] TimerProgressBar = new int[]{0x7f03012f, 0x7f030439};

		private styleable() {
		}
	}
}
