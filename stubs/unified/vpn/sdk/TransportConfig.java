// Stand-in for the SDK core's TransportConfig.
package unified.vpn.sdk;

import com.anchorfree.toolkit.clz.ClassSpec;

public class TransportConfig {
    private final String name;
    private final ClassSpec<?> transportFactory;
    private final ClassSpec<?> credentialsSource;

    public TransportConfig(String name, ClassSpec<?> transportFactory, ClassSpec<?> credentialsSource) {
        this.name = name;
        this.transportFactory = transportFactory;
        this.credentialsSource = credentialsSource;
    }

    public String getName() {
        return name;
    }

    public ClassSpec<?> getTransportFactory() {
        return transportFactory;
    }

    public ClassSpec<?> getCredentialsSource() {
        return credentialsSource;
    }
}
