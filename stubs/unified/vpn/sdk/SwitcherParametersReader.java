// Stand-in for the SDK core's SwitcherParametersReader.
package unified.vpn.sdk;

import android.os.Bundle;

public class SwitcherParametersReader {
    public SwitcherStartConfig read(Bundle extra) {
        return new SwitcherStartConfig(new SessionConfig(extra),
                bundle(extra, "client_info"), bundle(extra, "credentials_extras"));
    }

    private static Bundle bundle(Bundle extra, String key) {
        Bundle bundle = extra.getBundle(key);
        return bundle == null ? new Bundle() : bundle;
    }

    public void getResponse(Bundle out, PartnerApiCredentials credentials, SessionConfig sessionConfig,
                            Bundle clientInfo, Bundle extra) {
        out.putAll(clientInfo);
    }

    public String getConfigPatcher(SessionConfig sessionConfig) {
        return sessionConfig.getConfigPatcher();
    }
}
