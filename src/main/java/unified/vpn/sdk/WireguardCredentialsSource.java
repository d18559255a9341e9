/*
 * Fetches Wireguard credentials from the carrier backend and turns them into the
 * CredentialsResponse used to connect. load reads a SwitcherStartConfig from the extras, and
 * loadCreds sends a WIREGUARD credentials request. prepareCreds then runs on a private
 * single-thread executor: it converts the servers, serializes a WireguardConfigData as the config
 * JSON and applies a config patcher if one resolves, before building the response. Only the
 * asynchronous load path does work; get and loadStartParams return null, the preload and store
 * hooks do nothing, and getReportingParams returns an empty Bundle.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.bolts.Task;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WireguardCredentialsSource implements CredentialsSource {
    @NonNull
    private final SwitcherParametersReader switcherParametersReader;
    @NonNull
    private final Context context;
    @NonNull
    private final CarrierBackend backend;
    /**
     * All prepareCreds conversions run on this one thread, so they are handled one at a time.
     */
    @NonNull
    private final Executor executor = Executors.newSingleThreadScheduledExecutor();
    @NonNull
    private final Gson gson;

    /**
     * Gson and the parameter reader come from DepsLocator, not from the arguments. extra,
     * remoteFileListener and unifiedSdkConfigSource are not kept.
     */
    public WireguardCredentialsSource(@NonNull Context context,
                                      @NonNull Bundle extra,
                                      @NonNull CarrierBackend backend,
                                      @NonNull RemoteFileListener remoteFileListener,
                                      @NonNull UnifiedSdkConfigSource unifiedSdkConfigSource) {
        this.context = context;
        this.backend = backend;
        this.gson = DepsLocator.instance().provide(Gson.class);
        this.switcherParametersReader = DepsLocator.instance().provide(SwitcherParametersReader.class);
    }


    /**
     * A faulted backend task is passed on with its error. Otherwise the conversion runs on the
     * executor, and any exception inside it faults the returned task.
     */
    @NonNull
    private Task<CredentialsResponse> prepareCreds(
            @NonNull final SwitcherStartConfig switcherStartConfig,
            @NonNull final Task<PartnerApiCredentials> task
    ) {

        if (task.isFaulted()) {
            return Task.forError(task.getError());
        }

        return Task.call(() -> {
            PartnerApiCredentials apiCredentials = ObjectHelper.requireNonNull(task.getResult());

            // Each backend server's address becomes the name that PartnerWireguardApi later uses
            // as a host.
            @NonNull final List<WireguardConfigServer> servers = new ArrayList<>();
            for (@NonNull CredentialsServer s : apiCredentials.getServers()) {
                servers.add(new WireguardConfigServer(s.getAddress(), s.getCountry()));
            }

            // appConfig and credentials are filled by identical reader calls with the same inputs.
            // The first becomes the custom params and the second becomes the client data.
            Bundle appConfig = new Bundle();
            switcherParametersReader.getResponse(
                    appConfig,
                    apiCredentials,
                    switcherStartConfig.getSessionConfig(),
                    switcherStartConfig.getClientInfo(),
                    null
            );
            Bundle credentials = new Bundle();
            switcherParametersReader.getResponse(
                    credentials,
                    apiCredentials,
                    switcherStartConfig.getSessionConfig(),
                    switcherStartConfig.getClientInfo(),
                    null
            );
            Bundle reportingParams = new Bundle();
            reportingParams.putString(
                    "server_protocol",
                    switcherStartConfig.getSessionConfig().getTransport()
            );

            // The backend access token is bundled with the username and password into the config
            // JSON that PartnerWireguardApi.connect decodes.
            String conf = gson.toJson(new WireguardConfigData(
                    apiCredentials.getUsername(),
                    apiCredentials.getPassword(),
                    backend.getAccessToken(),
                    servers));

            JsonPatchHelper patchHelper = new JsonPatchHelper(conf);
            ConfigPatcher configPatcher = SwitchableCredentialsSource.createPatcher(
                    context,
                    switcherParametersReader.getConfigPatcher(
                            switcherStartConfig.getSessionConfig()
                    )
            );
            // When the session's patcher setting resolves to a patcher, it edits the JSON through
            // patchHelper and the patched text replaces conf. Otherwise conf stays as built.
            if (configPatcher != null) {
                configPatcher.patch(
                        patchHelper,
                        apiCredentials,
                        switcherStartConfig.getSessionConfig()
                );
                conf = patchHelper.getPatched();
            }
            // The connection timeout is 60 seconds expressed in milliseconds, which is 60000.
            return CredentialsResponse.newBuilder()
                    .setClientData(credentials)
                    .setConfig(conf)
                    .setCustomParams(appConfig)
                    .setTrackingData(reportingParams)
                    .setConnectionTimeout((int) TimeUnit.SECONDS.toMillis(60))
                    .setVpnParams(switcherStartConfig.getSessionConfig().getVpnParams())
                    .build();
        }, executor);

    }

    @NonNull
    private Task<CredentialsResponse> loadCreds(
            @NonNull final SwitcherStartConfig switcherStartConfig
    ) {
        // The backend reports through this callback task. The continuation below runs whether the
        // request succeeded or failed, so prepareCreds is the place that sees and forwards the
        // error.
        BoltsExtensions.CallbackTask<PartnerApiCredentials> apiCredentialsTask = new BoltsExtensions.CallbackTask<>();
        SessionConfig sessionConfig = switcherStartConfig.getSessionConfig();
        backend.credentials(
                switcherStartConfig.getSessionConfig()
                        .getApiAnalyticsExtrasBundle(),
                new CredentialsRequest.Builder()
                        .withConnectionType(ConnectionType.WIREGUARD)
                        .withLocation(sessionConfig.getLocation(), sessionConfig.getLocationProxy())
                        .withLocationProfile(sessionConfig.getLocationProfile())
                        .withExtras(switcherStartConfig.getCredentialsExtras())
                        .withCustomDns(sessionConfig.getNodeCustomDns())
                        .withUserDns(sessionConfig.getNodeUserDns()).build(),
                apiCredentialsTask
        );

        return apiCredentialsTask.getTask()
                .continueWithTask(t -> prepareCreds(switcherStartConfig, t));
    }

    @Override
    public void preloadCredentials(@NonNull String transportName, @NonNull Bundle extra) {

    }

    /**
     * The callback is called from the task continuation: a fault is cast to VpnException, and a
     * success is passed on as a non-null response.
     */
    @Override
    public void load(@NonNull String transportName, @NonNull ConnectionAttemptId connectionAttemptId, @NonNull final Bundle extra, @NonNull Callback<CredentialsResponse> callback) {
        SwitcherStartConfig startConfig = switcherParametersReader.read(extra);
        loadCreds(startConfig).continueWith(t -> {
            if (t.isFaulted()) {
                callback.failure(VpnException.cast(t.getError()));
            } else {
                callback.success(ObjectHelper.requireNonNull(t.getResult()));
            }
            return null;
        });
    }

    @Nullable
    @Override
    public CredentialsResponse get(@NonNull String transportName, @NonNull ConnectionAttemptId connectionAttemptId, @NonNull Bundle extra) throws Exception {
        // Credentials are produced only through load.
        return null;
    }

    @Nullable
    @Override
    public VpnStartArguments loadStartParams() {
        return null;
    }


    @Override
    public void storeStartParams(@Nullable VpnStartArguments startArguments) {

    }

    @NonNull
    @Override
    public Bundle getReportingParams(@NonNull Bundle extra) {
        // The tracking data set in prepareCreds travels inside the response instead.
        return Bundle.EMPTY;
    }
}
