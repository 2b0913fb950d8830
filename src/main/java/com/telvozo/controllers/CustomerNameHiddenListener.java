/*
 * Reacts to the customer-name popup closing. It pulls the popup controller's result and, when the
 * entry was confirmed, stores the name on the Controller's shared ticket. It then continues either
 * to payment or to saving the order through that Controller. In every case it tears down the
 * Controller's popUpLoader afterwards.
 */
package com.telvozo.controllers;

import com.telvozo.components.base.AppLoaderBuilder;
import com.telvozo.components.interfaces.EventHiddenModal;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.util.LogToFile;

class CustomerNameHiddenListener implements EventHiddenModal {
    /**
     * Filled by onHidden(AppLoaderBuilder): index 0 holds the name and index 1 a Boolean confirm
     * flag.
     */
    Object[] result;

    final String postAction;

    final boolean printQr;

    final Controller controller;

    CustomerNameHiddenListener(Controller controller, String postAction, boolean printQr) {
        this.controller = controller;
        this.postAction = postAction;
        this.printQr = printQr;
    }

    @Override
    public void onHidden() {
        if ((Boolean) result[1]) {
            String name_customer = (String) result[0];
            controller.ticket.setName_customer(name_customer);
            // A post action of "payment", in any letter case, goes to payment; null or any other
            // value saves the order, passing printQr along.
            if (postAction != null && postAction.equalsIgnoreCase("payment")) {
                // When tables are mandatory and a "Sur Place" order has no table, a table popup is
                // shown first instead of going straight on.
                if (AppLocal.MANDATORY_TABLE && controller.ticket.getTable() == null && controller.typeOrder.equals("Sur Place")) {
                    controller.controllerAndPopUp("payment", null, false);
                } else {
                    controller.dialog();
                }
            } else {
                try {
                    if (AppLocal.MANDATORY_TABLE && AppLocal.table == null && controller.typeOrder.equals("Sur Place")) {
                        controller.controllerAndPopUp("saveOrder", null, printQr);
                    } else {
                        controller.controllerSaveOrder(printQr);
                    }
                } catch (Exception ex) {
                    LogToFile.log("severe", ex.getMessage(), ex);
                }
            }
        }
        controller.popUpLoader.destroyEvents();
        controller.popUpLoader = null;
    }

    @Override
    public void onHidden(AppLoaderBuilder mBuilder) {
        if (mBuilder != null && mBuilder.getController() != null) {
            PopUpNameCustomerController mController = (PopUpNameCustomerController) mBuilder.getController();
            this.result = mController.getResult();
        }
        this.onHidden();
    }
}
