/* Stand-in for Google Mobile Ads, an ad service not served here: no ad ever loads. */
package com.google.android.gms.ads;

public class LoadAdError {
}
