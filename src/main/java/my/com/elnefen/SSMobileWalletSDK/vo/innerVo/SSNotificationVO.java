/*
 * Represents one notification: a numeric id, a typed notification kind, title, message, a
 * date-time kept as text, an icon id, a read flag and an optional web URL. It can be built from
 * explicit values, from a NotificationDAO, or empty and filled through setters. The DAO path
 * converts the stored numeric type id into a NotificationType enum and copies everything else as
 * it is.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.NotificationDAO;

public class SSNotificationVO implements Serializable
{
	private int notificationId;
	private SSMobileWalletCoreEnumType.NotificationType notificationTypeId;
	private String notificationTitle;
	private String notificationMessage;
	/**
	 * Stored as text in whatever format the source supplies; nothing here parses it.
	 */
	private String notificationDateTime;
	private int iconId;
	/**
	 * The explicit false is also what the no-arg constructor and a null-DAO construction leave in
	 * place.
	 */
	private boolean isRead = false;
	private String webUrl;

	public SSNotificationVO()
	{
	}

	/**
	 * Sets every field except webUrl, which stays null unless setWebUrl is called afterwards.
	 */
	public SSNotificationVO(int notificationId, SSMobileWalletCoreEnumType.NotificationType notificationTypeId, String notificationTitle,
			String notificationMessage, String notificationDateTime, int iconId, boolean isRead)
	{
		this.notificationId = notificationId;
		this.notificationTypeId = notificationTypeId;
		this.notificationTitle = notificationTitle;
		this.notificationMessage = notificationMessage;
		this.notificationDateTime = notificationDateTime;
		this.iconId = iconId;
		this.isRead = isRead;
	}

	/**
	 * A null DAO leaves the defaults: notificationId and iconId 0, strings and type null, isRead
	 * false.
	 */
	public SSNotificationVO(NotificationDAO notificationDAO)
	{
		if (notificationDAO != null)
		{
			this.notificationId = notificationDAO.getNotificationId();
			// Turns the DAO's numeric type id into the enum through NotificationType.fromId; the
			// mapping rules live in that method.
			this.notificationTypeId = SSMobileWalletCoreEnumType.NotificationType.fromId(notificationDAO.getNotificationTypeId());
			this.notificationTitle = notificationDAO.getNotificationTitle();
			this.notificationMessage = notificationDAO.getNotificationMessage();
			this.notificationDateTime = notificationDAO.getNotificationDateTime();
			this.iconId = notificationDAO.getIconId();
			this.isRead = notificationDAO.isRead();
			this.webUrl = notificationDAO.getWebUrl();
		}
	}

	public int getIconId()
	{
		return iconId;
	}

	public String getNotificationDateTime()
	{
		return notificationDateTime;
	}

	public int getNotificationId()
	{
		return notificationId;
	}

	public String getNotificationMessage()
	{
		return notificationMessage;
	}

	public String getNotificationTitle()
	{
		return notificationTitle;
	}

	public SSMobileWalletCoreEnumType.NotificationType getNotificationTypeId()
	{
		return notificationTypeId;
	}

	public String getWebUrl()
	{
		return webUrl;
	}

	/**
	 * Paired with setRead, so bean-style tools see the property as read.
	 */
	public boolean isRead()
	{
		return isRead;
	}

	public void setIconId(int iconId)
	{
		this.iconId = iconId;
	}

	public void setNotificationDateTime(String notificationDateTime)
	{
		this.notificationDateTime = notificationDateTime;
	}

	public void setNotificationId(int notificationId)
	{
		this.notificationId = notificationId;
	}

	public void setNotificationMessage(String notificationMessage)
	{
		this.notificationMessage = notificationMessage;
	}

	public void setNotificationTitle(String notificationTitle)
	{
		this.notificationTitle = notificationTitle;
	}

	public void setNotificationTypeId(SSMobileWalletCoreEnumType.NotificationType notificationTypeId)
	{
		this.notificationTypeId = notificationTypeId;
	}

	public void setRead(boolean isRead)
	{
		this.isRead = isRead;
	}

	public void setWebUrl(String webUrl)
	{
		this.webUrl = webUrl;
	}
}
