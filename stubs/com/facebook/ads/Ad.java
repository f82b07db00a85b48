// Stand-in for Audience Network (ad services are not rebuilt): any ad.
package com.facebook.ads;

public interface Ad {
}
