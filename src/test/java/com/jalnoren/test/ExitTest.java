/*
 * Calls HZAPI.exit twice and answers its dialog each time. Cancel must close the dialog and leave
 * game.exited false. Confirm must set game.exited and leave Robolectric recording the current
 * process as killed.
 */
package com.jalnoren.test;

import android.app.Dialog;
import android.os.Process;

import com.jalnoren.game.sdk.HZAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitTest extends SdkTestBase {

    /** Exit asks first: cancel keeps the game, confirm reports onExit and ends the process. */
    @Test
    public void exitDialogConfirmReachesOnExit() {
        initSdk();
        HZAPI.getInstance().exit(game);
        Dialog dialog = dialogWith("gr_exit_cencal");
        click(dialog, "gr_exit_cencal");
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(game.exited);

        HZAPI.getInstance().exit(game);
        click(dialogWith("gr_exit_sure"), "gr_exit_sure");
        settle();
        assertTrue(game.exited);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
