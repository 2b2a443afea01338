/*
 * Wraps a single user profile, matching the data object sketched above the class, under the
 * UserProfileModel type name; the profile stays null until setUserProfile stores it.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

/*
   "data": {
      "userProfile": {...}
   },

 */

public class UserProfileModelDAO extends BaseModelDAO {

    private UserProfileDAO userProfile;

    public UserProfileModelDAO(){
        super(ServiceEndpoints.ModelType.UserProfileModel.toString());
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

}
