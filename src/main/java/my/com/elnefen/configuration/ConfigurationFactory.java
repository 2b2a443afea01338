/*
 * Loads configurations from raw data and caches one per ConfigurationTarget in a static map. The
 * InputStream overload copies the whole stream into memory and passes the bytes to the byte-array
 * overload. That overload has ConfigurationReader turn the bytes into a JSON string, parses it
 * with Gson into a Map and wraps it in a MapConfiguration. The target-only lookup throws
 * IllegalArgumentException unless a loading overload has already run for that target. Each target
 * is also mapped to a configuration file base name.
 */
package my.com.elnefen.configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MapConfiguration;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ConfigurationReader;

public final class ConfigurationFactory
{

    /**
     * Holds the most recently loaded configuration per target; it is written only under the
     * ConfigurationFactory class lock.
     */
    private static final HashMap<ConfigurationTarget, Configuration> configurations = new HashMap<>();

    public static Configuration get(final ConfigurationTarget target)
    {
        final Configuration config = configurations.get(target);
        // Null here means no loading overload has stored a configuration for this target yet.
        if (config == null)
        {
            throw new IllegalArgumentException("config not found");
        }
        return config;
    }

    public static Configuration get(final ConfigurationTarget target, final InputStream file)
    {
        final ByteArrayOutputStream configData = new ByteArrayOutputStream(5000);

        final byte[] data = new byte[1024];
        int dataReadLength;
        try
        {
            // The loop ends when read returns -1 at end of stream; the stream is left open for the
            // caller to close.
            while ((dataReadLength = file.read(data)) > 0)
            {
                configData.write(data, 0, dataReadLength);
            }
        }
        catch (final IOException e)
        {
            // I/O failures become an unchecked IllegalArgumentException that keeps the original
            // cause.
            throw new IllegalArgumentException("Invalid file when reading configuration", e);
        }

        return get(target, configData.toByteArray());
    }

    public static Configuration get(final ConfigurationTarget target, final byte[] data)
    {
        // The class lock makes reading, parsing and storing finish as one step before another load
        // can replace an entry.
        synchronized (ConfigurationFactory.class)
        {
            final ConfigurationReader reader = new ConfigurationReader();
            final String jsonData = reader.read(target, data);
            final Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Map type for Gson, which by
            // default turns JSON numbers into Double values.
            final Map<String, Object> jsonMap = gson.fromJson(
                    jsonData, new TypeToken<Map<String, Object>>()
                    {
                    }.getType());

            MapConfiguration configuration = new MapConfiguration(target, jsonMap);
            // An earlier configuration for the same target is replaced, so the latest load wins.
            configurations.put(target, configuration);
            return configurations.get(target);
        }
    }

    public static String getConfigurationFileName(final ConfigurationTarget target)
    {
        String configFileName;
        // Development and any unlisted target both fall to config_dev; for example, SIT gives
        // config_sit, and a null target throws NullPointerException.
        switch (target)
        {
        case production:
            configFileName = "config_prod";
            break;
        case UAT:
            configFileName = "config_uat";
            break;
        case SIT:
            configFileName = "config_sit";
            break;
        case demo:
            configFileName = "config_demo";
            break;
        case development:
        default:
            configFileName = "config_dev";
            break;
        }
        return configFileName;
    }

}
