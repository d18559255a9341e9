// Stand-in for the SDK core's CallbackData.
package unified.vpn.sdk;

public class CallbackData {
    private final String body;

    public CallbackData(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
