// Replacement for the SDK core's network layer: POSTs JSON with okhttp.
package unified.vpn.sdk;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNetworkLayer implements INetworkLayer {
    private final OkHttpClient client;

    public OkHttpNetworkLayer(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void postRequest(String url, String path, String body, Map<String, String> headers,
                            ApiCallback<CallbackData> callback) {
        Request request = new Request.Builder()
                .url(url + path)
                .headers(Headers.of(headers))
                .post(RequestBody.create(body, MediaType.get("application/json")))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (response) {
                    if (response.isSuccessful()) {
                        callback.success(new ApiRequest(), new CallbackData(response.body().string()));
                    } else {
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.failure(PartnerRequestException.unexpected(e));
            }
        });
    }
}
