/*
 * Generic parameter record made of an int id, a name and up to five string values. The
 * constructors fill the fields in order: id and name first, then none, one, three or five values.
 * Any value slot that is not passed stays null, as with the empty constructor. Getters and setters
 * read and replace single fields with no checks.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class ParameterDAO {
    private int paramId;
    private String paramName;
    private String paramValue;
    private String paramValue2;
    private String paramValue3;
    private String paramValue4;
    private String paramValue5;

    public ParameterDAO() {
    }

    /**
     * Sets only the id and name, so all five value slots stay null.
     */
    public ParameterDAO(int paramId, String paramName) {
        this.paramId = paramId;
        this.paramName = paramName;
    }

    /**
     * Fills only the first value slot, so paramValue2 through paramValue5 stay null.
     */
    public ParameterDAO(int paramId, String paramName, String paramValue) {
        this.paramId = paramId;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    /**
     * No constructor takes two or four values, so a caller that needs only paramValue2 passes null
     * for paramValue3 or uses a setter after construction.
     */
    public ParameterDAO(int paramId, String paramName, String paramValue, String paramValue2, String paramValue3) {
        this.paramId = paramId;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.paramValue2 = paramValue2;
        this.paramValue3 = paramValue3;
    }

    /**
     * Sets every field. All value arguments are Strings in numbered order, so swapping two
     * arguments silently swaps the stored values with no compile error.
     */
    public ParameterDAO(int paramId, String paramName, String paramValue, String paramValue2, String paramValue3, String paramValue4, String paramValue5) {
        this.paramId = paramId;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.paramValue2 = paramValue2;
        this.paramValue3 = paramValue3;
        this.paramValue4 = paramValue4;
        this.paramValue5 = paramValue5;
    }

    public int getParamId() {
        return paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public String getParamValue4() {
        return paramValue4;
    }

    public String getParamValue5() {
        return paramValue5;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setParamValue2(String paramValue2) {
        this.paramValue2 = paramValue2;
    }

    public void setParamValue3(String paramValue3) {
        this.paramValue3 = paramValue3;
    }

    public void setParamValue4(String paramValue4) {
        this.paramValue4 = paramValue4;
    }

    public void setParamValue5(String paramValue5) {
        this.paramValue5 = paramValue5;
    }
}
