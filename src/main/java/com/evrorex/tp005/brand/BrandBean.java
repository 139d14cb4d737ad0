/*
 * Plain data holder whose public string fields describe one brand.
 */
package com.evrorex.tp005.brand;

public class BrandBean {
	public String thumb, title, introduce;
}
