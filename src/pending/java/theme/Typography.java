package theme;

import fonts.Constants;
import app.media.AppUtils;
import range.DataStoreFailure;
import app.kml2.TextStyles;

/**
 * A single set of fifteen text styles, built once when the class loads. AppTheme provides this
 * same instance to all themed content.
 */
public abstract class Typography {
    public static final TextStyles typography;

    static {
        Constants constants = FontWeights.bold;
        Constants constants2 = FontWeights.medium;
        long colorFromInt = AppUtils.colorFromInt(57);
        long colorFromDouble = AppUtils.colorFromDouble(64.0d);
        long colorFromDouble2 = AppUtils.colorFromDouble(-0.2d);
        // Arguments are positional: the weight is third, colorFromInt feeds the second and
        // colorFromDouble the fourth and sixth. In every style the sixth value exceeds the second
        // by 4 to 8. Here 57 pairs with 64, a gap of 7. 16645977 is passed unchanged to every
        // style.
        DataStoreFailure dataStoreFailure = new DataStoreFailure(0L, colorFromInt, constants2, colorFromDouble2, 0, colorFromDouble, 16645977);
        long colorFromInt2 = AppUtils.colorFromInt(45);
        long colorFromDouble3 = AppUtils.colorFromDouble(52.0d);
        long colorFromDouble4 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure2 = new DataStoreFailure(0L, colorFromInt2, constants2, colorFromDouble4, 0, colorFromDouble3, 16645977);
        long colorFromInt3 = AppUtils.colorFromInt(36);
        long colorFromDouble5 = AppUtils.colorFromDouble(44.0d);
        long colorFromDouble6 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure3 = new DataStoreFailure(0L, colorFromInt3, constants2, colorFromDouble6, 0, colorFromDouble5, 16645977);
        long colorFromInt4 = AppUtils.colorFromInt(32);
        long colorFromDouble7 = AppUtils.colorFromDouble(40.0d);
        long colorFromDouble8 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure4 = new DataStoreFailure(0L, colorFromInt4, constants2, colorFromDouble8, 0, colorFromDouble7, 16645977);
        long colorFromInt5 = AppUtils.colorFromInt(24);
        long colorFromDouble9 = AppUtils.colorFromDouble(32.0d);
        long colorFromDouble10 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure5 = new DataStoreFailure(0L, colorFromInt5, constants2, colorFromDouble10, 0, colorFromDouble9, 16645977);
        Constants constants3 = FontWeights.semiBold;
        long colorFromInt6 = AppUtils.colorFromInt(20);
        long colorFromDouble11 = AppUtils.colorFromDouble(26.0d);
        long colorFromDouble12 = AppUtils.colorFromDouble(0.5d);
        // Styles are not ordered by their second value: this one uses 20 and the next uses 22.
        DataStoreFailure dataStoreFailure6 = new DataStoreFailure(0L, colorFromInt6, constants3, colorFromDouble12, 0, colorFromDouble11, 16645977);
        long colorFromInt7 = AppUtils.colorFromInt(22);
        long colorFromDouble13 = AppUtils.colorFromDouble(28.0d);
        long colorFromDouble14 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure7 = new DataStoreFailure(0L, colorFromInt7, constants2, colorFromDouble14, 0, colorFromDouble13, 16645977);
        long colorFromInt8 = AppUtils.colorFromInt(16);
        long colorFromDouble15 = AppUtils.colorFromDouble(24.0d);
        long colorFromDouble16 = AppUtils.colorFromDouble(0.2d);
        DataStoreFailure dataStoreFailure8 = new DataStoreFailure(0L, colorFromInt8, constants3, colorFromDouble16, 0, colorFromDouble15, 16645977);
        long colorFromInt9 = AppUtils.colorFromInt(14);
        long colorFromDouble17 = AppUtils.colorFromDouble(20.0d);
        long colorFromDouble18 = AppUtils.colorFromDouble(0.1d);
        DataStoreFailure dataStoreFailure9 = new DataStoreFailure(0L, colorFromInt9, constants3, colorFromDouble18, 0, colorFromDouble17, 16645977);
        long colorFromInt10 = AppUtils.colorFromInt(16);
        long colorFromDouble19 = AppUtils.colorFromDouble(24.0d);
        long colorFromDouble20 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure10 = new DataStoreFailure(0L, colorFromInt10, constants2, colorFromDouble20, 0, colorFromDouble19, 16645977);
        long colorFromInt11 = AppUtils.colorFromInt(14);
        long colorFromDouble21 = AppUtils.colorFromDouble(20.0d);
        long colorFromDouble22 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure11 = new DataStoreFailure(0L, colorFromInt11, constants2, colorFromDouble22, 0, colorFromDouble21, 16645977);
        long colorFromInt12 = AppUtils.colorFromInt(12);
        long colorFromDouble23 = AppUtils.colorFromDouble(16.0d);
        long colorFromDouble24 = AppUtils.colorFromDouble(0.0d);
        DataStoreFailure dataStoreFailure12 = new DataStoreFailure(0L, colorFromInt12, constants2, colorFromDouble24, 0, colorFromDouble23, 16645977);
        // This is the only style that uses bold. Every other style uses medium or semiBold.
        Constants constants4 = FontWeights.bold;
        long colorFromInt13 = AppUtils.colorFromInt(14);
        long colorFromDouble25 = AppUtils.colorFromDouble(20.0d);
        long colorFromDouble26 = AppUtils.colorFromDouble(0.1d);
        DataStoreFailure dataStoreFailure13 = new DataStoreFailure(0L, colorFromInt13, constants4, colorFromDouble26, 0, colorFromDouble25, 16645977);
        long colorFromInt14 = AppUtils.colorFromInt(12);
        long colorFromDouble27 = AppUtils.colorFromDouble(16.0d);
        long colorFromDouble28 = AppUtils.colorFromDouble(0.5d);
        DataStoreFailure dataStoreFailure14 = new DataStoreFailure(0L, colorFromInt14, constants3, colorFromDouble28, 0, colorFromDouble27, 16645977);
        long colorFromInt15 = AppUtils.colorFromInt(12);
        long colorFromDouble29 = AppUtils.colorFromDouble(16.0d);
        long colorFromDouble30 = AppUtils.colorFromDouble(0.5d);
        DataStoreFailure dataStoreFailure15 = new DataStoreFailure(0L, colorFromInt15, constants3, colorFromDouble30, 0, colorFromDouble29, 16645977);
        // TextStyles takes the fifteen styles by position, so reordering the arguments swaps
        // styles silently. The tenth style matches the eighth apart from weight (medium against
        // semiBold) and the fourth value (0.0 against 0.2). The last two hold identical values but
        // are separate instances, so each must be edited on its own.
        typography = new TextStyles(dataStoreFailure, dataStoreFailure2, dataStoreFailure3, dataStoreFailure4, dataStoreFailure5, dataStoreFailure6, dataStoreFailure7, dataStoreFailure8, dataStoreFailure9, dataStoreFailure10, dataStoreFailure11, dataStoreFailure12, dataStoreFailure13, dataStoreFailure14, dataStoreFailure15);
    }
}
