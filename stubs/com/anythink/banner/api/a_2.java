// Stand-in for the AnyThink ad SDK's banner listener; the stand-in banner calls a() when loaded.
package com.anythink.banner.api;

import c.d.c.b.j_2;

public interface a_2 {
    void a();

    void a(c.d.c.b.a_2 adInfo);

    void a(j_2 error);

    void b(c.d.c.b.a_2 adInfo);

    void b(j_2 error);

    void c(c.d.c.b.a_2 adInfo);

    void d(c.d.c.b.a_2 adInfo);
}
