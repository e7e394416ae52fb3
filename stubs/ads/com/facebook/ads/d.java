// Stand-in for Facebook's Audience Network SDK: the callbacks an ad reports to.
package com.facebook.ads;

public interface d {

    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
