/*
 * Plain holder for one article's fields, which ArticleShow fills with fastjson from a site reply.
 */
package com.evrorex.tp005.Article;

public class ArticleListBean {
	public String itemid, title, catname, comment, thumb, top, copyfrom, addtime, content, catid;
}
