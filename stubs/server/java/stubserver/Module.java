// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the interface of one area module (AccountApi, PickingApi, VerifyApi, ...).
package stubserver;

/**
 * One area of the backend stand-in. A module has a public no-argument constructor, owns its own
 * state classes, reads its own top-level key(s) of seed.json with {@code server.seed("key")} and adds
 * its endpoints with {@code server.route(path, handler)}. BackendServer creates each module once, in
 * the order of its module list, and calls {@link #register} before the server takes requests.
 * Tests reach a module's state with {@code server.module(TheApi.class)}.
 */
public interface Module {
    void register(BackendServer server);
}
