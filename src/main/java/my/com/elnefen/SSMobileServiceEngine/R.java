package my.com.elnefen.SSMobileServiceEngine;

public final class R
{
	private R()
	{
	}
}
