package online;

/**
 * The Shocart online provider. Holds the provider-wide cache, created lazily (and only once,
 * under a lock) by FontLoader.getShocartCache.
 */
public final class OnlineProviderShocart {

	public static ShocartCache cache;

	private OnlineProviderShocart() {
	}
}
