/*
 * One store as the site returns it; EnterpriseShow reads company, area, address and fans.
 */
package com.evrorex.tp005.enterprise;

import java.util.List;

public class EnterpriseBean {
	public String userid, company, thumb, bgimg, fans, logintime, area, address, new_title, agree;
	public List<StoreAttImglistBean> mall_thumb;
}
