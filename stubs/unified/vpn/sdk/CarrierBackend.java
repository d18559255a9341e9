// Stand-in for the SDK core's CarrierBackend.
package unified.vpn.sdk;

import android.os.Bundle;

public interface CarrierBackend {
    void credentials(Bundle analyticsExtras, CredentialsRequest request, Callback<PartnerApiCredentials> callback);

    String getAccessToken();
}
