/*
 * Pairs an ID with its content and serves as the list entry in the DTOs' template maps.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto;

public class TemplateItem {
    private String id;

    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
