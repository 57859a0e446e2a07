package com.jalnoren.game.sdk.net.model;

/**
 * Reply of the register and phone-login calls; pwd is empty when the phone already had an account.
 */
public class RegisterResultBean extends LoginBaseResultBean {
    private String uname;
    /**
     * Test for empty, not just null, before treating pwd as a new account's password.
     */
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
