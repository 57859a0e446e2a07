/*
 * Default user entry that supplies the BaseSDK used for user and activity calls, choosing it by
 * the presenter's login type.
 */
package com.jalnoren.game.sdk.impl;

import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.BaseSDK;
import com.jalnoren.game.sdk.base.BaseUser;
import com.jalnoren.game.sdk.base.IActivityListener;
import com.jalnoren.game.sdk.base.IPresenter;

/***
 * 游戏用户默认入口
 */
public class DefaultUser extends BaseUser {
    public DefaultUser(IPresenter iPresenter) {
        init(iPresenter);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true; //默认支持所有方法
    }

    @Override
    protected String[] getSupportMethods() {
        // Returns null, while isSupportMethod accepts every name without consulting it.
        return null;
    }

    /**
     * Caches the reflectively created SDK; it stays null after a failed creation, so the next call
     * tries again.
     */
    BaseSDK sdk = null;

    /**
     * H5 login or a negative login type calls loadBaseSDK on every call; any other type creates
     * the SDK once and reuses it from the sdk field.
     */
    @Override
    protected BaseSDK getOwnerSDK() {
        return (iPresenter.getLoginType() == SDKConstants.LOGIN_TYPE_H5 || iPresenter.getLoginType() < 0) ? loadBaseSDK()
                : (sdk == null ? (sdk = createSDK()) : sdk);
    }

    /**
     * Loads the named class by reflection, creates it with its no-argument constructor and returns
     * its getBaseSDK. A missing class or a failed instantiation prints the trace and returns null,
     * and the class must extend BaseUser or the cast throws.
     */
    private BaseSDK createSDK() {
        try {
            Class<?> userClass = Class.forName("com.jalnoren.sdk.HZSDKUser");
            BaseUser baseUser = (BaseUser) userClass.newInstance();
            if (null != baseUser)
                return baseUser.getBaseSDK();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the same owner SDK, so the H5 and caching rules of getOwnerSDK apply here too.
     */
    @Override
    public IActivityListener getActivityListener() {
        return getOwnerSDK();
    }

}
