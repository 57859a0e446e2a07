/*
 * Looks up resources by name, returning int ids for layouts, drawables, strings, ids, styles,
 * colors, dimens and animations; getString returns a String.
 */
package com.jalnoren.game.sdk.base;

public interface IResourceStore {
    public int loadLayout(String layoutId);

    public int loadDrawable(String drawable);

    public int loadString(String idName);

    public int loadId(String idName);

    public int loadStyle(String idName);

    public int loadColor(String idName);

    public int loadDimen(String dimen);

    public int loadAnim(String idName);

    public String getString(String idName);
}
