/*
 * Builds a cache code string from a rating clamped to 0..99, a cache type and four yes/no flags;
 * the optional init callback runs after the BASIC default is set, so it can change any field.
 */
package app.geocache2;

import app.attachment.gallery.AttachmentActionsLambda;

public final class CacheCode {
	public final int rating;
	public boolean premium;
	public boolean wpt;
	public CacheType type;
	public boolean ftf;
	public boolean dnf;

	public CacheCode(int rating, AttachmentActionsLambda init) {
		super();
		// Out-of-range ratings fall back to 99: -5 and 150 both become 99, while 7 stays 7.
		this.rating = rating < 0 || rating > 99 ? 99 : rating;
		this.type = CacheType.BASIC;
		if (init != null) {
			init.invoke(this);
		}
	}

	public final String toCode() {
		StringBuilder sb = new StringBuilder("gc2:");
		String ratingStr = String.valueOf(this.rating);
		ratingStr.getClass();
		int len = ratingStr.length();
		String zero = "0";
		// left-pad the rating to two digits
		if (len <= 2) {
			for (int i = ratingStr.length(); i < 2; i++) {
				ratingStr = zero.concat(ratingStr);
			}
		}
		// Rating 7, BASIC and premium only give "gc2:07", then BASIC's code, then "1000".
		sb.append(ratingStr).append(this.type.code).append(this.premium ? "1" : zero).append(this.wpt ? "1" : zero).append(this.ftf ? "1" : zero).append(this.dnf ? "1" : zero);
		return sb.toString();
	}
}
