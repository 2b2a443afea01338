/*
 * Response data object for a data sync, carrying the user profile, a news landing URL and two
 * lists of news detail items, one for banners and one for news; the getters and setters store and
 * return values as given, with no copying or null checks.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class SSSyncDataModelVO extends SSResponseVO{

    private SSUserProfileVO        userProfile;
    private String                 newsLandingUrl;
    /**
     * Banners and news entries share one item type but are kept in separate lists; either may be
     * null when unset.
     */
    private List<SSNewsDetailVO>   bannerList;
    private List<SSNewsDetailVO>   newsDetailList;

    public List<SSNewsDetailVO> getBannerList() {
        return bannerList;
    }

    public List<SSNewsDetailVO> getNewsDetailList() {
        return newsDetailList;
    }

    public String getNewsLandingUrl() {
        return newsLandingUrl;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setBannerList(List<SSNewsDetailVO> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsDetailList(List<SSNewsDetailVO> newsDetailList) {
        this.newsDetailList = newsDetailList;
    }

    public void setNewsLandingUrl(String newsLandingUrl) {
        this.newsLandingUrl = newsLandingUrl;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }
}
