/*
 * One server entry in the credentials JSON. name holds the address copied from the backend
 * credentials and is used as the https host; country is carried along with it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

class WireguardConfigServer {

    @SerializedName("name")
    @NonNull
    final String name;
    @SerializedName("country")
    @NonNull
    final String country;

    public WireguardConfigServer(@NonNull String name, @NonNull String country) {
        this.name = name;
        this.country = country;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getCountry() {
        return country;
    }
}
