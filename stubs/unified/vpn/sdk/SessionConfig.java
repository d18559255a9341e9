// Stand-in for the SDK core's SessionConfig.
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

public class SessionConfig {
    private final Bundle extra;

    public SessionConfig(Bundle extra) {
        this.extra = extra;
    }

    public String getTransport() {
        return extra.getString("transport");
    }

    public String getLocation() {
        return extra.getString("location");
    }

    public String getLocationProxy() {
        return extra.getString("location_proxy");
    }

    public String getLocationProfile() {
        return extra.getString("location_profile");
    }

    public List<String> getNodeCustomDns() {
        return extra.getStringArrayList("custom_dns");
    }

    public List<String> getNodeUserDns() {
        return extra.getStringArrayList("user_dns");
    }

    public Bundle getApiAnalyticsExtrasBundle() {
        return extra.getBundle("analytics_extras");
    }

    public Bundle getVpnParams() {
        return extra.getBundle("vpn_params");
    }

    public String getConfigPatcher() {
        return extra.getString("config_patcher");
    }
}
