/*
 * HTTP methods, GET or POST, that an operation link may use.
 */
package weblinks;

public enum LinkMethod {
    GET,
    POST
}
