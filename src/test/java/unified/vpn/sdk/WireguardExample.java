/*
 * Runs a whole session by hand against a LocalWireguardServer and prints the config, the open
 * sessions while pinging and after stopping, and the failed load for a country without servers.
 * Its static helpers are shared with WireguardSessionTest. load and transport build the
 * credentials source and the transport by reflection from the class specs in WireTransportConfig.
 * startExtras builds the start Bundle, and Answers queues the callback results.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the SDK core's part once (the README has the command); its helpers play it for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WireguardExample {

    @Test
    public void run() throws Exception {
        LocalWireguardServer server = new LocalWireguardServer("user", "secret", 11);
        server.start();
        // Must be registered before transport(), because the factory asks DepsLocator for
        // INetworkLayer when it builds the API. The client trusts only the local server's
        // certificate.
        DepsLocator.instance().register(INetworkLayer.class, new OkHttpNetworkLayer(server.client()));
        // The first server refuses the call: the local certificate is for localhost only.
        CarrierBackend backend = new LocalCarrierBackend("user", "secret", "token",
                Arrays.asList(new CredentialsServer("127.0.0.1", "de"), new CredentialsServer("localhost", "de")));
        WireguardTransport transport = transport();
        Answers<WireguardConnectConfig> session = new Answers<>();
        transport.startVpn((CredentialsResponse) load(backend, startExtras("de", 60)), session);
        // next returns null after 15 s without an answer, and a VpnException answer would make
        // this cast throw.
        WireguardConnectConfig c = (WireguardConnectConfig) session.next(15);
        System.out.println("Connected to " + c.getConnectAddress() + ":" + c.getConnectPort() + " as "
                + c.getInternalIp() + ", server key " + c.getServerPublicKey());
        Thread.sleep(2500);
        System.out.println("Open sessions after pings: " + server.sessions());
        transport.stopVpn();
        // stopVpn only queues the disconnect, so this wait lets it reach the server before the
        // sessions are counted.
        Thread.sleep(1000);
        System.out.println("Open sessions after stop: " + server.sessions());
        // The backend lists no fr server, so this prints the VpnException answer instead of a
        // response.
        System.out.println("Credentials for fr: " + load(backend, startExtras("fr", 60)));
        server.shutdown();
    }

    static Object load(CarrierBackend backend, Bundle extra) throws Exception {
        TransportConfig config = WireTransportConfig.create();
        Answers<CredentialsResponse> loaded = new Answers<>();
        ((CredentialsSource) config.getCredentialsSource().getClz()
                .getConstructor(Context.class, Bundle.class, CarrierBackend.class,
                        RemoteFileListener.class, UnifiedSdkConfigSource.class)
                .newInstance(RuntimeEnvironment.getApplication(), new Bundle(), backend,
                        new RemoteFileListener(), new UnifiedSdkConfigSource()))
                .load(config.getName(), new ConnectionAttemptId(), extra, loaded);
        // Returns whatever arrived first, either a CredentialsResponse or a VpnException, or null
        // after 10 s.
        return loaded.next(10);
    }

    static WireguardTransport transport() throws Exception {
        return ((WireguardTransportFactory) WireTransportConfig.create().getTransportFactory().getClz()
                .getConstructor().newInstance()).create();
    }

    static Bundle startExtras(String location, int pingDelay) {
        Bundle clientInfo = new Bundle();
        // The ping delay travels inside client_info, and the session test finds it again in the
        // response's client data.
        clientInfo.putInt("transport:ping:delay", pingDelay);
        Bundle extra = new Bundle();
        extra.putString("location", location);
        extra.putBundle("client_info", clientInfo);
        return extra;
    }

    /** Keeps each answer, a result or a VpnException, in order. */
    static class Answers<T> implements Callback<T> {
        private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        @Override
        public void success(T result) {
            answers.add(result);
        }

        @Override
        public void failure(VpnException e) {
            answers.add(e);
        }

        Object next(int seconds) throws InterruptedException {
            return answers.poll(seconds, TimeUnit.SECONDS);
        }
    }
}
