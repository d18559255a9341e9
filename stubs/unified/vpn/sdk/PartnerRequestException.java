// Stand-in for the SDK core's PartnerRequestException.
package unified.vpn.sdk;

public class PartnerRequestException extends Exception {
    private PartnerRequestException(Throwable cause) {
        super(cause);
    }

    public static PartnerRequestException unexpected(Throwable cause) {
        return new PartnerRequestException(cause);
    }
}
