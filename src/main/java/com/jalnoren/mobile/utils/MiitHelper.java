package com.jalnoren.mobile.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device id (OAID) lookup. The MSA OAID SDK (com.bun.miitmdid) offers only its init entry here,
 * so the id comes from the CN advertising id (CNAdidHelper) or, failing that, the device id.
 * The updater is always called, on the calling thread.
 */
public class MiitHelper {

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        String id = CNAdidHelper.getInstance().readCNAdid(context);
        // A null or empty CN id falls back to the device id.
        if (TextUtils.isEmpty(id)) {
            id = Utils.getDeviceId(context);
        }
        if (listener != null) {
            // Called once per lookup with whatever id was found.
            listener.OnIdsAvalid(id);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
