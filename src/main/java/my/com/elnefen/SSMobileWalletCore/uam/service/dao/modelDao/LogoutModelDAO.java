/*
 * Carries a logout request that has no fields of its own, only the LogoutModel type passed to
 * BaseModelDAO.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;

public class LogoutModelDAO extends BaseModelDAO {

    // CONSTRUCTOR
    public LogoutModelDAO(){
        super(ServiceEndpoints.ModelType.LogoutModel.toString());
    }
}
