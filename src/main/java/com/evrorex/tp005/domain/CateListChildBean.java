/*
 * A child category, an entry of CateListAllBean's child list, with its own flag.
 */
package com.evrorex.tp005.domain;

public class CateListChildBean {
	public String typeid, typename;
	public boolean flag;
}
