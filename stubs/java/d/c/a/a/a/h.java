// Stand-in for the in-app billing library's subscription listing (shrunk names).
package d.c.a.a.a;

public class h {

    /** Price. */
    public final Double f;
    /** Currency code. */
    public final String e;
    /** Has a free trial. */
    public final boolean i;
    /** Has an intro price. */
    public final boolean l;

    public h(Double price, String currency, boolean freeTrial, boolean introPrice) {
        f = price;
        e = currency;
        i = freeTrial;
        l = introPrice;
    }
}
