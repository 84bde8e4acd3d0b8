/*
 * Part of the backend stand-in: the endpoints of accounts: login, register, codes, passwords, binding, profile (seed/account.json).
 */
package com.renvitix.device;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
    }
}
