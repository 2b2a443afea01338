/*
 * Exposes the wallet core configuration through two static methods that delegate to
 * ConfigurationHelper: initConfiguration stores a configuration for a context and target, and
 * getConfiguration reads it back from that helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Static access to the wallet core configuration.
 */
public final class ConfigurationAccess
{
    public static final Configuration getConfiguration()
    {
        return ConfigurationHelper.getConfiguration();
    }

    public static final void initConfiguration(final Context context, final ConfigurationTarget target)
    {
        ConfigurationHelper.setConfiguration(context, target);
    }
}
