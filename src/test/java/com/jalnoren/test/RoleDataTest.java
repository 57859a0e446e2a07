/*
 * Checks that HZAPI.submitPlayerData sends the role fields to the backend, both while logged in
 * and after a logout. Reports are found by position: the count taken before submitting is the
 * index of the first new report.
 */
package com.jalnoren.test;

import android.view.View;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKToken;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RoleDataTest extends SdkTestBase {

    /** Entering the game sends the role to the backend and shows the float-ball guide once. */
    @Test
    public void enterGameIsReportedAndShowsTheGuide() {
        SDKToken token = loginAsGuest();
        // false finds the guide view even before it is on screen, so its visibility can be checked
        // after the submit.
        View guide = window("hx_animation_guide", false);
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
        // The backend keeps each field as a string under the keys the SDK sends, so numbers
        // compare as text.
        assertEquals("3", report.get("dataType"));
        assertEquals("7", report.get("serverID"));
        assertEquals("r42", report.get("roleID"));
        assertEquals("12", report.get("roleLevel"));
        assertEquals(String.valueOf(token.getUserID()), report.get("userid"));
        assertEquals(View.VISIBLE, guide.getVisibility());

        // After a logout the role is still reported.
        HZAPI.getInstance().logout(game);
        // The logout callback must arrive before the same data is sent again, so the second report
        // is the next one after the first.
        waitFor(() -> game.logoutCode != null);
        HZAPI.getInstance().submitPlayerData(game, data);
        waitFor(() -> backend.roleReports().size() > before + 1);
        assertEquals("r42", backend.roleReports().get(before + 1).get("roleID"));
    }
}
