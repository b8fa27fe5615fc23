/*
 * Inner span node whose query recurses into both children.
 */
package xa0;

public final class a_2 extends c_2 {
    public c_2 c;
    public c_2 d;

    @Override
    public final void a(double x, double y, na0.a_2 consumer) {
        // Passes only when a <= y and b >= x: a span of [2, 5] against [4, 9] goes on, but against
        // [6, 9] it stops.
        if (!(this.a > y) && !(this.b < x)) {
            if (this.c != null) {
                c_2 nodeLeft = this.c;
                nodeLeft.a(x, y, consumer);
            }

            if (this.d != null) {
                c_2 nodeRight = this.d;
                nodeRight.a(x, y, consumer);
            }

        }
    }
}
