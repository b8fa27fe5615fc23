package app.sensors.lazy

import app.store.api.StoreApi
import store.SubscriptionConverter

/** The store server's API (ServiceFactory 24), created on first use. */
@Suppress("UNCHECKED_CAST")
internal val lazyStoreApi: Lazy<StoreApi>
    get() = SensorLazies.lazySensorPicker as Lazy<StoreApi>

/** The converter of the store's DTOs (ServiceFactory 26), created on first use. */
@Suppress("UNCHECKED_CAST")
internal val lazyStoreMapper: Lazy<SubscriptionConverter>
    get() = SensorLazies.lazySensorList as Lazy<SubscriptionConverter>
