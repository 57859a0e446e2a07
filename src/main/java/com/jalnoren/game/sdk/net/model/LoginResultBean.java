/*
 * Holds the user fields of a login reply; only bind_phone and year_of_birth have setters, so those
 * two can be changed after parsing.
 */
package com.jalnoren.game.sdk.net.model;

/**
 * Reply of do=login. check_verified: 0 none, 1 optional, 2 forced real-name verification.
 */
public class LoginResultBean extends LoginBaseResultBean {
    private String uid;
    private String uname;
    private int bind_phone;
    /**
     * Kept as a string, not a number; callers convert it when they need arithmetic.
     */
    private String year_of_birth;
    private String reg_time;
    /**
     * Read through getCheck_verified; this class does not act on the value itself.
     */
    private int check_verified;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public int getBindPhone() {
        return bind_phone;
    }

    public void setBindPhone(int bindPhone) {
        this.bind_phone = bindPhone;
    }

    public String getYearOfBirth() {
        return year_of_birth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.year_of_birth = yearOfBirth;
    }

    public String getReg_time() {
        return reg_time;
    }

    public int getCheck_verified() {
        return check_verified;
    }
}
