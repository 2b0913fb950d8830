/*
 * Immutable name and role pair, built from a people row by DataLogicItems.findUser.
 */
package com.telvozo.pos.forms;

public class AppUser {

    private final String name;
    private final String role;

    public AppUser(String name, String role) {
        this.name = name;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
