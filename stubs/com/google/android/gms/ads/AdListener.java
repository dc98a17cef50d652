// Stand-in for Google Mobile Ads' ad listener, which no registry here serves. No ad ever closes
// here, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
