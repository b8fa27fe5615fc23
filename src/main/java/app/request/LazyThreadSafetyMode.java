package app.request;

/**
 * Specifies how a {@link Lazy} instance synchronizes initialization among multiple threads.
 */
public enum LazyThreadSafetyMode {
  /**
   * Ordinals follow declaration order; PropertyDescriptorImpl passes PUBLICATION.
   */
  SYNCHRONIZED,
  PUBLICATION,
  NONE
}
