/*
 * Drives WireguardTransport against a fresh LocalWireguardServer in each test, loading credentials
 * and building transports through WireguardExample's helpers. It covers a full connect, ping and
 * disconnect, and failing over to the next server. It also covers the error codes: -100 for
 * rejected credentials, -101 for a lost session and -102 for exceeded traffic. Last, it checks
 * what the credentials source puts into the response. Each start adds its answers, in order, to
 * the test's one Answers queue.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unified.vpn.sdk.WireguardExample.load;
import static unified.vpn.sdk.WireguardExample.startExtras;
import static unified.vpn.sdk.WireguardExample.transport;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unified.vpn.sdk.WireguardExample.Answers;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WireguardSessionTest {
    /**
     * The server's session ttl. With no client delay the test expects a ping interval of TTL - 10,
     * here 1 second.
     */
    private static final int TTL = 11;
    /**
     * The default backend has the right password and one de server at localhost, the only name the
     * server certificate covers.
     */
    private final LocalCarrierBackend backend = backend("secret", "localhost");
    private final Answers<WireguardConnectConfig> answers = new Answers<>();
    private LocalWireguardServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalWireguardServer("user", "secret", TTL);
        server.start();
        DepsLocator.instance().register(INetworkLayer.class, new OkHttpNetworkLayer(server.client()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void sessionRunsFromCredentialsToDisconnect() throws Exception {
        assertEquals("wireguard", WireTransportConfig.create().getName());
        WireguardTransport transport = start(backend, startExtras("de", 60));
        WireguardConnectConfig config = (WireguardConnectConfig) answers.next(15);
        assertEquals(server.getPublicKey(), config.getServerPublicKey());
        assertEquals("10.7.0.2", config.getInternalIp());
        assertEquals("127.0.0.1:51820", config.getConnectAddress() + ":" + config.getConnectPort());
        // Pings every second keep the session open.
        assertNull(answers.next(3));
        // The session id handed back in the config extras is the single session the server still
        // holds after the pings.
        assertEquals(Collections.singleton(sessionId(config)), server.sessions());

        transport.stopVpn();
        // Disconnect runs on the transport's thread, so this polls up to 100 times at 100 ms,
        // about 10 s, for the session to go.
        for (int i = 0; i < 100 && !server.sessions().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.emptySet(), server.sessions());
    }

    @Test
    public void connectMovesToTheNextServerAndFailsWithMinus100WhenNoneAnswers() throws Exception {
        // The certificate is for localhost only, so the first server fails; no client delay is set.
        Bundle extra = new Bundle();
        extra.putString("location", "de");
        start(backend("secret", "127.0.0.1", "localhost"), extra);
        WireguardConnectConfig config = (WireguardConnectConfig) answers.next(15);
        assertEquals("localhost", config.getExtras().getString(PartnerWireguardApi.URL));
        assertEquals(TTL - 10, config.getPingIntervalSeconds());

        // With the wrong password the only server answers 401, and the test expects the failure
        // code -100.
        start(backend("wrong", "localhost"), extra);
        assertEquals(-100, code(answers.next(15)));
    }

    @Test
    public void pingEndsLostAndOverTrafficSessions() throws Exception {
        start(backend, startExtras("de", 60));
        // Removing the session makes the next update answer SESSION_NOT_FOUND, for which the test
        // expects -101 from the ping.
        server.endSession(sessionId(answers.next(15)));
        assertEquals(-101, code(answers.next(10)));

        start(backend, startExtras("de", 60));
        // The next update then answers SESSION_TRAFFIC_EXCEED, which is expected to come back as
        // -102.
        server.exceedTraffic(sessionId(answers.next(15)));
        assertEquals(-102, code(answers.next(10)));
    }

    @Test
    public void credentialsCarryTheBackendFailureThePatcherAndTheClientInfo() throws Exception {
        // No server of the backend is in fr, so the load answers with a VpnException.
        assertEquals(VpnException.class, load(backend, startExtras("fr", 60)).getClass());

        Bundle extra = startExtras("de", 60);
        // Names a ConfigPatcher by its class, and the test expects its token change in the
        // response config.
        extra.putString("config_patcher", TokenPatcher.class.getName());
        CredentialsResponse response = (CredentialsResponse) load(backend, extra);
        assertTrue(response.getConfig().contains("\"token\":\"patched\""));
        assertEquals(60, response.getClientData().getInt("transport:ping:delay"));
    }

    public static class TokenPatcher implements ConfigPatcher {
        @Override
        public void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig) {
            helper.set("token", "patched");
        }
    }

    private static LocalCarrierBackend backend(String password, String... servers) {
        return new LocalCarrierBackend("user", password, "token", Arrays.stream(servers)
                .map(name -> new CredentialsServer(name, "de")).collect(Collectors.toList()));
    }

    private WireguardTransport start(CarrierBackend backend, Bundle extra) throws Exception {
        WireguardTransport transport = transport();
        transport.startVpn((CredentialsResponse) load(backend, extra), answers);
        return transport;
    }

    private static String sessionId(Object config) {
        return ((WireguardConnectConfig) config).getExtras().getString(PartnerWireguardApi.SESSION_ID);
    }

    private static int code(Object failure) {
        return ((WireguardTransportException) ((VpnException) failure).getCause()).getCode();
    }
}
