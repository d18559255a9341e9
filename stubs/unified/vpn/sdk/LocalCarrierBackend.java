// Replacement for the partner backend: hands out one account's credentials with the servers of a country.
package unified.vpn.sdk;

import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

public class LocalCarrierBackend implements CarrierBackend {
    private final String username;
    private final String password;
    private final String accessToken;
    private final List<CredentialsServer> servers;

    public LocalCarrierBackend(String username, String password, String accessToken,
                               List<CredentialsServer> servers) {
        this.username = username;
        this.password = password;
        this.accessToken = accessToken;
        this.servers = servers;
    }

    @Override
    public void credentials(Bundle analyticsExtras, CredentialsRequest request,
                            Callback<PartnerApiCredentials> callback) {
        List<CredentialsServer> found = servers.stream()
                .filter(server -> server.getCountry().equals(request.getLocation())).collect(Collectors.toList());
        if (found.isEmpty()) {
            callback.failure(VpnException.cast(new IOException("No servers in " + request.getLocation())));
        } else {
            callback.success(new PartnerApiCredentials(username, password, found));
        }
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }
}
