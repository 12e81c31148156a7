/*
 * Part of the backend stand-in (stubs/server): endpoints of publishing: tags, want to go, have been, travel notes, comments, I was here, spot introduction.
 */
package stub.server;

class PublishApi {

    static void register(StubServer s) {
    }
}
