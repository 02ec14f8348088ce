/* Stand-in for kotlin.Pair under its shortened name (as the Anko map calls it): an empty marker. */
package h;

public final class i_2 {
}
