// Stand-in for the SDK core's ApiCallback.
package unified.vpn.sdk;

public interface ApiCallback<T> {
    void success(ApiRequest request, T data);

    void failure(PartnerRequestException e);
}
