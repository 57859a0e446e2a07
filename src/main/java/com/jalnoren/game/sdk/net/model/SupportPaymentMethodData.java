/*
 * Names one payment method and says whether it is supported.
 */
package com.jalnoren.game.sdk.net.model;

public class SupportPaymentMethodData {

    public boolean support;
    public String name;
}
