// Stand-in for the SDK core's CredentialsRequest.
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

public class CredentialsRequest {
    private String location;

    public String getLocation() {
        return location;
    }

    public static class Builder {
        private final CredentialsRequest request = new CredentialsRequest();

        public Builder withConnectionType(ConnectionType connectionType) {
            return this;
        }

        /**
         * Only location is kept in this stub; locationProxy and the other builder arguments are
         * dropped, unlike the SDK's request.
         */
        public Builder withLocation(String location, String locationProxy) {
            request.location = location;
            return this;
        }

        public Builder withLocationProfile(String locationProfile) {
            return this;
        }

        public Builder withExtras(Bundle extras) {
            return this;
        }

        public Builder withCustomDns(List<String> customDns) {
            return this;
        }

        public Builder withUserDns(List<String> userDns) {
            return this;
        }

        public CredentialsRequest build() {
            return request;
        }
    }
}
