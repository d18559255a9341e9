// Stand-in for the SDK core's ApiRequest.
package unified.vpn.sdk;

public class ApiRequest {
}
