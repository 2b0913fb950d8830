/*
 * Home-screen controller: init builds the login scene once and keeps it for reuse. The till button
 * shows it with role 0 and the back-office button with role 1, and the norms button opens a modal
 * info popup.
 */
package com.telvozo.controllers;

import com.telvozo.components.base.AppLoaderBuilder;
import com.telvozo.pos.forms.JRootApp;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;

public class RootAppController {

    private JRootApp app;
    private LoginController login;
    private Scene loginScene;

    public void init(JRootApp app) throws IOException {
        this.app = app;
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/fxml/login.fxml"));
        loginScene = JRootApp.newScene(loader);
        login = loader.getController();
        login.initComponents(app);
    }

    @FXML
    private void caisse() {
        openLogin(0);
    }

    @FXML
    private void backOffice() {
        openLogin(1);
    }

    @FXML
    private void infoNorme() throws IOException {
        new AppLoaderBuilder("/fxml/info_norme.fxml").show();
    }

    private void openLogin(int role) {
        // The panel's scene is read before the swap, so login receives the screen that was showing
        // before it.
        login.init(role, app.getFxPanel().getScene());
        app.getFxPanel().setScene(loginScene);
    }
}
