package app.ui7;

/**
 * $r8$classId picks the drawing. Ids 3 and 4 pass IconSize.UNSPECIFIED and g0.f2_2.c, id 6 draws
 * the big avatar, and every other id draws the plain avatar.
 */
public final class DispatchLambda2 implements i50.n_2 {
    public final int $r8$classId;
    public final MenuItemBase content;

    // This constructor always selects the big avatar branch.
    public DispatchLambda2(MenuItemBase menuItemBase, int i) {
        // The int parameter is ignored.
        this.$r8$classId = 6;
        this.content = menuItemBase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s40.z_2 voidValue = s40.z_2.a;
        k1.l_2 composer = (k1.l_2) obj;
        Integer num = (Integer) obj2;
        // Any id outside 0 to 8 reaches default, which does exactly what cases 0, 1, 2, 5, 7 and 8
        // do.
        switch (this.$r8$classId) {
            case 0:
                int intValue = num.intValue();
                boolean z = false;
                // O is told the body may be skipped only when the low two bits are exactly 2. When
                // O returns false, R() runs instead.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (((k1.h0_2) composer).O(intValue & 1, z)) {
                    // Mask 30 = 2+4+8+16 leaves all four optional arguments at their defaults.
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 1:
                int intValue2 = num.intValue();
                boolean z2 = false;
                if ((intValue2 & 3) != 2) {
                    z2 = true;
                }
                if (((k1.h0_2) composer).O(intValue2 & 1, z2)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 2:
                int intValue3 = num.intValue();
                boolean z3 = false;
                if ((intValue3 & 3) != 2) {
                    z3 = true;
                }
                if (((k1.h0_2) composer).O(intValue3 & 1, z3)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 3:
                int intValue4 = num.intValue();
                boolean z4 = false;
                if ((intValue4 & 3) != 2) {
                    z4 = true;
                }
                if (((k1.h0_2) composer).O(intValue4 & 1, z4)) {
                    // Mask 12 = 4+8 defaults only the third and fourth arguments, because the
                    // second and fifth are given here.
                    StatusIconKt.drawAvatarImage(this.content, IconSize.UNSPECIFIED, null, null, g0.f2_2.c, (k1.h0_2) composer, 24624, 12);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 4:
                int intValue5 = num.intValue();
                boolean z5 = false;
                if ((intValue5 & 3) != 2) {
                    z5 = true;
                }
                if (((k1.h0_2) composer).O(intValue5 & 1, z5)) {
                    StatusIconKt.drawAvatarImage(this.content, IconSize.UNSPECIFIED, null, null, g0.f2_2.c, (k1.h0_2) composer, 24624, 12);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 5:
                int intValue6 = num.intValue();
                boolean z6 = false;
                if ((intValue6 & 3) != 2) {
                    z6 = true;
                }
                if (((k1.h0_2) composer).O(intValue6 & 1, z6)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 6:
                // This id has no skip check. The Integer is only null-checked, and drawBigAvatar
                // is always called with a changed mask built from 1 alone.
                num.getClass();
                StatusIconKt.drawBigAvatar(this.content, composer, k1.r_2.y(1));
                break;
            case 7:
                int intValue7 = num.intValue();
                boolean z7 = false;
                if ((intValue7 & 3) != 2) {
                    z7 = true;
                }
                if (((k1.h0_2) composer).O(intValue7 & 1, z7)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            case 8:
                int intValue8 = num.intValue();
                boolean z8 = false;
                if ((intValue8 & 3) != 2) {
                    z8 = true;
                }
                if (((k1.h0_2) composer).O(intValue8 & 1, z8)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
            default:
                int intValue9 = num.intValue();
                boolean z9 = false;
                if ((intValue9 & 3) != 2) {
                    z9 = true;
                }
                if (((k1.h0_2) composer).O(intValue9 & 1, z9)) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (k1.h0_2) composer, 0, 30);
                    break;
                } else {
                    ((k1.h0_2) composer).R();
                    break;
                }
        }
        return voidValue;
    }

    public DispatchLambda2(MenuItemBase menuItemBase, int i, byte b) {
        // Any int is accepted here. The byte parameter only keeps this constructor apart from the
        // one that fixes the id at 6.
        this.$r8$classId = i;
        this.content = menuItemBase;
    }
}
