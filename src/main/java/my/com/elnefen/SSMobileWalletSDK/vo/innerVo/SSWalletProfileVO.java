/*
 * Carries a wallet profile's id, name, type, email, community name and address for the SDK layer,
 * either set one field at a time or copied from a core WalletProfileDAO. The address is kept in
 * two forms: the DAO's plain string, and an SSAddressVO built from the DAO's address object when
 * there is one. ProfileType.fromId turns the DAO's profile type id into a core enum.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;

public class SSWalletProfileVO implements Serializable  {
	private String profileId;
    private String profileName;
    private SSMobileWalletCoreEnumType.ProfileType profileType;
    private String email;
    private String address;
    /**
     * This is null after the no-arg constructor, and also after the copy constructor when the DAO
     * has no address object.
     */
    private SSAddressVO addressObj;
    
    private String communityName;
    
    
	public String getAddress() {
		return address;
	}
	public SSAddressVO getAddressObj() {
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
	public SSMobileWalletCoreEnumType.ProfileType getProfileType() {
		return profileType;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddressObj(SSAddressVO addressObj) {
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
	public void setProfileType(SSMobileWalletCoreEnumType.ProfileType profileType) {
		this.profileType = profileType;
	}
    
    
    
    // constructor
    public SSWalletProfileVO(){
    	
    }
    
    /**
     * walletProfileObj must be non-null, because its getters are called without a check. This
     * differs from the card copy constructor, which tolerates null.
     */
    public SSWalletProfileVO(WalletProfileDAO walletProfileObj){
    	this.profileId = walletProfileObj.getProfileId();
    	this.profileName = walletProfileObj.getProfileName();
    	this.profileType = SSMobileWalletCoreEnumType.ProfileType.fromId( walletProfileObj.getProfileTypeId());
    	this.email = walletProfileObj.getEmail();
    	this.address = walletProfileObj.getAddress();
    	// The null check means SSAddressVO's constructor only ever receives an address object that
    	// exists. Without one, addressObj stays null while the string address is still copied.
    	if (walletProfileObj.getAddressObj()!=null){
    		this.addressObj = new SSAddressVO(walletProfileObj.getAddressObj());
    	}
    	this.communityName = walletProfileObj.getCommunityName();
    	
    }
    
}
