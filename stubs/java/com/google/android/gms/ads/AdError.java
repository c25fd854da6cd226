// Stand-in for the AdMob SDK's AdError.
package com.google.android.gms.ads;

public class AdError {
}
