/*
 * Holds one news item for display: its id, title, image URL, routing URL and action button value.
 * Every value is a plain string stored as given, with no check that the URLs are well formed. Any
 * value that was never set reads back as null.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class NewsDetailDAO {

    private String newsActionBtn;
    private String newsId;
    private String newsImageUrl;
    private String newsRoutingUrl;
    private String newsTitle;

    public String getNewsActionBtn() {
        return newsActionBtn;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public String getNewsRoutingUrl() {
        return newsRoutingUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsActionBtn(String newsActionBtn) {
        this.newsActionBtn = newsActionBtn;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public void setNewsRoutingUrl(String newsRoutingUrl) {
        this.newsRoutingUrl = newsRoutingUrl;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
