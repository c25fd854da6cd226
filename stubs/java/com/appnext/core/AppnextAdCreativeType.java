// Stand-in for the Appnext SDK's AppnextAdCreativeType; the stand-in's ads are static.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
