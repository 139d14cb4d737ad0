/*
 * Plain data holder for one category row; every field is a string.
 */
package com.evrorex.tp005.domain;

public class CateListBean {
	public String typeid, typename, thumb, name, catid, catname, introduce;
}
