// Stand-in for the SDK core's SwitchableCredentialsSource.
package unified.vpn.sdk;

import android.content.Context;

public class SwitchableCredentialsSource {
    public static ConfigPatcher createPatcher(Context context, String className) throws Exception {
        return className == null ? null
                : (ConfigPatcher) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
