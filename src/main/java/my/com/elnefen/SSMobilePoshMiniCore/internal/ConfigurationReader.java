package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.nio.charset.StandardCharsets;

import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Reads a configuration file (res/raw/config_*) into its JSON text. The files are plain UTF-8
 * JSON; a byte order mark is dropped.
 */
public final class ConfigurationReader {

    public String read(ConfigurationTarget target, byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}
