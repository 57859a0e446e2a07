/*
 * Push plugin contract: adds and removes tags and an alias, schedules notifications from a cron
 * string, and starts or stops push.
 */
package com.jalnoren.game.sdk.base;

public interface IPush extends IPlugin {
    public static final int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_PUSH;
    public void addTags(String... tags) ;
    public void removeTags(String... tags) ;
    public void addAlias(String alias) ;
    public void removeAlias(String alias) ;
    public void scheduleNotification(String cron) ;
    public void startPush() ;
    public void stopPush() ;
}
