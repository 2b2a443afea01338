/*
 * Holds one news item for display: an id, a title, an action button text, a routing URL, and an
 * image given either as an int id or as an image URL. Each of the two filling constructors sets
 * one image form and leaves the other at its default, 0 or null. Readers therefore have to check
 * which image form is present.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

public class SSNewsDetailVO
{
    private String newsId;
    private String newsTitle;
    private String newsActionBtn;
    private String newsRoutingUrl;
    /**
     * Stays 0 when the item was built with an image URL or by the default constructor.
     */
    private int newsImageId;
    private String newsImageUrl;

    // **************************************************************************************************
    // Default Constructor
    // **************************************************************************************************
    public SSNewsDetailVO() {

    }

    // **************************************************************************************************
    // Custom Constructor
    // **************************************************************************************************
    public SSNewsDetailVO(String newsId, String newsTitle, String newsActionBtn, String newsRoutingUrl, int newsImageId) {
        // Used when the image is an int id, and newsImageUrl stays null. Here the routing URL
        // comes before the image argument, whereas the other constructor puts it after.
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsActionBtn = newsActionBtn;
        this.newsRoutingUrl = newsRoutingUrl;
        this.newsImageId = newsImageId;
    }

    /**
     * The image URL is the fourth argument and the routing URL the fifth, and both are Strings.
     * Swapping them still compiles and stores each value in the other field. newsImageId stays 0.
     */
    public SSNewsDetailVO(String newsId, String newsTitle, String newsActionBtn, String newsImageUrl, String newsRoutingUrl) {
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsActionBtn = newsActionBtn;
        this.newsImageUrl = newsImageUrl;
        this.newsRoutingUrl = newsRoutingUrl;
    }

    // **************************************************************************************************
    // Getters & Setters
    // **************************************************************************************************
    public String getNewsActionBtn() {
        return newsActionBtn;
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * Returns 0 when the URL constructor or the default constructor was used.
     */
    public int getNewsImageId() {
        return newsImageId;
    }

    /**
     * Null when the int-id constructor or the default constructor was used.
     */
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

    public void setNewsImageId(int newsImageId) {
        this.newsImageId = newsImageId;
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
