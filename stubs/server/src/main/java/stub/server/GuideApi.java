/*
 * Part of the backend stand-in (stubs/server): endpoints of safety, live cameras, complaints and the guide map: POIs, tour routes, sightseeing bus.
 */
package stub.server;

class GuideApi {

    static void register(StubServer s) {
    }
}
