// Stand-in for the SDK core's ConnectionAttemptId.
package unified.vpn.sdk;

public class ConnectionAttemptId {
}
