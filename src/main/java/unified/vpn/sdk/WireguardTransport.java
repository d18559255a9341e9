/*
 * Runs one WireGuard session over a WireguardApi. startVpn makes a fresh X25519 key pair, connects
 * with its public key, reports the returned config and then schedules status pings, while stopVpn
 * cancels the pings and disconnects. Every step runs as a task on one scheduler thread, so the
 * fields below are only read and written from that thread. Pings and stopVpn rely on state that a
 * successful startVpn sets. A ping failure goes to the same callback that received the config.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a session with the wireguard api, all calls on one scheduler thread.
 */
public class WireguardTransport {
    @NonNull
    private final WireguardApi api;
    @NonNull
    private final Gson gson;
    @NonNull
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private KeyPair keyPair;
    private CredentialsResponse credentials;
    private String securityToken;
    private WireguardConnectConfig config;
    private ScheduledFuture<?> pings;

    WireguardTransport(@NonNull WireguardApi api, @NonNull Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    public void startVpn(@NonNull CredentialsResponse response,
                         @NonNull Callback<WireguardConnectConfig> callback) {
        scheduler.execute(() -> {
            try {
                keyPair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
                config = api.connect(response.getConfig(), response.getClientData(), publicKey());
                // Set only after connect returns, so a stopVpn after a failed connect finds null
                // here and sends no disconnect.
                credentials = response;
                securityToken = gson.fromJson(response.getConfig(), WireguardConfigData.class).getToken();
                callback.success(config);
                // The ping task cannot start before this assignment, even with an initial delay of
                // 0, because it needs the single thread that is still running this task; ping
                // therefore always sees pings set.
                pings = scheduler.scheduleAtFixedRate(() -> ping(callback),
                        config.getPingInitialDelaySeconds(), config.getPingIntervalSeconds(), TimeUnit.SECONDS);
            } catch (Exception e) {
                callback.failure(VpnException.cast(e));
            }
        });
    }

    public void stopVpn() {
        scheduler.execute(() -> {
            if (pings != null) {
                // No ping can be running while this task holds the thread, so cancelling only
                // stops later runs.
                pings.cancel(false);
            }
            if (credentials != null) {
                try {
                    api.disconnect(credentials.getConfig(), credentials.getClientData(),
                            config.getExtras(), securityToken, publicKey());
                } catch (IOException e) {
                    // Fire and forget: PartnerWireguardApi logs its own failures.
                }
            }
        });
    }

    private void ping(@NonNull Callback<WireguardConnectConfig> callback) {
        try {
            api.pingConnectionStatus(credentials.getConfig(), credentials.getClientData(),
                    config.getExtras(), securityToken, publicKey());
        } catch (IOException e) {
            pings.cancel(false);
            callback.failure(VpnException.cast(e));
        }
    }

    @NonNull
    private String publicKey() {
        byte[] encoded = keyPair.getPublic().getEncoded();
        // The X.509 encoding of an X25519 key ends with the 32 raw key bytes. Taking the last 32
        // and base64-encoding them gives the 44-character key form.
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }
}
