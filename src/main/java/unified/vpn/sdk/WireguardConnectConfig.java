/*
 * Holds the tunnel settings that a connect call returns: the server endpoint and public key, the
 * client's internal address, the DNS servers, the ping timing and an extras Bundle that is passed
 * back on later calls. Instances come only from Builder. Its setters write straight into one
 * object, and build() hands that object out without checks, so any value never set stays null or
 * 0.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

/**
 * What the transport needs to run a tunnel, built by PartnerWireguardApi.connect.
 */
public class WireguardConnectConfig {
    private String sessionId;
    private String connectAddress;
    private int connectPort;
    private List<String> dnsServers;
    /**
     * WireguardTransport passes this Bundle back unchanged to every ping and disconnect. The
     * session tests read the session id and the chosen server URL from it under the
     * PartnerWireguardApi keys.
     */
    private Bundle extras;
    private int pingInitialDelaySeconds;
    private String internalIp;
    /**
     * The period in seconds of the fixed-rate ping schedule, counted from the first ping, which
     * comes after pingInitialDelaySeconds. With a server ttl of 11 and no client delay, the
     * session test expects 1.
     */
    private int pingIntervalSeconds;
    private int keepAliveIntervalSeconds;
    private String serverPublicKey;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getPingInitialDelaySeconds() {
        return pingInitialDelaySeconds;
    }

    public String getInternalIp() {
        return internalIp;
    }

    public int getPingIntervalSeconds() {
        return pingIntervalSeconds;
    }

    public String getServerPublicKey() {
        return serverPublicKey;
    }

    public static class Builder {
        /**
         * build() returns this same object, so a setter called after build still changes the
         * config already returned.
         */
        private final WireguardConnectConfig config = new WireguardConnectConfig();

        public Builder sessionId(String sessionId) {
            config.sessionId = sessionId;
            return this;
        }

        public Builder connectAddress(String connectAddress) {
            config.connectAddress = connectAddress;
            return this;
        }

        public Builder connectPort(int connectPort) {
            config.connectPort = connectPort;
            return this;
        }

        public Builder dnsServers(List<String> dnsServers) {
            config.dnsServers = dnsServers;
            return this;
        }

        public Builder extras(Bundle extras) {
            config.extras = extras;
            return this;
        }

        public Builder pingInitialDelaySeconds(int pingInitialDelaySeconds) {
            config.pingInitialDelaySeconds = pingInitialDelaySeconds;
            return this;
        }

        public Builder internalIp(String internalIp) {
            config.internalIp = internalIp;
            return this;
        }

        public Builder pingIntervalSeconds(int pingIntervalSeconds) {
            config.pingIntervalSeconds = pingIntervalSeconds;
            return this;
        }

        public Builder keepAliveIntervalSeconds(int keepAliveIntervalSeconds) {
            config.keepAliveIntervalSeconds = keepAliveIntervalSeconds;
            return this;
        }

        public Builder serverPublicKey(String serverPublicKey) {
            config.serverPublicKey = serverPublicKey;
            return this;
        }

        public WireguardConnectConfig build() {
            return config;
        }
    }
}
