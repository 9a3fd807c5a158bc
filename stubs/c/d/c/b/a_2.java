// Stand-in for the AnyThink ad SDK's ad info passed to listeners.
package c.d.c.b;

public class a_2 {
}
