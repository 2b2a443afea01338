package my.com.elnefen.SSMobilePoshMiniCore.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SSMobilePoshMiniCoreUtilTest {

    @Test
    public void cursorStaysBesideTheEditedDigitOfTheReformattedIc() {
        // a digit typed after "870126" lands after the first dash of "870126-0..."
        assertEquals(8, SSMobilePoshMiniCoreUtil.cursorLocationForIC("8701260", 7, 0));
        // deleting the first dash of "870126-00-9999" also drops the digit before it
        assertEquals(5, SSMobilePoshMiniCoreUtil.cursorLocationForIC("87012600-9999", 6, 1));
        assertEquals(0, SSMobilePoshMiniCoreUtil.cursorLocationForIC(null, 3, 0));
    }

    @Test
    public void phoneNumberLengthFollowsItsPrefix() {
        assertEquals(11, SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber("0112"));
        assertEquals(10, SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber("012"));
        assertEquals(9, SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber("12"));
        assertEquals(14, SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber("65"));
    }
}
