/*
 * Stand-in for the ANT+ plugin SDK's plugin-session handler of an access request, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.sensor3;

public class DefaultSessionHandler {
}
