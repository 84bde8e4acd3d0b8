/*
 * Part of the backend stand-in: the endpoints, by the app's own API paths (repository.API).
 */
package com.renvitix.device;

import com.renvitix.lvcheng.repository.API;

final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        // app start-up: the configuration the app keeps in AppConfig
        b.route(API.loadParam, (req, s) -> s.seed("app").get("appConfig"));
    }
}
