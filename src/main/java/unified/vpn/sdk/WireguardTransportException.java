/*
 * An IOException carrying a numeric error code, kept for getCode and shown in the message, as in
 * "Wireguard error -101".
 */
package unified.vpn.sdk;

import androidx.annotation.Nullable;

import java.io.IOException;

public class WireguardTransportException extends IOException {

    private final int code;

    public WireguardTransportException(int code, @Nullable Throwable cause) {
        super("Wireguard error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
