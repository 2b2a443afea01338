package my.com.elnefen.SSMobileHttpEngine.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V1CertificateGenerator;

import org.junit.Test;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;

public class HttpHandlerTest {

    @Test
    public void okHttpHandlerPostsToServerOnThisMachine() throws Exception {
        final AtomicReference<String> received = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(exchange.getRequestHeaders().getFirst("PartnerId") + " " + body);
            byte[] reply = ("{\"echo\":" + body + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v3/echo";

        HttpHandler handler = HttpHandler.init(new HttpAPI(new DiscardLogger(), new DiscardLogger(),
                HttpHandlerType.HttpHandlerTypeOKHttp, false, false, null));
        try {
            handler.setHttpHeader("PartnerId", "APP1");
            assertEquals("{\"echo\":{\"a\":1}}", handler.doHttpPost(url, "{\"a\":1}"));
            assertEquals(200, handler.getHttpStatusCode());
            assertEquals("APP1 {\"a\":1}", received.get());

            // a header is sent with one request only
            handler.doHttpPost(url, "{}");
            assertEquals("null {}", received.get());

            // nor after its request failed
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            closed.close();
            handler.setHttpHeader("PartnerId", "APP1");
            try {
                handler.doHttpPost("http://127.0.0.1:" + closed.getLocalPort() + "/v3/echo", "{}");
                fail();
            } catch (SSError expected) {
            }
            handler.doHttpPost(url, "{}");
            assertEquals("null {}", received.get());
        } finally {
            server.stop(0);
        }

        try {
            handler.doHttpPost(url, "{}");
            fail();
        } catch (SSError e) {
            assertEquals("-1004", e.getCode());
        }
    }

    @Test
    public void okHttpHandlerWithBypassSettingStillRejectsSelfSignedCertificate() throws Exception {
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(new X500Principal("CN=127.0.0.1"));
        generator.setSubjectDN(new X500Principal("CN=127.0.0.1"));
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        generator.setPublicKey(keyPair.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("server", keyPair.getPrivate(), new char[0],
                new Certificate[]{generator.generate(keyPair.getPrivate())});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v3/echo", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();

        HttpHandler handler = HttpHandler.init(new HttpAPI(new DiscardLogger(), new DiscardLogger(),
                HttpHandlerType.HttpHandlerTypeOKHttp, false, true, null));
        try {
            handler.doHttpPost("https://127.0.0.1:" + server.getAddress().getPort() + "/v3/echo", "{}");
            fail();
        } catch (SSError expected) {
        } finally {
            server.stop(0);
        }
    }
}
