/*
 * Property descriptor whose accessor is built lazily by an AccessorInitializer with index 0 under
 * SafePublicationLazy. getAccessor, getGetter and get all read that lazy value and cast it to
 * PropertyAccessor, and invoke simply calls get.
 */
package app.reflect2;

import app.descriptors.SourceDescriptor;
import app.intent.AppUtils;
import app.kit.PropertyGetter;
import app.kit.ReadableProperty;
import app.request.Lazy;
import app.request.SafePublicationLazy;
import app.request.LazyThreadSafetyMode;

/**
 * Represents a property.
 *
 * @param container     property container.
 */
public class PropertyDescriptorImpl extends PropertyBase implements ReadableProperty {

    public final Lazy accessor;

    @Override
    public final AccessorBase getAccessor() {
        return (PropertyAccessor) this.accessor.getValue();
    }

    @Override
    public final PropertyGetter getGetter() {
        return (PropertyAccessor) this.accessor.getValue();
    }

    @Override
    public final Object get(Object receiver) {
        // The first call here triggers creation of the accessor.
        return ((PropertyAccessor) this.accessor.getValue()).call(receiver);
    }

    @Override
    public final Object invoke(Object arg) {
        return this.get(arg);
    }

    public PropertyDescriptorImpl(DeclarationContainer container, String name, Object receiverParameter, SourceDescriptor source) {
        super(container, name, receiverParameter, source);
        // Several threads may build an accessor at once, but all of them receive the single one
        // that is stored first.
        this.accessor = new SafePublicationLazy(new AccessorInitializer(this, 0));
        new SafePublicationLazy(new AccessorInitializer(this, 1));
    }

}
