package com.jalnoren.test;

import com.bytedance.applog.AppLog;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKPlayerData;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class XyTtTouTiaoTest extends SdkTestBase {

    @Before
    public void noEventsYet() {
        AppLog.clearEvents();
    }

    private void submit(int dataType, int level) {
        SDKPlayerData data = new SDKPlayerData();
        data.setDataType(dataType);
        data.setServerId("1");
        data.setServerName("S1");
        data.setRoleId("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(level);
        HZAPI.getInstance().submitPlayerData(game, data);
    }

    @Test
    public void guestRegisterRoleEnterGameAndLevelUpReachAppLog() {
        initSdk();
        HZAPI.getInstance().login(game);
        click(dialogWith("yj_tv_login_guest_tip"), "yj_tv_login_guest_tip");
        waitFor(() -> game.loginCalled);
        submit(2, 1);
        submit(3, 1);
        submit(4, 6);
        settle();
        List<String> seen = new ArrayList<>();
        for (AppLog.Event e : AppLog.getEvents()) {
            if (!e.name.startsWith("on")) {
                seen.add(e.toString());
            }
        }
        // One register only: the guest registration sends it, role creation doesn't again.
        assertEquals(Arrays.asList("init{aid=164001, channel=0}", "register{method=register, is_success=true}",
                "setUserUniqueID{user_unique_id=" + game.token.getUserID() + "}", "create_gamerole{gamerole_id=Hero}",
                "log_in{method=enter_game, is_success=true}", "update_level{level=6}"), seen);
    }
}
