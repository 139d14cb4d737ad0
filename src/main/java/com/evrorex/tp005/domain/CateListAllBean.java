/*
 * A category with its child categories and a boolean flag.
 */
package com.evrorex.tp005.domain;

import java.util.List;

public class CateListAllBean {
	public String typeid, typename;
	public boolean flag;
	public List<CateListChildBean> child;
}
