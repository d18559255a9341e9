/*
 * Talks to the wireguard API on partner servers over HTTPS to open, refresh and close a Wireguard
 * session. connect decodes the stored credentials JSON into WireguardConfigData. It then posts the
 * username, password and client public key to the listed server hosts in round-robin order until
 * one gives a usable reply, and turns that reply into a WireguardConnectConfig whose extras carry
 * the server host and session id. pingConnectionStatus and disconnect read those two extras back,
 * so they depend on a Bundle produced by an earlier connect. Every request goes through
 * performApiCall, which wraps the network layer's callback in a Bolts Task.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.anchorfree.bolts.Task;
import com.anchorfree.bolts.TaskCompletionSource;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interacts with the partner<->wireguard_api service to control the Wireguard
 * tunnel.
 */
class PartnerWireguardApi implements WireguardApi {

    @NonNull
    static final String PASSWORD = "password";
    @NonNull
    static final String USERNAME = "username";
    @NonNull
    static final String CLIENT_PUBLIC_KEY = "client_public_key";
    @NonNull
    static final String SESSION_ID = "session_id";
    @NonNull
    static final String URL = "url";
    /**
     * Result value in an update reply that makes pingConnectionStatus throw code -102.
     */
    @NonNull
    static final String SESSION_TRAFFIC_EXCEED = "SESSION_TRAFFIC_EXCEED";

    @NonNull
    private final Gson gson;
    @NonNull
    private final ReportUrlPrefs urlPrefs;
    @NonNull
    private final INetworkLayer networkLayer;

    @NonNull
    private static final Logger LOGGER = Logger.create("SWireGuard");
    /**
     * Turns the server ttl and the client ping delay into the ping delay placed in the connect
     * config.
     */
    @NonNull
    private final WireguardDelayCalculator delayCalculator = new WireguardDelayCalculator();

    public PartnerWireguardApi(@NonNull Gson gson,
                               @NonNull ReportUrlPrefs urlPrefs,
                               @NonNull INetworkLayer networkLayer) {
        this.gson = gson;
        this.urlPrefs = urlPrefs;
        this.networkLayer = networkLayer;
    }

    /**
     * Throws WireguardTransportException with code -100 in two cases: decoding the credentials or
     * building the request fails, or every server has been tried once without a usable reply. A
     * failure on one server is recorded on the rotator and logged, and the loop moves on to the
     * next server.
     */
    @NonNull
    @Override
    public WireguardConnectConfig connect(@NonNull String credentials,
                                          @NonNull Bundle clientInfo,
                                          @NonNull String publicKey) throws IOException {
        try {
            WireguardConfigData wireguardConfigData = gson.fromJson(credentials, WireguardConfigData.class);
            JSONObject request = new JSONObject();
            request.put(PASSWORD, wireguardConfigData.getPassword());
            request.put(USERNAME, wireguardConfigData.getUsername());
            request.put(CLIENT_PUBLIC_KEY, publicKey);

            List<WireguardConfigServer> servers = wireguardConfigData.getServers();
            // Server names are bare hosts; performApiCall adds the https scheme.
            @NonNull List<String> urls = new LinkedList<>();
            for (WireguardConfigServer server : servers) {
                urls.add(server.name);
            }

            // The rotator is created for each call over this server list and is backed by
            // urlPrefs. Each attempt's success or failure is reported to it, so the host returned
            // by each provide call is the rotator's choice and need not follow list order.
            RoundRobinUrlRotator rotator = new RoundRobinUrlRotator(
                    urlPrefs,
                    () -> urls
            );
            // One attempt per listed server: with three servers at most three requests are made.
            // An empty list skips straight to the final throw.
            for (int i = 0; i < servers.size(); i++) {
                String url = rotator.provide();
                try {
                    Task<WireguardConnectResponse> wireguardConnectDataTask = getWireguardConnectDataTask(url, request);
                    // Blocks the calling thread for up to 10 seconds per server. If the task
                    // hasn't finished by then, getResult is null and the attempt counts as a
                    // failure, with a possibly null error wrapped.
                    wireguardConnectDataTask.waitForCompletion(10, TimeUnit.SECONDS);
                    if (wireguardConnectDataTask.isFaulted() || wireguardConnectDataTask.getResult() == null) {
                        rotator.failure(url, PartnerRequestException.unexpected(wireguardConnectDataTask.getError()));
                    } else {
                        rotator.success(url);

                        WireguardConnectResponse connectData = ObjectHelper.requireNonNull(wireguardConnectDataTask.getResult());

                        int ttl = connectData.getTtl();
                        // A missing client delay is the calculator's -1 sentinel.
                        int pingDelay = clientInfo.getInt("transport:ping:delay", -1);
                        Bundle extras = new Bundle();
                        // The server's session id and host are saved so that the update and
                        // disconnect calls reach the same server and session later. extra:domain
                        // carries the host a second time.
                        extras.putString(SESSION_ID, connectData.getSession());
                        extras.putString(URL, url);
                        extras.putString("extra:domain", url);
                        // Example: ttl 600 with no client delay gives 590, which is used both as
                        // the initial delay and as the interval.
                        int delay = delayCalculator.calculate(ttl, pingDelay);
                        // The config's session id is a fresh random UUID, separate from the server
                        // session id kept in the extras. The reply's dns value is wrapped as a
                        // single-element list.
                        return WireguardConnectConfig.newBuilder()
                                .sessionId(UUID.randomUUID().toString())
                                .connectAddress(connectData.getConnectIp())
                                .connectPort(connectData.getConnectPort())
                                .dnsServers(Collections.singletonList(connectData.getDns()))
                                .extras(extras)
                                .pingInitialDelaySeconds(delay)
                                .internalIp(connectData.getInternalIp())
                                .pingIntervalSeconds(delay)
                                .keepAliveIntervalSeconds(connectData.getKeepAlive())
                                .serverPublicKey(connectData.getServerPublicKey())
                                .build();
                    }
                } catch (Throwable t) {
                    // Any throwable from one attempt, including a parse error in the reply, is
                    // recorded against that host, and the next server is tried.
                    rotator.failure(url, PartnerRequestException.unexpected(t));
                    LOGGER.error(t);
                }
            }
        } catch (Throwable t) {
            LOGGER.error(t);
            throw new WireguardTransportException(-100, t);
        }
        // Reached only when every attempt failed or the server list was empty.
        throw new WireguardTransportException(-100, null);

    }

    /**
     * Posts the body to the given path on the host over https, with no extra headers. It returns a
     * task that completes with the response body or with the network layer's
     * PartnerRequestException. trySet keeps a second callback from throwing.
     */
    @NonNull
    private Task<String> performApiCall(@NonNull String url, @NonNull String path, @NonNull String request) {
        HttpUrl fullUrl = new HttpUrl.Builder().scheme("https")
                .host(url)
                .build();

        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        networkLayer.postRequest(fullUrl.toString(), path, request,
                new HashMap<>(), new ApiCallback<CallbackData>() {
                    @Override
                    public void success(@NonNull ApiRequest apiRequest, @NonNull CallbackData data) {
                        taskCompletionSource.trySetResult(data.getBody());
                    }

                    @Override
                    public void failure(@NonNull PartnerRequestException e) {
                        taskCompletionSource.trySetError(e);
                    }
                });

        return taskCompletionSource.getTask();
    }


    @NonNull
    private Task<WireguardConnectResponse> getWireguardConnectDataTask(@NonNull String url, @NonNull JSONObject request) {
        return performApiCall(url, "wireguard/connect", request.toString())
                .onSuccess(t -> gson.fromJson(t.getResult(), WireguardConnectResponse.class));
    }


    /**
     * Sends the disconnect request without waiting, so the method returns before the server
     * answers and the result is not examined. Any exception while building the request is logged
     * and swallowed.
     */
    @Override
    public void disconnect(
            @NonNull String oldCredentials,
            @NonNull Bundle clientInfo,
            @NonNull Bundle extra,
            @NonNull String securityToken,
            @NonNull String publicKey

    ) throws IOException {
        try {
            WireguardConfigData wireguardConfigData = gson.fromJson(oldCredentials, WireguardConfigData.class);
            JSONObject request = new JSONObject();
            String url = extra.getString(URL);
            String sessionId = extra.getString(SESSION_ID);
            request.put(PASSWORD, wireguardConfigData.getPassword());
            request.put(USERNAME, wireguardConfigData.getUsername());
            request.put(SESSION_ID, sessionId);
            performApiCall(url, "wireguard/disconnect", request.toString());

        } catch (Exception e) {
            LOGGER.error(e);
        }
    }

    /**
     * Sends a session update and waits up to 10 seconds. A timeout, cancellation, network failure
     * or null body returns quietly. A reply result of INTERNAL_SERVER_ERROR or SESSION_NOT_FOUND
     * throws code -101, and SESSION_TRAFFIC_EXCEED throws -102. Only JSON and interruption errors
     * are caught, so these transport exceptions reach the caller.
     */
    @Override
    public void pingConnectionStatus(
            @NonNull String oldCredentials,
            @NonNull Bundle clientInfo,
            @NonNull Bundle extra,
            @NonNull String securityToken,
            @NonNull String publicKey
    ) throws IOException {
        try {
            WireguardConfigData wireguardConfigData = gson.fromJson(oldCredentials, WireguardConfigData.class);
            JSONObject request = new JSONObject();
            String url = extra.getString(URL);
            String sessionId = extra.getString(SESSION_ID);
            request.put(PASSWORD, wireguardConfigData.getPassword());
            request.put(USERNAME, wireguardConfigData.getUsername());
            request.put(SESSION_ID, sessionId);
            Task<String> task = performApiCall(url, "wireguard/update", request.toString());
            task.waitForCompletion(10, TimeUnit.SECONDS);
            if (task.isFaulted() || task.isCancelled() || task.getResult() == null) {
                return;
            }
            BaseResponse body = gson.fromJson(task.getResult(), BaseResponse.class);
            LOGGER.verbose("%s", body.toString());
            if ("INTERNAL_SERVER_ERROR".equals(body.getResult()) || "SESSION_NOT_FOUND".equals(body.getResult())) {
                throw new WireguardTransportException(-101, null);
            } else if (SESSION_TRAFFIC_EXCEED.equals(body.getResult())) {
                throw new WireguardTransportException(-102, null);
            }
        } catch (JSONException | InterruptedException e) {
            LOGGER.error(e);
        }
    }
}
