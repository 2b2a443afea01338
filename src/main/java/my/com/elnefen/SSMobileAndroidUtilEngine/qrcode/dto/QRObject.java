/*
 * Mutable holder for one element's ID, length and content, all as strings. The length is stored on
 * its own, so setting the content does not update it.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto;

public class QRObject {
    private String id;

    private String len;

    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLen() {
        return len;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLen(String len) {
        this.len = len;
    }

}
