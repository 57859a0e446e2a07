/*
 * Builds and holds the one ITheme instance the SDK shares. create() reads theme class names from
 * an assets properties file, instantiates them by reflection and falls back to ThemeController,
 * and get() hands back the stored instance afterwards. create() must run before any get() call.
 */
package com.jalnoren.theme;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.mobile.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Theme 创建管理工厂
 * 负责 Theme 全局使用
 * 根据 assets 下配置的 yj_theme_config.properties
 * 类加载来初始化被关联的 Theme
 *
 */
public final class ThemeFactory {

    private static final String THEME_FILE_NAME = "yj_theme_config.properties";
    private static final String THEME_KEY = "HZSDK_THEME_NAME";
    private static final String THEME_PARENT_KEY = "HZSDK_PARENT_THEME_NAME";

    /**
     * Written only inside create()'s lock; get() reads it without locking.
     */
    private static ITheme singleton;

    public static ITheme create(IPresenter presenter, Context context) {

        synchronized (ThemeFactory.class) {
            Map<String, String> map = Utils.getAssetPropConfig(context, THEME_FILE_NAME);
            // The parent is built only when the main theme was created, and a failed parent leaves
            // the main theme without one. singleton is not cleared first, so a later call whose
            // config lacks the theme key keeps the earlier instance.
            if (map != null && !map.isEmpty() && map.containsKey(THEME_KEY)) {
                singleton = createTheme(context, presenter, map.get(THEME_KEY));

                if (singleton != null && map.containsKey(THEME_PARENT_KEY)) {
                    ITheme parent = createTheme(context, presenter, map.get(THEME_PARENT_KEY));
                    if (parent != null) {
                        singleton.setParentTheme(parent);
                    }
                }
            }

            //赋值为默认主题
            if (singleton == null) {
                // Reached when the file or key is missing, or when reflection failed and assigned
                // null.
                singleton = new ThemeController(context, presenter);
            }
        }
        return singleton;
    }

    public static ITheme get() {
        if (singleton == null) {
            throw new IllegalArgumentException("ThemeFactory must be create");
        }
        return singleton;
    }

    /**
     * 通过反射加载实例化的Theme
     *
     * @param clazz Theme 类的全名
     */
    private static ITheme createTheme(Context context, IPresenter presenter, String clazz) {

        // Null or empty names skip reflection. getConstructor finds only a public (Context,
        // IPresenter) constructor. Any lookup or construction failure, including an exception
        // thrown inside the constructor, is printed and yields null.
        if (TextUtils.isEmpty(clazz)) {
            return null;
        }

        ITheme theme = null;
        try {
            Class themeClass = Class.forName(clazz);
            Constructor<?> constructor = themeClass.getConstructor(new Class[]{
                    Context.class,
                    IPresenter.class
            });
            theme = (ITheme) constructor.newInstance(new Object[]{context, presenter});

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return theme;
    }
}
