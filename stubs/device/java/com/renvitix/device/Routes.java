/*
 * Part of the backend stand-in: the endpoints, by the app's own API paths (repository.API), one class
 * an area.
 */
package com.renvitix.device;

final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        AppRoutes.register(b);
        PlaceRoutes.register(b);
        ScenicRoutes.register(b);
        MuseumRoutes.register(b);
        DiscoverRoutes.register(b);
        AccountRoutes.register(b);
        MineRoutes.register(b);
        FootRoutes.register(b);
        OldRoutes.register(b);
    }
}
