/*
 * Static pass-throughs to WalletCoreManager: the getter returns its configuration, and the setter
 * calls its initialize with the given context and target.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

public class ConfigurationHelper {
	public static final Configuration getConfiguration()
	{
		return WalletCoreManager.getConfiguration();
	}

	public static final void setConfiguration(Context context, ConfigurationTarget target)
	{
		WalletCoreManager.initialize(context, target);
	}

}
