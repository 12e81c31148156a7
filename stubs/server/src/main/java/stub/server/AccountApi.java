/*
 * Part of the backend stand-in (stubs/server): endpoints of the account: register, verification codes, password, logout, feedback, profile, token, share count.
 */
package stub.server;

class AccountApi {

    static void register(StubServer s) {
    }
}
