/*
 * Holds an occupation type id, an industry type id and an industry value string. The two ids are
 * primitive ints that read 0 when never set, and the value reads null until set.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class OccupationDAO {

    private int occupationTypeId;
    private int industryTypeId;
    private String industryValue;

    public int getIndustryTypeId() {
        return industryTypeId;
    }

    public String getIndustryValue() {
        return industryValue;
    }

    public int getOccupationTypeId() {
        return occupationTypeId;
    }

    public void setIndustryTypeId(int industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }

    public void setOccupationTypeId(int occupationTypeId) {
        this.occupationTypeId = occupationTypeId;
    }
}
