/*
 * Checks two rules of the analytics logger, called through its static default-argument entry
 * point. The params callback writes into a copy of the caller's bundle, and the event name is
 * trimmed before it is logged. A null event name fails before anything is logged. Each test reads
 * the log back through Fixtures.events.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import app.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Analytics analytics = Analytics.Companion.get(Fixtures.app());

    @Test
    public void configureFillsACopyOfTheCallersParamsAndTheNameIsTrimmed() {
        Bundle params = new Bundle();
        params.putString("value", "main");
        Analytics.logEvent$default(analytics, " click_main_apply ", params, new BundleStatusWriter(true, false), 0);
        // The caller's bundle stays without has_apps, yet has_apps=true reaches the log, so the
        // writer filled a copy and not the bundle passed in.
        assertFalse(params.containsKey("has_apps"));
        String events = Fixtures.events();
        // The leading space of the name is gone; the space after the name separates it from the
        // key=value pairs.
        assertTrue(events.startsWith("click_main_apply "));
        assertTrue(events.contains("has_apps=true") && events.contains("value=main"));
    }

    @Test
    public void aNullEventThrowsBeforeAnythingIsLogged() {
        try {
            Analytics.logEvent$default(analytics, null, null, null, 6);
            fail();
        } catch (NullPointerException expected) {
            // An empty log shows the null name is rejected before any line is written.
            assertEquals("", Fixtures.events());
        }
    }
}
