/*
 * Part of the backend stand-in: the endpoints of continents, countries, cities, place search, GPS names (seed/place.json).
 */
package com.renvitix.device;

final class PlaceRoutes {
    private PlaceRoutes() {
    }

    static void register(Backend b) {
    }
}
