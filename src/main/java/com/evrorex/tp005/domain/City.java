/*
 * An area node whose childs list holds sub-areas, forming a tree.
 */
package com.evrorex.tp005.domain;

import java.util.List;

public class City {
	public String areaid, areaname;
	public List<City> childs;
}
