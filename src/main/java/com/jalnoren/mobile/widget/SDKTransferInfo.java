package com.jalnoren.mobile.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra data handed to a panel, stored by InnerViewOperator under its id.
 */
public class SDKTransferInfo {
    private final int infoId;
    private final Map<String, Object> map = new HashMap<>();

    public SDKTransferInfo(int infoId, Map<String, Object> data) {
        this.infoId = infoId;
        if (data != null) {
            // The entries are copied, so later changes to the caller's map do not reach this one.
            // Null gives an empty map.
            map.putAll(data);
        }
    }

    public int getInfoId() {
        return infoId;
    }

    public void clearMap() {
        map.clear();
    }
}
