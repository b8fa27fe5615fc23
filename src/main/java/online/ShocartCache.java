package online;

/**
 * Cache shared by the Shocart online provider; its entries stay valid for maxAgeMs milliseconds
 * (FontLoader.getShocartCache creates it with 120000, two minutes).
 */
public final class ShocartCache {

	public final long maxAgeMs;

	public ShocartCache(long maxAgeMs) {
		this.maxAgeMs = maxAgeMs;
	}
}
