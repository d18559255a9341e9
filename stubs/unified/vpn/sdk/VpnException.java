// Stand-in for the SDK core's VpnException.
package unified.vpn.sdk;

public class VpnException extends Exception {
    private VpnException(Throwable cause) {
        super(cause);
    }

    public static VpnException cast(Throwable t) {
        return t instanceof VpnException ? (VpnException) t : new VpnException(t);
    }
}
