/*
 * Part of the backend stand-in (stubs/server): endpoints of hotels, restaurants and speciality goods.
 */
package stub.server;

class HotelApi {

    static void register(StubServer s) {
    }
}
