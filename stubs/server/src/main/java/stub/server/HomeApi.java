/*
 * Part of the backend stand-in (stubs/server): endpoints of the spot home page: spot, weather, banners, sub-spots, activities, strategies, comments, tags, notices, albums, videos.
 */
package stub.server;

class HomeApi {

    static void register(StubServer s) {
    }
}
