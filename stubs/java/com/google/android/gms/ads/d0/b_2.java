// Stand-in for the AdMob SDK's initialization status (shrunk name b_2).
package com.google.android.gms.ads.d0;

public class b_2 {
}
