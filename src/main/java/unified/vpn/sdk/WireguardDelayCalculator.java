/*
 * Derives the WireGuard ping delay in seconds from the server ttl and an optional client delay,
 * where -1 means no client delay.
 */
package unified.vpn.sdk;

import java.util.concurrent.TimeUnit;

class WireguardDelayCalculator {

    public int calculate(int backEndTtl,
                         int defaultDelay) {
        // Examples: ttl 600 with client delay 900 gives 590; client 300 gives 290; client 15 gives
        // 10 because of the floor. With no client delay, both branches give ttl minus 10.
        if (defaultDelay != -1) {
            if (defaultDelay > backEndTtl) {
                return backEndTtl - 10;
            } else {
                return Math.max(10, defaultDelay - 10);
            }
        } else  if (backEndTtl >= TimeUnit.MINUTES.toSeconds(15)) {
            return backEndTtl - 10;
        } else {
            return backEndTtl - 10;
        }
    }
}
