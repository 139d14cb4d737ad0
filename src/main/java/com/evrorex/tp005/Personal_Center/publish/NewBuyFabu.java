package com.evrorex.tp005.Personal_Center.publish;

/** Publishes a new demand (itemid -1). */
public class NewBuyFabu extends NewSellFabu {
	{
		name = "发布求购";
		mid = "6";
	}
}
