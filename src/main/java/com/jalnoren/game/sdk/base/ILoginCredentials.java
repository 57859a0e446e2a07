package com.jalnoren.game.sdk.base;

import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.game.sdk.data.entity.AccountCache;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.LoginResultBean;

import java.util.List;

/**
 * Holds the logged-in account state: login result, token, session id and the local account
 * history.
 */
public interface ILoginCredentials {
    public void setLoginInfo(LoginResultBean loginInfo);
    public LoginResultBean getLoginInfo();
    /**
     * hideLastAccount makes getLastAccountCache return null until an account is saved or a token
     * set again; the saved account history stays.
     */
    public void clear(boolean hideLastAccount);
    public void setToken(SDKToken token);
    public SDKToken getToken();

    public void setSessionId(String sessionId);
    public String getSessionId();
    /**
     * decryptPassword returns the most recent cached account with its password decoded.
     */
    public AccountCache getLastAccountCache(boolean decryptPassword);
    public AccountCache getLastAccountCache();
    public AccountCache getCurrentAccountCache();
    /**
     * accountType 0 lists the accounts of every type.
     */
    public List<AccountCache> getLoginHistoryList(int accountType);
    public List<AccountInfo> getLoginHistoryList2AccountInfo(int type);
    public String getPassword(String account);
    public void modifyPassword(String uname, String password);
    public void saveCurrentAccountCache(String account, String pwd, int accountType);
    public boolean isLogged();
    public boolean isRealNameVerified();
    public void setBindPhone(boolean isBindPhone);
    public boolean isBindPhone();

    public String getUid();
    public String getUname();
    public void setUserYearOfBirth(String userYearOfBirth);

    /**
     * Records a successful login together with the password that was used to sign in.
     */
    public void onLoginSuccess(LoginResultBean loginInfo, String password);
}
