// Stand-in for the SDK core's INetworkLayer.
package unified.vpn.sdk;

import java.util.Map;

public interface INetworkLayer {
    void postRequest(String url, String path, String body, Map<String, String> headers,
                     ApiCallback<CallbackData> callback);
}
