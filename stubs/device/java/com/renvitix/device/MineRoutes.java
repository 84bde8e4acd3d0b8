/*
 * Part of the backend stand-in: the endpoints of messages, opinions, push setting, assets, exchange, recharge, coupons, bought places, talent apply (seed/mine.json).
 */
package com.renvitix.device;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(Backend b) {
    }
}
