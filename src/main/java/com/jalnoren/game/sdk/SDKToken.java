/*
 * Holds one login reply. The identity fields have getters but no setters in this class, while
 * success can be set directly. clear puts every field back to its default, which is the same state
 * as a newly built token.
 */
package com.jalnoren.game.sdk;

/**
 * The data of the token reply: {userID, sdkUserID, username, token, extension}.
 */
public class SDKToken {

    private int userID;
    private String sdkUserID;
    private String username;
    private String token;
    private String extension;
    private boolean success;

    public SDKToken() {
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void clear() {
        userID = 0;
        sdkUserID = null;
        username = null;
        token = null;
        extension = null;
        // After clear, getUserID returns 0 and every string getter returns null.
        success = false;
    }
}
