/*
 * Holds a collection time and an availability flag, with hand-written accessors instead of
 * Lombok's.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SSPosPeriodDetailVO implements Serializable
{
	private String collectionTime;
	/**
	 * Because this is a boxed Boolean, getAvailable returns null until it is set, and unboxing
	 * that null would throw.
	 */
	private Boolean isAvailable;

	public Boolean getAvailable()
	{
		return isAvailable;
	}

	public String getCollectionTime()
	{
		return collectionTime;
	}

	public void setAvailable(Boolean isAvailable)
	{
		this.isAvailable = isAvailable;
	}

	public void setCollectionTime(String collectionTime)
	{
		this.collectionTime = collectionTime;
	}
}
