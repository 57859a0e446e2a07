/*
 * Holds login state for the current session in memory, meaning the SDKToken from login and the
 * LoginResultBean from the server, and saves the account cache through AccountDBHelper. The uid,
 * name and session id getters prefer the server info, then the token, and fall back to an empty
 * string. The isCache flag decides whether getLastAccountCache reads the database: clear(true)
 * hides the last account, and the next setToken or saveCurrentAccountCache shows it again. After
 * clear, accountCache is reloaded lazily from the last login account stored in the database.
 */
package com.jalnoren.game.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.data.IAccountDB;
import com.jalnoren.game.sdk.data.entity.AccountCache;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.game.sdk.net.model.LoginResultBean;

import java.util.ArrayList;
import java.util.List;

class SDKLoginCredentialsImpl implements ILoginCredentials {
	/**
	 * Starts true and turns false only through clear(true).
	 */
	private boolean isCache = true;
	private SDKToken token;
	private LoginResultBean info;
	private AccountCache accountCache;
	private Context context;

	private IAccountDB mAccountDB;

	SDKLoginCredentialsImpl(Context context) {
		this.context = context;
		mAccountDB = new AccountDBHelper(context);
		accountCache = createAccount();
	}

	/**
	 * Sets the field as well as returning it, and falls back to an empty AccountCache when the
	 * database has no last login.
	 */
	private AccountCache createAccount() {
		accountCache = mAccountDB.getLastLoginAccount();
		if (accountCache == null) {
			accountCache = new AccountCache();
		}
		return accountCache;
	}

	@Override
	public SDKToken getToken() {
		return token;
	}

	@Override
	public void setToken(final SDKToken token) {
		this.token = token;
		// The token must not be null; getCurrentAccountCache reloads the cache after a clear, so
		// accountCache is non-null in the lines below.
		getCurrentAccountCache().loginCount += 1;
		accountCache.uid = token.getUserID();
		accountCache.uname = token.getUsername();
		// Writes the higher login count, uid and name back to the stored account.
		mAccountDB.update(accountCache);
		isCache = true;
	}

	@Override
	public LoginResultBean getLoginInfo() {
		return info;
	}

	@Override
	public void setLoginInfo(LoginResultBean info) {
		this.info = info;
	}

	@Override
	public String getSessionId() {
		// For example, with info null and a token of "abc", the result is "abc"; with neither set,
		// it is "".
		return info != null && !TextUtils.isEmpty(info.getSessionid()) ? info.getSessionid() : token != null && !TextUtils.isEmpty(token.getToken()) ? token.getToken() : "";
	}

	@Override
	public void setSessionId(String sessionId) {
		if (info != null) {
			info.setSessionid(sessionId);
		}

	}

	@Override
	public String getUname() {
		return info != null && !TextUtils.isEmpty(info.getUname()) ? info.getUname() : token != null && !TextUtils.isEmpty(token.getUsername()) ? token.getUsername() : "";
	}

	@Override
	public String getUid() {
		// The int user id from the token becomes a string through concatenation.
		return info != null && !TextUtils.isEmpty(info.getUid()) ? info.getUid() : token != null ? token.getUserID() + "" : "";
	}

	@Override
	public boolean isBindPhone() {
		return info != null ? info.getBindPhone() == 1 : false;
	}

	@Override
	public void setBindPhone(boolean isBind) {
		// The info object must already be set, since this setter, unlike the others, has no null
		// check.
		if (isBind) {
			info.setBindPhone(1);
		} else {
			info.setBindPhone(0);
		}
	}

	@Override
	public boolean isRealNameVerified() {
		// The year is parsed with a default of 0, so "1990" counts as verified, while an empty or
		// non-numeric year does not.
		return info != null ? StringUtils.string2Num(info.getYearOfBirth(), Integer.valueOf(0)) != 0 : false;
	}

	@Override
	public void setUserYearOfBirth(String year) {
		if (info != null) {
			info.setYearOfBirth(year);
		}
	}

	@Override
	public void onLoginSuccess(LoginResultBean info, String password) {
		setLoginInfo(info);
		// Passing account type 0 keeps the type already held in the cache.
		saveCurrentAccountCache(info.getUname(), password, 0);
	}

	@Override
	public void saveCurrentAccountCache(String account, String pwd, int accountType) {
		accountCache = getCurrentAccountCache();
		accountCache.uname = account;
		accountCache.password = pwd;
		// Only a positive type overwrites the stored type.
		if (accountType > 0) {
			accountCache.accountType = accountType;
		}
		mAccountDB.insert(accountCache);
		isCache = true;
	}

	@Override
	public AccountCache getCurrentAccountCache() {
		if (accountCache == null) {
			accountCache = createAccount();
		}

		return accountCache;
	}

	@Override
	public AccountCache getLastAccountCache() {
		return getLastAccountCache(false);
	}

	@Override
	public AccountCache getLastAccountCache(boolean decryptPassword) {
		// Returns null while the last account is hidden by clear(true).
		return isCache ? mAccountDB.getLastLoginAccount(0, decryptPassword) : null;
	}

	@Override
	public void modifyPassword(String account, String password) {
		mAccountDB.modifyAccountPassword(account, password);
	}

	@Override
	public String getPassword(String account) {
		return mAccountDB.getPasswordByName(account, true);
	}

	@Override
	public List<AccountCache> getLoginHistoryList(int saveType) {

		return mAccountDB.findAll(saveType);
	}

	@Override
	public List<AccountInfo> getLoginHistoryList2AccountInfo(int saveType) {
		List<AccountInfo> list = null;
		List<AccountCache> historyList = getLoginHistoryList(saveType);
		// When there is no history the result is null, not an empty list; each entry's password is
		// fetched by its own lookup.
		if (historyList != null && historyList.size() > 0) {
			list = new ArrayList<>();
			for (AccountCache info : historyList) {
				AccountInfo accountInfo = info.cache2AccountInfo(getPassword(info.uname));
				list.add(accountInfo);
			}
		}
		return list;
	}

	@Override
	public boolean isLogged() {
		// All three parts are needed: server info, a token and a non-empty user name.
		return info != null && token != null && !TextUtils.isEmpty(token.getUsername());
	}

	@Override
	public void clear(boolean hideLastAccount) {
		if (token != null) {
			// The token object is kept but cleared, while info and accountCache are dropped, so
			// the next getCurrentAccountCache reads from the database again.
			token.clear();
		}

		info = null;
		accountCache = null;

		if (hideLastAccount) {
			isCache = false;
		}
	}
}
