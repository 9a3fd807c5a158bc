// Stand-in for the AnyThink ad SDK's rewarded-video listener; the stand-in ad calls E on load, then
// e (start), a (reward) and c (close) on show.
package c.d.g.b;

import c.d.c.b.a_2;
import c.d.c.b.j_2;

public interface b_2 {
    void E();

    void a(j_2 error);

    void a(j_2 error, a_2 adInfo);

    void a(a_2 adInfo);

    void b(a_2 adInfo);

    void c(a_2 adInfo);

    void d(a_2 adInfo);

    void e(a_2 adInfo);
}
