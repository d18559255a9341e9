package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the SDK core's part for the tests.
 */
public class WireguardExample {

    static Object load(CarrierBackend backend, Bundle extra) throws Exception {
        TransportConfig config = WireTransportConfig.create();
        Answers<CredentialsResponse> loaded = new Answers<>();
        ((CredentialsSource) config.getCredentialsSource().getClz()
                .getConstructor(Context.class, Bundle.class, CarrierBackend.class,
                        RemoteFileListener.class, UnifiedSdkConfigSource.class)
                .newInstance(RuntimeEnvironment.getApplication(), new Bundle(), backend,
                        new RemoteFileListener(), new UnifiedSdkConfigSource()))
                .load(config.getName(), new ConnectionAttemptId(), extra, loaded);
        return loaded.next(10);
    }

    static WireguardTransport transport() throws Exception {
        return ((WireguardTransportFactory) WireTransportConfig.create().getTransportFactory().getClz()
                .getConstructor().newInstance()).create();
    }

    static Bundle startExtras(String location, int pingDelay) {
        Bundle clientInfo = new Bundle();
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
