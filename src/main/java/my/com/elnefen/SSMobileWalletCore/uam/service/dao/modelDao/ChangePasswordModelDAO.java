/*
 * Carries a password change: it extends the login fields of LoginModelDAO with the new password
 * and two flags, one for a reset and one for a device switch, under its own model type.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;

public class ChangePasswordModelDAO extends LoginModelDAO {

    /**
     * Carries the GsonExclusionDeserializer mark, while loginPasswordNew carries
     * GsonExclusionSerializer and isResetPassword carries neither.
     */
    @GsonExclusionDeserializer
    private boolean isSwitchDevice;

    @GsonExclusionSerializer
    private String  loginPasswordNew;

    private boolean isResetPassword;

    // CONSTRUCTOR
    public ChangePasswordModelDAO(){
        // Uses LoginModelDAO's String constructor, so the inherited loginTypeId and loginMode
        // start at -1 here too.
        super(ServiceEndpoints.ModelType.ChangePasswordModel.toString());
    }

    // GETTERS
    public String getLoginPasswordNew() {
        return loginPasswordNew;
    }
    public boolean isResetPassword() { return isResetPassword; }
    public boolean isSwitchDevice() { return isSwitchDevice; }

    // SETTERS
    public void setLoginPasswordNew(String loginPasswordNew) {
        this.loginPasswordNew = loginPasswordNew;
    }
    public void setResetPassword(boolean resetPassword) { isResetPassword = resetPassword; }
    public void setSwitchDevice(boolean switchDevice) { isSwitchDevice = switchDevice; }
}
