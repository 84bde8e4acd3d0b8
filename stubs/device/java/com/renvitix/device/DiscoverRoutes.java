/*
 * Part of the backend stand-in: the endpoints of strategies, must-see lists, radio, tools, translation (seed/discover.json).
 */
package com.renvitix.device;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register(Backend b) {
    }
}
