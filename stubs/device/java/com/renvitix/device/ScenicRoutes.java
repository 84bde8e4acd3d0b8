/*
 * Part of the backend stand-in: the endpoints of scenic areas and spots, audio guides, purchases of voices and places, dialects, offline packages, details, nearby places, collections (seed/scenic.json).
 */
package com.renvitix.device;

final class ScenicRoutes {
    private ScenicRoutes() {
    }

    static void register(Backend b) {
    }
}
