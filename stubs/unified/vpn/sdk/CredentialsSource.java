// Stand-in for the SDK core's CredentialsSource.
package unified.vpn.sdk;

import android.os.Bundle;

public interface CredentialsSource {
    void preloadCredentials(String transportName, Bundle extra);

    void load(String transportName, ConnectionAttemptId connectionAttemptId, Bundle extra,
              Callback<CredentialsResponse> callback);

    CredentialsResponse get(String transportName, ConnectionAttemptId connectionAttemptId, Bundle extra)
            throws Exception;

    VpnStartArguments loadStartParams();

    void storeStartParams(VpnStartArguments startArguments);

    Bundle getReportingParams(Bundle extra);
}
