/*
 * One item whose fields, even price and sales, are all kept as strings.
 */
package com.evrorex.tp005.mall;

public class MallBean {
	public String itemid, title, thumb, price, sales, unit, content;
}
