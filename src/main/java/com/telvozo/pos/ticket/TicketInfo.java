/*
 * Mutable holder for one order's customer name, table and paid flag, which
 * DataLogicItems.saveOrder reads; the fields start as null and false.
 */
package com.telvozo.pos.ticket;

public class TicketInfo {

    private String name_customer;
    private String table;
    private boolean paid;

    public String getName_customer() {
        return name_customer;
    }

    public void setName_customer(String name_customer) {
        this.name_customer = name_customer;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
