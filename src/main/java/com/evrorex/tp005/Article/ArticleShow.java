/*
 * Shows one article by reusing MallShow's screen and its show request with module 21. The reply
 * sets the title, then a text of source, day and body.
 */
package com.evrorex.tp005.Article;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.utils.DateUtils;

/** The article whose id it is given. */
public class ArticleShow extends MallShow {

	@Override
	protected void initData() {
		showRequest("21");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		ArticleListBean bean = JSON.parseObject(content, ArticleListBean.class);
		title.setText(bean.title);
		// addtime counts seconds, so it is multiplied by 1000 to give the milliseconds that the
		// date formatter expects.
		text.setText(bean.copyfrom + "  " + DateUtils.getDateToStringdate(Long.parseLong(bean.addtime) * 1000)
				+ "\n\n" + bean.content);
	}
}
