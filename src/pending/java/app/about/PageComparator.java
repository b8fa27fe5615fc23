/*
 * Orders LicenseSection values by comparing their titles through f_2.g; other element types fail
 * the cast.
 */
package app.about;

import java.util.Comparator;

import app.util.android.f_2;

import config.LicenseSection;

public final class PageComparator implements Comparator {
	@Override
    public final int compare(Object t, Object t2) {
        LicenseSection c1 = (LicenseSection) t;
        LicenseSection c2 = (LicenseSection) t2;
        return f_2.g(c1.title, c2.title);
    }
}
