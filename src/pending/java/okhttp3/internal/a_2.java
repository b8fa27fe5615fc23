/*
 * Two small functions over a non-null LinkedTags, chosen by a. Case 0 returns field c when it is a
 * LinkedTags and null otherwise, and any other value joins fields a and b with "=".
 */
package okhttp3.internal;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1 {

    public final int a;

    public a_2(int i2) {
        this.a = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                LinkedTags obj1 = (LinkedTags) obj;
                obj1.getClass();
                Tags tags = obj1.c;
                return tags instanceof LinkedTags ? (LinkedTags) tags : null;
            default:
                LinkedTags tags1 = (LinkedTags) obj;
                tags1.getClass();
                return tags1.a + "=" + tags1.b;
        }
    }
}
