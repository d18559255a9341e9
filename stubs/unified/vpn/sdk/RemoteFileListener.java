// Stand-in for the SDK core's RemoteFileListener.
package unified.vpn.sdk;

public class RemoteFileListener {
}
