package com.evrorex.tp005.enterprise;

/** A picture of a store's goods, as the store list carries them. */
public class StoreAttImglistBean {
}
