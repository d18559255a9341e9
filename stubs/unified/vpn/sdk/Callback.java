// Stand-in for the SDK core's Callback.
package unified.vpn.sdk;

public interface Callback<T> {
    void success(T result);

    void failure(VpnException e);
}
