/*
 * Part of the backend stand-in: the endpoints of app start-up: configuration, version check, push id, ads, sign-in bonus (seed/app.json).
 */
package com.renvitix.device;

import com.renvitix.lvcheng.repository.API;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(Backend b) {
        b.route(API.loadParam, (req, s) -> s.seed("app").get("appConfig"));
    }
}
