// Stand-in for Facebook Audience Network's banner view (ad services are not rebuilt here): the app
// only declares it and never creates one.
package com.facebook.ads;

public class AdView {
}
