/*
 * Carries the result of a data sync: the user's profile, two lists of news entries, one for
 * banners and one for the news feed, a news landing URL and the wallet id, matching the JSON shape
 * sketched above the class. The constructor tags it with the SyncDataModel type name, and the
 * accessors only store and return fields.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.NewsDetailDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

/*
{
"userProfile": {...}
"bannerList": { ..}
"newsDetailList" : {
  ".."
}
"newsLandingUrl": "..",
"walletId": "..."
}
* */

public class SyncDataModelDAO extends BaseModelDAO {

    private UserProfileDAO userProfile;
    private List<NewsDetailDAO> newsDetailList;
    /**
     * Uses the same NewsDetailDAO element type as newsDetailList, so banners and news items share
     * one shape and differ only by which list holds them.
     */
    private List<NewsDetailDAO> bannerList;
    private String newsLandingUrl;
    private String walletId;

    public SyncDataModelDAO(){
        super(ServiceEndpoints.ModelType.SyncDataModel.toString());
    }

    public List<NewsDetailDAO> getBannerList() {
        return bannerList;
    }

    public List<NewsDetailDAO> getNewsDetailList() {
        return newsDetailList;
    }

    public String getNewsLandingUrl() {
        return newsLandingUrl;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public String getWalletId() {
        return walletId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getBannerList; setNewsDetailList works the same way, and both lists stay null until set.
     */
    public void setBannerList(List<NewsDetailDAO> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsDetailList(List<NewsDetailDAO> newsDetailList) {
        this.newsDetailList = newsDetailList;
    }

    public void setNewsLandingUrl(String newsLandingUrl) {
        this.newsLandingUrl = newsLandingUrl;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

}
