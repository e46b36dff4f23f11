// Stand-in for the Facebook Audience Network SDK: no network; any ad of that network.
package com.facebook.ads;

public interface Ad {
}
