// Stand-in for Google's ad SDK (not served by any registry here): the banner size constant.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
