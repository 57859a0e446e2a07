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
     * clearHistory decides whether the saved account history is wiped along with the current
     * login.
     */
    public void clear(boolean clearHistory);
    public void setToken(SDKToken token);
    public SDKToken getToken();

    public void setSessionId(String sessionId);
    public String getSessionId();
    /**
     * exceptVisitor skips visitor accounts when picking the most recent cached account.
     */
    public AccountCache getLastAccountCache(boolean exceptVisitor);
    public AccountCache getLastAccountCache();
    public AccountCache getCurrentAccountCache();
    /**
     * limit caps how many history entries are returned.
     */
    public List<AccountCache> getLoginHistoryList(int limit);
    public List<AccountInfo> getLoginHistoryList2AccountInfo(int type);
    public String getPassword(String uid);
    public void modifyPassword(String uname, String password);
    public void saveCurrentAccountCache(String uid, String pwd, int online);
    public boolean isLogged();
    public boolean isRealNameVerified();
    public void setBindPhone(boolean isBindPhone);
    public boolean isBindPhone();

    public String getUid();
    public String getUname();
    public void setUserYearOfBirth(String userYearOfBirth);

    /**
     * Records a successful login together with the account name that was used to sign in.
     */
    public void onLoginSuccess(LoginResultBean loginInfo, String loginAccount);
}
