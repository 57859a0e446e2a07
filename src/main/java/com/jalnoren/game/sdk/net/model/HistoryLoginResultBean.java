package com.jalnoren.game.sdk.net.model;

import java.util.List;

/**
 * Accounts known for this device or phone, in data.
 */
public class HistoryLoginResultBean extends BaseResultBean<List<AccountInfo>> {
}
