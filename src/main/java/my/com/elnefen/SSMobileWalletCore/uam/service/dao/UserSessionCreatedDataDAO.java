/*
 * Groups five pieces of session data: an app feature config, currency formats, a parameter list, a
 * user profile and a last-sync time. It only stores and returns references with no checks, so
 * every field is null until its setter runs.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.service.dao.CurrencyFormatDAO;

public class UserSessionCreatedDataDAO {
    /**
     * Four of the five fields carry the GsonExclusionDeserializer annotation. lastSyncDateTime is
     * the only one without it, so any processing keyed on that annotation treats it differently
     * from the rest.
     */
    @GsonExclusionDeserializer
    private AppFeatureConfigDAO appFeatureConfig;
    @GsonExclusionDeserializer
    private List<CurrencyFormatDAO> currencyFormatList;
    private String lastSyncDateTime;
    @GsonExclusionDeserializer
    private List<ParameterDAO> parameterList;

    @GsonExclusionDeserializer
    private UserProfileDAO userProfile;

    public AppFeatureConfigDAO getAppFeatureConfig() {
        return appFeatureConfig;
    }

    public List<CurrencyFormatDAO> getCurrencyFormatList() {
        return currencyFormatList;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public List<ParameterDAO> getParameterList() {
        return parameterList;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    //--- SETTER -----

    public void setAppFeatureConfig(AppFeatureConfigDAO appFeatureConfig) {
        this.appFeatureConfig = appFeatureConfig;
    }

    public void setCurrencyFormatList(List<CurrencyFormatDAO> currencyFormatList) {
        this.currencyFormatList = currencyFormatList;
    }

    /**
     * The time is kept as a string in whatever form the caller passes.
     */
    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public void setParameterList(List<ParameterDAO> parameterList) {
        this.parameterList = parameterList;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }
}
