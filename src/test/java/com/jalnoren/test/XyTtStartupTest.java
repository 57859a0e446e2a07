/*
 * Reads the log that Robolectric captured under the ToutiaoSDK tag. It asserts that the proxy
 * application's attach hook and then its create hook ran, exactly once each, as the test
 * application started.
 */
package com.jalnoren.test;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class XyTtStartupTest extends SdkTestBase {

    /** The manifest's HZApplication hands its start-up to the proxy application HZSDK_APPLICATION_PROXY_NAME names. */
    @Test
    public void proxyApplicationHooksRunAtStartUp() {
        List<String> hooks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ToutiaoSDK")) {
            hooks.add(item.msg);
        }
        assertEquals(Arrays.asList("TT--onProxyAttachBaseContext", "TT--onProxyCreate: "), hooks);
    }
}
