// Stand-in for the SDK core's Logger.
package unified.vpn.sdk;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void error(Throwable t) {
        Log.e(tag, "", t);
    }

    public void verbose(String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }
}
