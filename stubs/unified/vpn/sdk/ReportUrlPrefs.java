// Stand-in for the SDK core's ReportUrlPrefs.
package unified.vpn.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportUrlPrefs {
    final Map<String, Integer> failures = new ConcurrentHashMap<>();
}
