/*
 * Declares keyed reads of configuration values by type, with get methods that take only a key and
 * opt methods that also take a default, plus the target and an extra-parameter map.
 */
package my.com.elnefen.configuration;

import java.util.Map;

public interface Configuration {
    boolean getBoolean(String key);
    double getDouble(String key);
    Map<String, Object> getExtraParam();
    int getInteger(String key);
    String getString(String key);
    ConfigurationTarget getTarget();
    boolean optBoolean(String key, boolean defValue);
    double optDouble(String key, double defValue);
    int optInteger(String key, int defValue);
    String optString(String key, String defValue);
}
