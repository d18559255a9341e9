// Stand-in for the SDK core's CredentialsServer.
package unified.vpn.sdk;

public class CredentialsServer {
    private final String address;
    private final String country;

    public CredentialsServer(String address, String country) {
        this.address = address;
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }
}
