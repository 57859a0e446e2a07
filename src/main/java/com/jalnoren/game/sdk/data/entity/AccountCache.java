/*
 * Holds one cached account record as public fields and converts between it and the network models.
 * It can be built from a login result or from an AccountInfo, and turned back into an AccountInfo
 * that carries only the name and a password.
 */
package com.jalnoren.game.sdk.data.entity;

import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.LoginResultBean;

public class AccountCache {

    public static final int TYPE_ACCOUNT_NAME = 1;
    public static final int TYPE_ACCOUNT_PHONE = 2;
    /**
     * Starts at 1 for every new instance, including those built by either converting constructor.
     */
    public int autoLogin = 1;
    public int reminderBind;
    public long updateTime;
    public int accountType;
    public int uid;
    public String uname;
    public String password;
    public int loginCount;

    public AccountCache() {
    }

    /**
     * A null bean leaves uid at 0 and uname null; the password and the other fields are not filled
     * here.
     */
    public AccountCache(LoginResultBean loginResultBean) {
        if (loginResultBean != null) {
            this.uid = StringUtils.string2Num(loginResultBean.getUid(), 0).intValue();
            this.uname = loginResultBean.getUname();
        }
    }

    /**
     * The account must not be null, since its getters are called directly; only the name and
     * password are copied.
     */
    public AccountCache(AccountInfo account) {
        this.uname = account.getName();
        this.password = account.getPassword();
    }

    public AccountInfo cache2AccountInfo() {
        return cache2AccountInfo(password);
    }

    /**
     * Only uname and the given password reach the new AccountInfo; the no-argument form passes the
     * stored password.
     */
    public AccountInfo cache2AccountInfo(String pwd) {
        AccountInfo account = new AccountInfo();
        account.setName(uname);
        account.setPassword(pwd);
        return account;
    }

    /**
     * Copies every field into a fresh object without calling Object.clone, so no Cloneable check
     * applies; the string fields are shared, not copied.
     */
    @Override
    public AccountCache clone() {
        AccountCache cache = new AccountCache();
        cache.autoLogin = autoLogin;
        cache.reminderBind = reminderBind;
        cache.updateTime = updateTime;
        cache.accountType = accountType;
        cache.uid = uid;
        cache.uname = uname;
        cache.password = password;
        cache.loginCount = loginCount;
        return cache;
    }

}
