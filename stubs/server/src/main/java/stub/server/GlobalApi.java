/*
 * Part of the backend stand-in (stubs/server): endpoints of global mode: region, home data, city page, activities, search.
 */
package stub.server;

class GlobalApi {

    static void register(StubServer s) {
    }
}
