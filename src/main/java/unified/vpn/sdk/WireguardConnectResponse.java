/*
 * Gson target for the wireguard/connect reply. PartnerWireguardApi copies its fields into the
 * WireguardConnectConfig and feeds its ttl to the delay calculation. Gson fills the private fields
 * directly, so the annotations must match the reply's JSON keys, and a missing int key leaves 0.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

class WireguardConnectResponse {
    @SerializedName("session_id")
    @NonNull
    private String session;
    @SerializedName("server_public_key")
    @NonNull
    private String serverPublicKey;
    @SerializedName("internal_ip")
    @NonNull
    private String internalIp;
    @SerializedName("connect_ip")
    @NonNull
    private String connectIp;
    /**
     * May be missing from the reply; connect wraps whatever value is here as the only DNS server.
     */
    @SerializedName("dns")
    @Nullable
    private String dns;
    @SerializedName("connect_port")
    private int connectPort;
    @SerializedName("persistent_keepalive")
    private int keepAlive;
    /**
     * Seconds. connect subtracts 10 from it for the ping delay unless a smaller client delay is
     * given.
     */
    @SerializedName("ttl")
    private int ttl;



    public int getTtl() {
        return ttl;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    @NonNull
    public String getConnectIp() {
        return connectIp;
    }

    @Nullable
    public String getDns() {
        return dns;
    }

    @NonNull
    public String getInternalIp() {
        return internalIp;
    }

    @NonNull
    public String getServerPublicKey() {
        return serverPublicKey;
    }

    @NonNull
    public String getSession() {
        return session;
    }

    /**
     * Leaves out dns.
     */
    @Override
    public String toString() {
        return "WireguardConnectResponse{" +
                "session='" + session + '\'' +
                ", serverPublicKey='" + serverPublicKey + '\'' +
                ", internalIp='" + internalIp + '\'' +
                ", connectIp='" + connectIp + '\'' +
                ", connectPort=" + connectPort +
                ", keepAlive=" + keepAlive +
                ", ttl=" + ttl +
                '}';
    }
}
