/*
 * Lists the selectable ad networks; the constructor discards each string label.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

public enum AdNetworkType {
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    APPLOVIN("APPLOVIN"),
    DUMMY("DUMMY");
    AdNetworkType(String name) {
    }
}
