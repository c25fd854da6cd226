// Stand-in for the AdMob SDK's initialization listener (shrunk name c_2).
package com.google.android.gms.ads.d0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
