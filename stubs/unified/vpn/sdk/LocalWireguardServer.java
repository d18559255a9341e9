// Replacement for the partner's WireGuard API service: HTTPS on port 443 of this machine, keeping real sessions.
package unified.vpn.sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class LocalWireguardServer {
    private final String username;
    private final String password;
    private final int ttl;
    private final String publicKey;
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost").build();
    private final MockWebServer server = new MockWebServer();
    // Open sessions by id, each with its answer to wireguard/update.
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger lastAddress = new AtomicInteger(1);

    public LocalWireguardServer(String username, String password, int ttl) throws GeneralSecurityException {
        this.username = username;
        this.password = password;
        this.ttl = ttl;
        byte[] encoded = KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded();
        publicKey = Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }

    public void start() throws IOException {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(443);
    }

    public OkHttpClient client() {
        HandshakeCertificates trusted = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        return new OkHttpClient.Builder().sslSocketFactory(trusted.sslSocketFactory(), trusted.trustManager()).build();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public String getPublicKey() {
        return publicKey;
    }

    public Set<String> sessions() {
        return sessions.keySet();
    }

    public void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public void exceedTraffic(String sessionId) {
        sessions.replace(sessionId, "SESSION_TRAFFIC_EXCEED");
    }

    private MockResponse answer(RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        if (!username.equals(field(body, "username")) || !password.equals(field(body, "password"))) {
            return new MockResponse().setResponseCode(401);
        }
        String sessionId = field(body, "session_id");
        JsonObject answer = new JsonObject();
        switch (request.getPath()) {
            case "/wireguard/connect":
                sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, "OK");
                answer.addProperty("session_id", sessionId);
                answer.addProperty("server_public_key", publicKey);
                answer.addProperty("internal_ip", "10.7.0." + lastAddress.incrementAndGet());
                answer.addProperty("connect_ip", "127.0.0.1");
                answer.addProperty("connect_port", 51820);
                answer.addProperty("dns", "10.7.0.1");
                answer.addProperty("persistent_keepalive", 25);
                answer.addProperty("ttl", ttl);
                break;
            case "/wireguard/update":
                answer.addProperty("result", sessions.getOrDefault(sessionId, "SESSION_NOT_FOUND"));
                break;
            case "/wireguard/disconnect":
                answer.addProperty("result", sessions.remove(sessionId) == null ? "SESSION_NOT_FOUND" : "OK");
                break;
            default:
                return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(answer.toString());
    }

    private static String field(JsonObject body, String name) {
        return body.has(name) ? body.get(name).getAsString() : "";
    }
}
