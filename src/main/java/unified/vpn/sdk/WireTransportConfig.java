/*
 * Registers the "wireguard" transport name together with the factory and credentials source
 * classes created for it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.anchorfree.toolkit.clz.ClassSpec;

public class WireTransportConfig {

    @NonNull
    public static TransportConfig create() {
        return new TransportConfig("wireguard",
                ClassSpec.createClassSpec(WireguardTransportFactory.class),
                ClassSpec.createClassSpec(WireguardCredentialsSource.class));
    }
}
