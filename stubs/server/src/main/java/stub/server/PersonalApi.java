/*
 * Part of the backend stand-in (stubs/server): endpoints of the personal center: notices, mentions, my publications, labels, favourites.
 */
package stub.server;

class PersonalApi {

    static void register(StubServer s) {
    }
}
