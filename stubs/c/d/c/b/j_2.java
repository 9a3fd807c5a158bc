// Stand-in for the AnyThink ad SDK's ad error passed to listeners.
package c.d.c.b;

public class j_2 {
}
