package my.com.elnefen.posh.model.vo;

import android.content.Intent;

/**
 * Model VO for a route: the activity code of the screen to open and the intent to open it with.
 */
public class RoutingVO {
    private Integer activityCode;
    private Intent intent;

    public RoutingVO(Integer activityCode, Intent intent) {
        this.activityCode = activityCode;
        this.intent = intent;
    }

    public Integer getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(Integer activityCode) {
        this.activityCode = activityCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
