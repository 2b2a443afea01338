/*
 * Carries one wallet profile: id, type code, name, email, a text address and a community name,
 * plus a structured AddressDAO, all through plain getters and setters. The constructor sets
 * profileTypeId to -1 so an unassigned type is distinct from code 0.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;

public class WalletProfileDAO {

    private String profileId;

    private int profileTypeId;

    private String profileName;

    private String email;

    /**
     * The address string and addressObj are kept apart: setting one leaves the other unchanged,
     * and addressObj stays null until it is set.
     */
    private String address;

    private String communityName;

    private AddressDAO addressObj;

    public WalletProfileDAO() {
        initDefaults();
    }

    /**
     * Example: new WalletProfileDAO().getProfileTypeId() returns -1 until setProfileTypeId is
     * called.
     */
    private void initDefaults() {
        this.profileTypeId = -1;
    }

    public String getAddress() {
        return address;
    }

    public AddressDAO getAddressObj() {
        return addressObj;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getProfileTypeId() {
        return profileTypeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressObj(AddressDAO addressObj) {
        this.addressObj = addressObj;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfileTypeId(int profileTypeId) {
        this.profileTypeId = profileTypeId;
    }
}
