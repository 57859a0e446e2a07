/*
 * Methods the pages call on the bridge object named JS_NAME. Most arguments are strings, and only
 * the customer service, ad and callback methods take int arguments.
 */
package com.jalnoren.mobile.web.wk.view;

/**
 * Methods the H5 game calls on the SDK through the JS bridge.
 */
public interface WebViewJsInterface {
    /**
     * The page passes every order value, including numbers such as price and buyNum, as text.
     */
    void pay(String buyNum, String coin, String extension, String price,
             String productId, String productName, String productDesc,
             String roleId, String roleLevel, String roleName, String serverId,
             String serverName, String vip);

    void playerInfo(String roleId, String roleName, String serverId, String serverName);

    void submitPlayerData(String dataType, String serverID,
                          String serverName, String roleName, String roleLevel, String roleId,
                          String moneyNum, String roleCreateTime, String guildId,
                          String guildName, String guildLevel, String guildLeader,
                          String power, String professionid, String profession,
                          String gender, String professionroleid,
                          String professionrolename, String vip, String guildroleid,
                          String guildrolename);

    void login();

    void logout();

    void reLogin();

    void openCustomerService(int type);

    void loadUrl(String url);

    /**
     * Runs a method by its name, with the arguments packed into one JSON string.
     */
    void callMethod(String method, String argsJson);

    void showAd(int adType, String placementId, int adPlatform);

    /**
     * Tells the SDK which page function to call back for an event index.
     */
    void setCallbackFunction(int eventIndex, String functionName);
}
