/*
 * Drives order entry on the cashier screen. Each save button opens the customer-name popup with a
 * post-action and a QR flag, and a table number is then asked. Payment orders need a confirmation,
 * and controllerSaveOrder stores the ticket, may append a QR print job, and starts a fresh ticket.
 * The ticket and typeOrder fields carry state between these steps.
 */
package com.telvozo.controllers;

import com.telvozo.components.base.AppLoaderBuilder;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.util.LogToFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextInputDialog;
import javafx.scene.control.ToggleButton;

public class Controller {

    /**
     * Order being built across the dialogs; it is replaced after every save attempt, successful or
     * not.
     */
    TicketInfo ticket = new TicketInfo();
    /**
     * Stored with each order; it stays "Sur Place" until a type toggle is pressed and is not reset
     * after a save.
     */
    String typeOrder = "Sur Place";
    AppLoaderBuilder popUpLoader;
    @FXML
    Button btn_save;
    private JRootApp app;

    public void init(JRootApp app) {
        this.app = app;
    }

    @FXML
    private void chooseTypeOrder(ActionEvent event) {
        typeOrder = ((ToggleButton) event.getSource()).getText();
    }

    @FXML
    private void payer() throws IOException {
        showPopUpNameCustomer("payment", false);
    }

    @FXML
    private void enregistrer() throws IOException {
        showPopUpNameCustomer(null, false);
    }

    @FXML
    private void enregistrerQr() throws IOException {
        showPopUpNameCustomer(null, true);
    }

    private void showPopUpNameCustomer(String postAction, boolean printQr) throws IOException {
        // A new popup and listener are built on each click, so each listener is tied to the action
        // and QR flag that opened it.
        popUpLoader = new AppLoaderBuilder("/fxml/popup_name_customer.fxml");
        popUpLoader.setEventHidden(new CustomerNameHiddenListener(this, postAction, printQr));
        popUpLoader.show();
    }

    void controllerAndPopUp(String action, Object object, boolean printQr) {
        TextInputDialog tableDialog = new TextInputDialog();
        tableDialog.setHeaderText("Numéro de table");
        // Cancelling the table dialog gives an empty result, so nothing is saved and the current
        // ticket is kept.
        tableDialog.showAndWait().ifPresent(table -> {
            AppLocal.table = table;
            ticket.setTable(table);
            // Only the literal "payment" goes through the confirmation; any other action saves at
            // once with the given printQr.
            if (action.equals("payment")) {
                dialog();
            } else {
                controllerSaveOrder(printQr);
            }
        });
    }

    void dialog() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Encaisser la commande ?");
        // Closing the alert without pressing a button counts as CANCEL, which leaves the ticket
        // unpaid and unsaved.
        if (alert.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK) {
            ticket.setPaid(true);
            controllerSaveOrder(false);
        }
    }

    void controllerSaveOrder(boolean printQr) {
        // The label is captured before the spinner replaces the graphic and is handed to
        // ButtonResetRunnable below.
        String title = btn_save.getText();
        btn_save.setDisable(true);
        btn_save.setGraphic(new ProgressIndicator());
        try {
            int id = app.getM_dlItems().saveOrder(ticket, typeOrder);
            if (printQr) {
                // The printer target is opened in append mode, so each job is added after what is
                // already there.
                try (OutputStream printer = new FileOutputStream(AppLocal.PRINTER, true)) {
                    byte[] digits = String.valueOf(id).getBytes();
                    printer.write(("Commande " + id + "\n").getBytes());
                    // The byte after the first three counts the id digits plus three; for id 1 it
                    // is 1 + 3 = 4.
                    printer.write(new byte[] {29, 40, 107, (byte) (digits.length + 3), 0, 49, 80, 48});
                    printer.write(digits);
                    printer.write(new byte[] {29, 40, 107, 3, 0, 49, 81, 48, 27, 100, 3});
                }
            }
        } catch (SQLException | IOException ex) {
            // Database and print failures are only logged, so the ticket and table below are still
            // cleared.
            LogToFile.log("severe", ex.getMessage(), ex);
        }
        ticket = new TicketInfo();
        AppLocal.table = null;
        // The button update is queued on the FX thread through Platform.runLater, together with
        // the saved title.
        Platform.runLater(new ButtonResetRunnable(this, btn_save, title));
    }
}
