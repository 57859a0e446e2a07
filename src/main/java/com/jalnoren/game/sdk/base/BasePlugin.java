/*
 * Base of the logic plugins: it binds a presenter, opens that presenter's connector and passes
 * both to the SDK that getSDK resolves. Subclasses name their SDK through getOwnerSDK, and a null
 * owner falls back to BaseSDK.getInstance().
 */
package com.jalnoren.game.sdk.base;

/**
 * 所有逻辑插件的基类
 */
abstract class BasePlugin {
    protected IPresenter iPresenter;
    protected IConnector iConnector;

    /**
     * Must run before any plugin call that needs iPresenter or iConnector; the connection is
     * opened here once per init call and shared with the SDK's own init.
     */
    public final void init(IPresenter presenter) {
        this.iPresenter = presenter;
        this.iConnector = presenter.openConnection();
        getSDK().init(iPresenter, iConnector);
    }

    /**
     * 当前调用的ISDK如果是BaseSDK的一个实例，可以通过该方式获取到具体实例化对象，
     * 否则通过{@link #loadBaseSDK()}获取
     */
    public BaseSDK getBaseSDK() {
        ISDK sdk = getOwnerSDK();
        // getOwnerSDK is called a second time for the cast; a null or non-BaseSDK owner yields
        // loadBaseSDK's result instead.
        return sdk instanceof BaseSDK ? (BaseSDK) getOwnerSDK() : loadBaseSDK();
    }

    /**
     * 根据需要可以被子类重写，这里就使用原有的
     */
    public BaseSDK loadBaseSDK() {
        return BaseSDK.getInstance();
    }

    /**
     * 必须被继承，然后返回允许被加载的sdk到BaseSDK中进行指定
     */
    protected abstract ISDK getOwnerSDK();

    /**
     * 获取具体的逻辑类实例，未指定时使用BaseSDK的实例
     */
    protected ISDK getSDK() {
        ISDK sdk = getOwnerSDK();
        if (sdk == null) {
            sdk = BaseSDK.getInstance();
        }
        return sdk;
    }


    /**
     * 标识当前的逻辑类是否重写BaseSDK中原始定义的逻辑内容，默认返回true
     */
    public boolean isOverride() {
        return true;
    }
}
