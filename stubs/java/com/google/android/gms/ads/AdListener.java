// Stand-in for the AdMob SDK's AdListener (shrunk member names): A closed, C(int) failed to load,
// H impression, L left application, O loaded, P opened, o clicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void A() {
    }

    public void C(int errorCode) {
    }

    public void H() {
    }

    public void L() {
    }

    public void O() {
    }

    public void P() {
    }

    public void o() {
    }
}
