package my.com.elnefen.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ConfigurationFactoryTest {

    private static final String CONFIG = "\uFEFF{\"SERVER_IP\":\"https://localhost\",\"SERVER_PORT\":8443,"
            + "\"SIMULATE_MODE\":\"true\",\"ENABLE_GZIP\":false,\"LOG_LEVEL\":4}";

    @Test
    public void rawConfigurationIsLoadedAndReadForItsTarget() {
        Configuration configuration = ConfigurationFactory.get(ConfigurationTarget.production,
                new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)));

        assertEquals("config_prod", ConfigurationFactory.getConfigurationFileName(ConfigurationTarget.production));
        assertSame(configuration, ConfigurationFactory.get(ConfigurationTarget.production));
        assertEquals(ConfigurationTarget.production, configuration.getTarget());
        assertEquals("https://localhost", configuration.getString("SERVER_IP"));
        assertEquals("8443", configuration.getString("SERVER_PORT"));
        assertTrue(configuration.getBoolean("SIMULATE_MODE"));
        assertFalse(configuration.getBoolean("ENABLE_GZIP"));
        assertEquals(4, configuration.getInteger("LOG_LEVEL"));
    }

    @Test
    public void missingKeyFailsWithGetAndFallsBackWithOpt() {
        Configuration configuration = ConfigurationFactory.get(ConfigurationTarget.UAT,
                CONFIG.getBytes(StandardCharsets.UTF_8));

        assertTrue(configuration.optBoolean("ENABLE_SERVICE_ENCRYPTION", true));
        assertEquals("none", configuration.optString("WALLET_APP_ID", "none"));
        try {
            configuration.getString("WALLET_APP_ID");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            ConfigurationFactory.get(ConfigurationTarget.demo);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
