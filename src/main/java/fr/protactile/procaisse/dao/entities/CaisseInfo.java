/*
 * Immutable flag for whether the till is open, as read by DataLogicItems.getCaisse.
 */
package fr.protactile.procaisse.dao.entities;

public class CaisseInfo {

    private final boolean ouverte;

    public CaisseInfo(boolean ouverte) {
        this.ouverte = ouverte;
    }

    public boolean isOuverte() {
        return ouverte;
    }
}
