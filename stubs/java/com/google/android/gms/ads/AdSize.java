// Stand-in for the AdMob SDK's AdSize; m is the standard banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize m = new AdSize();
}
