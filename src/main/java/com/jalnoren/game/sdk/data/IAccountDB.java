/*
 * Declares account-cache storage on AccountCache records beyond IDatabase's insert and findAll:
 * lookup and deletion by name, last-login queries filtered by a login count, counting, password
 * changes and reads, and a settable maximum count.
 */
package com.jalnoren.game.sdk.data;

import com.jalnoren.game.sdk.data.entity.AccountCache;

import java.util.List;

/**
 * <p>Title: IAccountDB.java</p>
 * <p>Description: Account Database Interface</p>
 *
 */
public interface IAccountDB extends IDatabase<AccountCache> {

    AccountCache findByName(String name);

    AccountCache getLastLoginAccount(int loginCount);

    AccountCache getLastLoginAccount(int loginCount, boolean autoLogin);

    AccountCache getLastLoginAccount();

    void deleteByName(String name);

    boolean loginCountIncrement(String name);

    int getAccountCount(int loginCount);

    void setMaxCount(int maxCount);

    long update(AccountCache account);

    List<AccountCache> findAll(int loginCount);

    long modifyAccountPassword(String name, String password);

    String getPasswordByName(String name, boolean encrypt);
}
