// Stand-in for the SDK core's UnifiedSdkConfigSource.
package unified.vpn.sdk;

public class UnifiedSdkConfigSource {
}
