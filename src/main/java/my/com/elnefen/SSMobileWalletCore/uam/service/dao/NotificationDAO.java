/*
 * Holds one notification: id, title, message, date-time string, type id, web URL, read flag and
 * icon id. Five fields carry the GsonExclusionDeserializer annotation from the shared parser
 * package; notificationId, isRead and iconId do not.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class NotificationDAO {

    @GsonExclusionDeserializer
    private String notificationDateTime;

    /**
     * Unannotated, like isRead and iconId.
     */
    private int notificationId;

    @GsonExclusionDeserializer
    private String notificationMessage;

    @GsonExclusionDeserializer
    private String notificationTitle;

    /**
     * A primitive int, so an unset type id reads as 0.
     */
    @GsonExclusionDeserializer
    private int notificationTypeId;

    /**
     * A primitive flag, so a notification reads as unread until setRead(true) is called.
     */
    private boolean isRead;

    @GsonExclusionDeserializer
    private String webUrl;

    /**
     * Not among the annotated fields. Its value is set by the constructor and by setIconId.
     */
    private int iconId;


    /**
     * Every new instance passes through resetIconId, so iconId starts at 0.
     */
    public NotificationDAO() {
        this.resetIconId();
    }

    /**
     * Private, so in this class only the constructor calls it.
     */
    private void resetIconId() {
        this.iconId = 0;
    }

    /**
     * @return the iconId
     */
    public int getIconId() {
        return iconId;
    }

    /**
     * Kept as a string in whatever format it was set. Nothing here parses it.
     */
    public String getNotificationDateTime() {
        return notificationDateTime;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public int getNotificationTypeId() {
        return notificationTypeId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNotificationDateTime(String notificationDateTime) {
        this.notificationDateTime = notificationDateTime;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationTypeId(int notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
