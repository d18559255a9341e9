// Stand-in for the SDK core's VpnStartArguments.
package unified.vpn.sdk;

public class VpnStartArguments {
}
