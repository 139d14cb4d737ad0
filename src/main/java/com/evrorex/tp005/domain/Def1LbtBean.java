/*
 * Plain data holder for one banner entry; only thumb has a getter.
 */
package com.evrorex.tp005.domain;

public class Def1LbtBean {
	public String thumb, image_url, title;

	public String getThumb() {
		return thumb;
	}
}
