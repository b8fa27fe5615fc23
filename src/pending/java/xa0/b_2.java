/*
 * Leaf node: when its [a, b] span overlaps the query [x, y], it passes the a and b of its c to the
 * g method of consumer.b.
 */
package xa0;

import oa0.s;

public final class b_2 extends c_2 {
    public s c;

    @Override
    public final void a(double x, double y, na0.a_2 consumer) {
        if (!(this.a > y) && !(this.b < x)) {
            s p = this.c;
            fa.c_2 pp = (fa.c_2) consumer.b;
            pp.g(p.a, p.b);
        }
    }
}
