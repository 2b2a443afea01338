package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Configuration over the key/value map of a configuration file. Values may be JSON booleans,
 * numbers or strings ("true", "8443"); a get method throws IllegalArgumentException for a key
 * that is missing or of the wrong kind, an opt method returns its default instead.
 */
public final class MapConfiguration implements Configuration {

    private final ConfigurationTarget target;
    private final Map<String, Object> values;

    public MapConfiguration(ConfigurationTarget target, Map<String, Object> values) {
        this.target = target;
        this.values = values != null ? values : new HashMap<String, Object>();
    }

    private Object value(String key) {
        Object value = values.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Configuration has no " + key);
        }
        return value;
    }

    private Number number(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Configuration " + key + " is not a number", e);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        Object value = value(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
            return Boolean.parseBoolean(value.toString());
        }
        throw new IllegalArgumentException("Configuration " + key + " is not a boolean");
    }

    @Override
    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    @Override
    public Map<String, Object> getExtraParam() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public int getInteger(String key) {
        return number(key).intValue();
    }

    /**
     * A whole number is given without decimals: 8443, not 8443.0.
     */
    @Override
    public String getString(String key) {
        Object value = value(key);
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return value.toString();
    }

    @Override
    public ConfigurationTarget getTarget() {
        return target;
    }

    @Override
    public boolean optBoolean(String key, boolean defValue) {
        try {
            return getBoolean(key);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }

    @Override
    public double optDouble(String key, double defValue) {
        try {
            return getDouble(key);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }

    @Override
    public int optInteger(String key, int defValue) {
        try {
            return getInteger(key);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }

    @Override
    public String optString(String key, String defValue) {
        try {
            return getString(key);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }
}
