/*
 * Holds the data of the init exchange under the InitModel type: two XML key strings, the
 * session-created data, a configuration parameter list and a UI form configuration list. Each
 * field carries a GsonExclusionSerializer mark, a GsonExclusionDeserializer mark or no mark, and
 * the parser's exclusion rules read these marks. walletId is transient, so it stays on this
 * object.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;

public class InitModelDAO extends BaseModelDAO {

    /**
     * cpkXML and spkXML carry opposite marks, GsonExclusionSerializer here and
     * GsonExclusionDeserializer on spkXML, so the parser treats the two key strings differently.
     */
    @GsonExclusionSerializer
    private String cpkXML;

    @GsonExclusionDeserializer
    private String spkXML;

    /**
     * Has no exclusion mark, so neither annotation-based rule applies to it.
     */
    private UserSessionCreatedDataDAO userSessionCreatedData;

    @GsonExclusionDeserializer
    private List<ParameterDAO> configurationList;

    @GsonExclusionDeserializer
    private List<FormDAO> ssUiConfigList;

    /**
     * transient, so Java serialization skips it; it is set and read only through setWalletId and
     * getWalletId.
     */
    private transient String walletId;

    // CONSTRUCTOR
    public InitModelDAO(){
        super(ServiceEndpoints.ModelType.InitModel.toString());
    }

    // GETTERS
    public List<ParameterDAO> getConfigurationList() {
        return configurationList;
    }
    public String getCpkXML() {
        return cpkXML;
    }
    public String getSpkXML() {
        return spkXML;
    }
    public List<FormDAO> getSsUiConfigList(){ return this.ssUiConfigList; }
    public UserSessionCreatedDataDAO getUserSessionCreatedData() { return userSessionCreatedData; }
    public String getWalletId() {
        return walletId;
    }

    // SETTERS
    public void setConfigurationList(List<ParameterDAO> configurationList) {
        this.configurationList = configurationList;
    }
    public void setCpkXML(String cpkXML) {
        this.cpkXML = cpkXML;
    }
    public void setSpkXML(String spkXML) {
        this.spkXML = spkXML;
    }
    public void setSsUiConfigList(List<FormDAO> ssUiConfigList){ this.ssUiConfigList = ssUiConfigList; }
    public void setUserSessionCreatedData(UserSessionCreatedDataDAO userSessionCreatedData) { this.userSessionCreatedData = userSessionCreatedData; }
    public void setWalletId(String walletId) { this.walletId = walletId; }
}
