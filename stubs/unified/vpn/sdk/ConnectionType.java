// Stand-in for the SDK core's ConnectionType.
package unified.vpn.sdk;

public enum ConnectionType {
    WIREGUARD
}
