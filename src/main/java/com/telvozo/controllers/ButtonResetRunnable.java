/*
 * Restores a button to its idle state when run: prints its current text, removes its graphic, puts
 * back the stored title and enables it again.
 */
package com.telvozo.controllers;

import javafx.scene.control.Button;

class ButtonResetRunnable implements Runnable {
    final Button button;

    final String title;

    final Controller controller;

    ButtonResetRunnable(Controller controller, Button button, String title) {
        this.controller = controller;
        this.button = button;
        this.title = title;
    }

    public void run() {
        System.out.println("________________" + button.getText());
        button.setGraphic(null);
        button.setText(title);
        button.setDisable(false);
    }
}
