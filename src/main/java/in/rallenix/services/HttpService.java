/*
 * Empty class with no fields, methods or constructors beyond the default.
 */
package in.rallenix.services;

public class HttpService {
}
