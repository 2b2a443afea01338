/*
 * Carries a mobile-number change request: it adds the new number and its country code to the login
 * fields it inherits from LoginModelDAO, under its own model type.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;

public class ChangeMobileNumberModelDAO extends LoginModelDAO {

    @GsonExclusionSerializer
    private String  newMobileNo;

    @GsonExclusionSerializer
    private String  newMobileNoCountryCode;

    // CONSTRUCTOR
    public ChangeMobileNumberModelDAO(){
        // Goes through LoginModelDAO's String constructor, so the inherited loginTypeId and
        // loginMode still start at -1 while the model type becomes ChangeMobileNumberModel.
        super(ServiceEndpoints.ModelType.ChangeMobileNumberModel.toString());
    }

    // GETTERS
    public String getNewMobileNo() {
        return newMobileNo;
    }
    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }

    // SETTERS
    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }
    public void setNewMobileNoCountryCode(String newMobileNoCountryCode) {
        this.newMobileNoCountryCode = newMobileNoCountryCode;
    }
}
