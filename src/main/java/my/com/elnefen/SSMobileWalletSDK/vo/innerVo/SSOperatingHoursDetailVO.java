/*
 * Describes one day's opening state: a numeric day id, whether the place opens that day, whether
 * it is open all day, and a list of periods. Nothing here checks that the two flags and the period
 * list agree with each other.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.List;

public class SSOperatingHoursDetailVO implements Serializable
{

	private int dayId;
	private boolean isOpenToday;
	private boolean isOpenAllDay;
	/**
	 * Stored by reference and null until setPeriodList is called.
	 */
	private List<SSPeriodDetailVO> periodList;


	public SSOperatingHoursDetailVO()
	{
	}

	public int getDayId()
	{
		return dayId;
	}

	public List<SSPeriodDetailVO> getPeriodList()
	{
		return periodList;
	}

	public boolean isOpenAllDay()
	{
		return isOpenAllDay;
	}

	public boolean isOpenToday()
	{
		return isOpenToday;
	}

	public void setDayId(int dayId)
	{
		this.dayId = dayId;
	}

	public void setOpenAllDay(boolean isOpenAllDay)
	{
		this.isOpenAllDay = isOpenAllDay;
	}

	public void setOpenToday(boolean isOpenToday)
	{
		this.isOpenToday = isOpenToday;
	}

	public void setPeriodList(List<SSPeriodDetailVO> periodList)
	{
		this.periodList = periodList;
	}

}
