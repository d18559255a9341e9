// Stand-in for the SDK core's RoundRobinUrlRotator.
package unified.vpn.sdk;

import java.util.List;
import java.util.function.Supplier;

public class RoundRobinUrlRotator {
    private final ReportUrlPrefs prefs;
    private final Supplier<List<String>> urls;

    public RoundRobinUrlRotator(ReportUrlPrefs prefs, Supplier<List<String>> urls) {
        this.prefs = prefs;
        this.urls = urls;
    }

    public String provide() {
        String best = null;
        for (String url : urls.get()) {
            if (best == null || failures(url) < failures(best)) {
                best = url;
            }
        }
        return best;
    }

    private int failures(String url) {
        return prefs.failures.getOrDefault(url, 0);
    }

    public void success(String url) {
        prefs.failures.remove(url);
    }

    public void failure(String url, Exception e) {
        prefs.failures.merge(url, 1, Integer::sum);
    }
}
