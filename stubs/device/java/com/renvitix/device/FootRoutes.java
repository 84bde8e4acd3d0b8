/*
 * Part of the backend stand-in: the endpoints of uploads, footprints, tracks (travel notes), sharing, mileage (seed/foot.json).
 */
package com.renvitix.device;

final class FootRoutes {
    private FootRoutes() {
    }

    static void register(Backend b) {
    }
}
