package my.com.elnefen.posh.model.vo;

import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

/**
 * Model VO for an alert that a view model asks its screen to show.
 */
public class AlertDialogVO {
    private AlertDialogType alertDialogType;
    private Integer alertTag;
    private String title;
    private String description;

    public AlertDialogType getAlertDialogType() {
        return alertDialogType;
    }

    public void setAlertDialogType(AlertDialogType alertDialogType) {
        this.alertDialogType = alertDialogType;
    }

    public Integer getAlertTag() {
        return alertTag;
    }

    public void setAlertTag(Integer alertTag) {
        this.alertTag = alertTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
