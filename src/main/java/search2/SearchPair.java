/*
 * Holds a service entity and its user data together as immutable public fields.
 */
package search2;

public final class SearchPair {

    public final ServiceEntity2 first;

    public final ServiceUserData second;

    public SearchPair(ServiceEntity2 service, ServiceUserData serviceUserData) {
        this.first = service;
        this.second = serviceUserData;
    }
}
