package app.services;

/** Keys under which services are registered and looked up. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** The key of the services registered for {@code type}. */
    public static <T> Key<T> key(Class<T> type) {
        return new Key<>(type);
    }

    /** A service type used as a lookup key; equal for equal types. */
    public static final class Key<T> {
        public final Class<T> type;

        Key(Class<T> type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key<?>) o).type.equals(type);
        }

        @Override
        public int hashCode() {
            return type.hashCode();
        }

        @Override
        public String toString() {
            return type.getName();
        }
    }
}
