/*
 * Checks WireguardDelayCalculator.calculate(ttl, clientDelay). With ttl 300, client delays of 400,
 * 60 and 15 give 290, 50 and 10. With a clientDelay of -1 the result is the ttl minus 10, so 900
 * gives 890.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WireguardDelayCalculatorTest {
    private final WireguardDelayCalculator calculator = new WireguardDelayCalculator();

    @Test
    public void clientDelayIsKeptUnderTheTtl() {
        assertEquals(290, calculator.calculate(300, 400));
        assertEquals(50, calculator.calculate(300, 60));
        assertEquals(10, calculator.calculate(300, 15));
    }

    @Test
    public void withoutClientDelayTheTtlDecides() {
        assertEquals(890, calculator.calculate(900, -1));
        assertEquals(889, calculator.calculate(899, -1));
    }
}
