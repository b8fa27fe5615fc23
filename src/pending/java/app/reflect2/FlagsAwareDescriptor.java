/*
 * Derives isFinal, isOpen and isAbstract from one abstract getModality call, so subclasses supply
 * only the modality; each check is an identity comparison.
 */
package app.reflect2;

import app.descriptors.Modality;

public abstract class FlagsAwareDescriptor extends DescriptorBase {
  public abstract Modality getModality();

  @Override
  public final boolean isFinal() {
    return this.getModality() == Modality.FINAL;
  }

  @Override
  public final boolean isOpen() {
    return this.getModality() == Modality.OPEN;
  }

  @Override
  public final boolean isAbstract() {
    return this.getModality() == Modality.ABSTRACT;
  }
}
