/*
 * Part of the backend stand-in (stubs/server): endpoints of travel routes, the global guide map and list, car-owner notices, live stream.
 */
package stub.server;

class RouteApi {

    static void register(StubServer s) {
    }
}
