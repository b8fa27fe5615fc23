package app.map;

/**
 * This enum contains different types of loading backgrounds when map is loading.
 */
public enum LoadMode
{
	/**
	 * We should always show loading background when map is loading, even when is this layer lazy
	 * loaded.
	 */
	ALWAYS_LAZY,

	/**
	 * We should never use loading background for such layer, it is direct loading.
	 */
	ALWAYS_DIRECT,

	/**
	 * Loading screen should be shown only in situation, when map is lazy loading and shading is enabled.
	 */
	LAZY_WHEN_SHADING,
}
