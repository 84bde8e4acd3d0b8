/*
 * Part of the backend stand-in: the endpoints of museums, albums, exhibits (seed/museum.json).
 */
package com.renvitix.device;

final class MuseumRoutes {
    private MuseumRoutes() {
    }

    static void register(Backend b) {
    }
}
