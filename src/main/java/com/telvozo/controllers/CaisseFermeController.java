/*
 * Controller for the closed-till screen: init stores the session, and ouvrirCaisse marks the till
 * open in the database and then swaps the panel to the cashier scene.
 */
package com.telvozo.controllers;

import com.telvozo.pos.forms.AppUser;
import com.telvozo.pos.forms.JRootApp;

import javafx.fxml.FXML;
import javafx.scene.Scene;

public class CaisseFermeController {

    private int role;
    private JRootApp app;
    private AppUser user;

    public void init(int role, JRootApp app, AppUser user, Scene scene) {
        this.role = role;
        this.app = app;
        this.user = user;
    }

    @FXML
    private void ouvrirCaisse() throws Exception {
        app.getM_dlItems().openCaisse();
        app.openAppView(user, role, true);
        // openAppView must run first, because it is what sets the scene that getCurrentScene
        // returns.
        app.getFxPanel().setScene(app.getCurrentScene());
    }
}
