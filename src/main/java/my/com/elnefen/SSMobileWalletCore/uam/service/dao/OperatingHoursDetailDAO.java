/*
 * Describes a merchant's opening for one day id: whether it is open today, whether it is open all
 * day, and a list of PeriodDetailDAO periods. Both flags are primitive booleans that default to
 * false. The flags and the period list are set separately, with no check that they agree.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

public class OperatingHoursDetailDAO {

    private int dayId;

    private boolean isOpenAllDay;

    private boolean isOpenToday;

    /**
     * Null until set. The order of the periods is whatever the setter received.
     */
    private List<PeriodDetailDAO> periodList;

    public int getDayId() {
        return dayId;
    }

    public List<PeriodDetailDAO> getPeriodList() {
        return periodList;
    }

    public boolean isOpenAllDay() {
        return isOpenAllDay;
    }

    public boolean isOpenToday() {
        return isOpenToday;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public void setOpenAllDay(boolean openAllDay) {
        isOpenAllDay = openAllDay;
    }

    public void setOpenToday(boolean openToday) {
        isOpenToday = openToday;
    }

    public void setPeriodList(List<PeriodDetailDAO> periodList) {
        this.periodList = periodList;
    }
}
