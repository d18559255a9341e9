package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * Created by the SDK core from the class spec in WireTransportConfig.
 */
public class WireguardTransportFactory {

    @NonNull
    public WireguardTransport create() {
        // The tests register INetworkLayer in DepsLocator before this runs. One Gson serves both
        // the api and the transport.
        DepsLocator deps = DepsLocator.instance();
        Gson gson = deps.provide(Gson.class);
        return new WireguardTransport(
                new PartnerWireguardApi(gson, deps.provide(ReportUrlPrefs.class), deps.provide(INetworkLayer.class)),
                gson);
    }
}
