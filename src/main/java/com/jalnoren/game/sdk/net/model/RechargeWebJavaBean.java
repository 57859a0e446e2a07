/*
 * An envelope that adds an order id, a pay URL and a referer URL. The three are private with
 * getters, and only orderid and pay_url have setters.
 */
package com.jalnoren.game.sdk.net.model;

public class RechargeWebJavaBean extends BaseResultBean {

	private String orderid;
	private String pay_url;
	private String referer_url;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}

	public String getReferer_url() {
		return referer_url;
	}

	/**
	 * Prints ret, msg, orderid and pay_url. referer_url and the other inherited fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return "RechargeWebJavaBean [ret=" + ret + ", msg=" + msg + ", orderid=" + orderid + ", pay_url=" + pay_url
				+ "]";
	}
	
	
}
