// Stand-in for the SDK core's CredentialsResponse.
package unified.vpn.sdk;

import android.os.Bundle;

public class CredentialsResponse {
    private Bundle clientData;
    private String config;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Bundle getClientData() {
        return clientData;
    }

    public String getConfig() {
        return config;
    }

    public static class Builder {
        private final CredentialsResponse response = new CredentialsResponse();

        public Builder setClientData(Bundle clientData) {
            response.clientData = clientData;
            return this;
        }

        public Builder setConfig(String config) {
            response.config = config;
            return this;
        }

        /**
         * Dropped in this stub, as are tracking data, timeout and VPN params, which the SDK's
         * response keeps.
         */
        public Builder setCustomParams(Bundle customParams) {
            return this;
        }

        public Builder setTrackingData(Bundle trackingData) {
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            return this;
        }

        public Builder setVpnParams(Bundle vpnParams) {
            return this;
        }

        public CredentialsResponse build() {
            return response;
        }
    }
}
