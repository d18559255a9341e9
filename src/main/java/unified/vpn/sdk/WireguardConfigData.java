/*
 * Gson-mapped credentials JSON. WireguardCredentialsSource serializes it into the connection
 * config, and PartnerWireguardApi decodes it to get the login and the server hosts to contact.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class WireguardConfigData {

    @SerializedName("username")
    @NonNull
    private String username;
    @SerializedName("password")
    @NonNull
    private String password;
    @SerializedName("token")
    @NonNull
    private String token;
    /**
     * Each entry's name is a host that connect may try. This list is the set the round-robin
     * rotator picks from.
     */
    @SerializedName("servers")
    @NonNull
    private List<WireguardConfigServer> servers;

    WireguardConfigData(@NonNull String username,
                        @NonNull String password,
                        @NonNull String token,
                        @NonNull List<WireguardConfigServer> servers) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.servers = servers;
    }

    @NonNull
    public List<WireguardConfigServer> getServers() {
        return servers;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    public String getUsername() {
        return username;
    }
}
