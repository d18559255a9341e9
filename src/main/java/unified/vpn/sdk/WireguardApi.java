/*
 * Declares the blocking calls WireguardTransport makes for one session. connect takes the
 * credentials config, the client info and the client's base64 public key, and it returns the
 * tunnel settings. disconnect and pingConnectionStatus also get the config's extras and the
 * security token read from the credentials. Any failure surfaces as IOException.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Controls a Wireguard session on the wireguard_api service.
 */
interface WireguardApi {

    @NonNull
    WireguardConnectConfig connect(@NonNull String credentials,
                                   @NonNull Bundle clientInfo,
                                   @NonNull String publicKey) throws IOException;

    void disconnect(@NonNull String oldCredentials,
                    @NonNull Bundle clientInfo,
                    @NonNull Bundle extra,
                    @NonNull String securityToken,
                    @NonNull String publicKey) throws IOException;

    void pingConnectionStatus(@NonNull String oldCredentials,
                              @NonNull Bundle clientInfo,
                              @NonNull Bundle extra,
                              @NonNull String securityToken,
                              @NonNull String publicKey) throws IOException;
}
