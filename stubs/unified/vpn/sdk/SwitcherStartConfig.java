// Stand-in for the SDK core's SwitcherStartConfig.
package unified.vpn.sdk;

import android.os.Bundle;

public class SwitcherStartConfig {
    private final SessionConfig sessionConfig;
    private final Bundle clientInfo;
    private final Bundle credentialsExtras;

    public SwitcherStartConfig(SessionConfig sessionConfig, Bundle clientInfo, Bundle credentialsExtras) {
        this.sessionConfig = sessionConfig;
        this.clientInfo = clientInfo;
        this.credentialsExtras = credentialsExtras;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public Bundle getClientInfo() {
        return clientInfo;
    }

    public Bundle getCredentialsExtras() {
        return credentialsExtras;
    }
}
