/*
 * Generic site reply: NewSellFabu toasts msg and treats status 1 as success.
 */
package com.evrorex.tp005.domain;

public class TongYongBean {
	public String status, msg, item_value;
}
