// Stand-in for the StartApp SDK's Ad: the type the ad callbacks receive.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
