package com.jalnoren.common;

import android.content.Context;

/**
 * Resolves resources by name in the application package, so the SDK needs no generated R class.
 * Every lookup answers 0 when the name does not exist.
 */
public class ResLoader {

    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    public static ResLoader get(Context context) {
        // A new instance per call; nothing is cached.
        return new ResLoader(context);
    }

    /**
     * Returns the string named res, or "" when there is no such string.
     */
    public static String getString(Context context, String res) {
        return get(context).getString(res);
    }

    private int identifier(String name, String type) {
        // Looked up by name in the context's own package, so resources must sit in the application
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(String res) {
        int id = string(res);
        // An id of 0 means no such string, so "" is returned instead of calling getString(0).
        return id == 0 ? "" : context.getString(id);
    }

    public int layout(String res) {
        return identifier(res, "layout");
    }

    public int id(String res) {
        return identifier(res, "id");
    }

    public int drawable(String res) {
        return identifier(res, "drawable");
    }

    public int style(String res) {
        return identifier(res, "style");
    }

    public int string(String res) {
        return identifier(res, "string");
    }

    public int color(String res) {
        return identifier(res, "color");
    }

    public int dimen(String res) {
        return identifier(res, "dimen");
    }

    public int anim(String res) {
        return identifier(res, "anim");
    }
}
