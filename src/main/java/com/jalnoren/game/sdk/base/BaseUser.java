/*
 * User plugin that forwards login, switch, logout, player data, reset and exit to the SDK that
 * getSDK resolves. Features it lacks are empty or return false, and UI or activity listeners come
 * from the SDK only when it is a BaseSDK. call invokes methods on that SDK by name through
 * reflection, allowing only names listed in getSupportMethods, and first converts the arguments to
 * the target's parameter types in place.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.mobile.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseUser extends BasePlugin implements IUser {

    @Override
    public String getPluginName() {
        return "O";
    }

    @Override
    public String getCustomVersion() {
        //自定义渠道版本号，可用户自己管理
        return null;
    }

    @Override
    public IActivityListener getActivityListener() {
        //子类如果需要操作activity生命周期重写该方法即可
        //如果子类继承BaseSDK的实现那么可以直接返回BaseSDK原始的实例即可
        return getSDK() instanceof BaseSDK ? (BaseSDK) getSDK() : null;
    }

    @Override
    public void reset() {
        getSDK().reset();
    }

    @Override
    public void login(Activity act) {
        getSDK().login(act);
    }

    @Override
    public void loginCustom(String token) {
        //不支持可以不用重写
    }

    @Override
    public void switchLogin(Activity act) {
        getSDK().switchAccount(act);
    }

    @Override
    public boolean showAccountCenter() {
        //不支持可以不用重写
        return false;
    }

    @Override
    public void logout(Activity act) {
        getSDK().logout(act);
    }

    @Override
    public void submitPlayerData(Activity act, SDKPlayerData userExtraData) {
        getSDK().submitPlayerData(act, userExtraData);
    }

    @Override
    public void exit(Activity act) {
        getSDK().exit(act);
    }

    @Override
    public void postGiftCode(String code) {
        //对于支持礼包的可以自行继承实现，不支持就不用重写
    }

    @Override
    public void realNameRegister() {
        //对于支持实名认证的可以自行继承实现，不支持就不用重写
    }

    @Override
    public void queryAntiAddiction() {
        //对于支持防沉迷系统的可以自行继承实现，不支持就不用重写
    }

    @Override
    public IUI getOwnerUI() {
        return getSDK() instanceof BaseSDK ? ((BaseSDK) getSDK()).getUI() : null;
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Support is membership of the name in the subclass's getSupportMethods list.
        return Utils.contain(getSupportMethods(), method);
    }

    public void onPostLogin(boolean success) {
        //登录结果，逻辑类继承BaseSDK时转交给它处理
        if (getSDK() instanceof BaseSDK) {
            ((BaseSDK) getSDK()).onLogged(success);
        }
    }

    /**
     * 通过反射执行逻辑类中受支持的方法，
     * 请根据自己的需求重写该方法
     */
    public Object call(String method, Object... args) {
        Object result = null;
        // Methods that isSupportMethod rejects are logged and yield null without any reflection.
        if (!isSupportMethod(method)) {
            Log.e("The " + method + " method is not supported!");
        } else {
            ISDK sdk = getSDK();
            Class cls = sdk.getClass();
            try {
                Method me;
                // With no arguments, only a public method with no parameters matches.
                if (args == null || args.length == 0) {
                    me = cls.getMethod(method);
                    me.setAccessible(true);
                    result = me.invoke(sdk);
                } else {
                    // The types come from the first public method with this name, so later
                    // overloads are never chosen; if no method has this name, paramTypes is null
                    // and getMethod throws NoSuchMethodException.
                    Class[] paramTypes = getMethodParameterTypes(cls, method);
                    typeCast(args, paramTypes);
                    me = cls.getMethod(method, paramTypes);
                    me.setAccessible(true);
                    result = me.invoke(sdk, args);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassCastException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取第一个同名公开方法的参数类型
     */
    private Class[] getMethodParameterTypes(Class cls, String method) {
        Class[] clazz = null;
        Method[] ms = cls.getMethods();
        if (ms != null && ms.length > 0) {
            for (Method m : ms) {
                if (m.getName().equals(method)) {
                    clazz = m.getParameterTypes();
                    break;
                }
            }
        }
        return clazz;
    }

    /**
     * Rewrites args in place so each value matches its parameter type; its own reflection
     * exceptions go up to call, which catches them.
     */
    private void typeCast(Object[] args, Class[] clazz) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (args != null && clazz != null) {
            // Loops over the parameters that have an argument and leaves a null argument as it
            // is; a wrong count or a null for a primitive then fails in invoke, which call catches.
            for (int i = 0; i < clazz.length && i < args.length; i++) {
                Object object = args[i];
                // The check is on exact classes, so an Integer passed for an int parameter still
                // differs from int.class and is rebuilt through intValue, keeping the same value.
                if (object != null && object.getClass() != clazz[i]) {
                    Class type = clazz[i];
                    if (type.isPrimitive()) {
                        //如果目标的字段类型是基础类型
                        String fieldName = type.getName() + "Value";
                        if (object instanceof Number || object instanceof Boolean) {
                            //如果原始类型是Number或Boolean的子类则直接通过反射获取目标的值即可
                            Method va = args[i].getClass().getMethod(fieldName);
                            args[i] = va.invoke(args[i]);
                        } else {
                            //其他类型通过将字符串转为对应的基础类型数据，然后再获取目标基础类型的值
                            Object v = StringUtils.string2Type(String.valueOf(object), type.getName());
                            Method va = v.getClass().getMethod(fieldName);
                            args[i] = va.invoke(v);
                        }
                    } else {
                        // cast only checks the type; an object of another type throws
                        // ClassCastException, which call catches.
                        args[i] = type.cast(object);
                    }
                }
            }
        }
    }

    /**
     * 获取当前的逻辑类支持的所有方法
     */
    protected abstract String[] getSupportMethods();
}
