// Stand-in for the SDK core's ConfigPatcher.
package unified.vpn.sdk;

public interface ConfigPatcher {
    void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig);
}
