/*
 * Shows one store through MallShow's screen. It asks module 4 for the intent's id and shows the
 * company, its place and its fan count.
 */
package com.evrorex.tp005.enterprise;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.mall.MallShow;

/** The store whose userid it is given as id. */
public class EnterpriseShow extends MallShow {

	@Override
	protected void initData() {
		showRequest("4");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		EnterpriseBean bean = JSON.parseObject(content, EnterpriseBean.class);
		title.setText(bean.company);
		text.setText(bean.area + "|" + bean.address + "\n" + bean.fans + "粉丝");
	}
}
