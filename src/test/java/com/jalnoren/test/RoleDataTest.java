package com.jalnoren.test;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKToken;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RoleDataTest extends SdkTestBase {

    /** Entering the game sends the role to the backend and shows the float-ball guide once. */
    @Test
    public void enterGameIsReportedAndShowsTheGuide() {
        SDKToken token = loginAsGuest();
        View guide = floatView("hx_animation_guide");
        int before = backend.roleReports().size();

        SDKPlayerData data = new SDKPlayerData();
        data.setDataType(3);
        data.setServerId("7");
        data.setServerName("七区");
        data.setRoleId("r42");
        data.setRoleName("勇者");
        data.setRoleLevel(12);
        data.setMoneyNum("100");
        HZAPI.getInstance().submitPlayerData(game, data);
        waitFor(() -> backend.roleReports().size() > before);
        Map<String, String> report = backend.roleReports().get(before);
        assertEquals("3", report.get("dataType"));
        assertEquals("7", report.get("serverID"));
        assertEquals("r42", report.get("roleID"));
        assertEquals("12", report.get("roleLevel"));
        assertEquals(String.valueOf(token.getUserID()), report.get("userid"));
        assertEquals(View.VISIBLE, guide.getVisibility());
    }

    private View floatView(String idName) {
        View[] found = new View[1];
        waitFor(() -> {
            List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
            for (View root : roots) {
                View v = root.findViewById(id(idName));
                if (v != null) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
