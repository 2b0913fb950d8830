package com.telvozo.controllers;

import javafx.scene.control.Button;

class ButtonResetRunnable implements Runnable {
    final Button button;

    final String title;

    final Controller controller;

    ButtonResetRunnable(Controller controller, Button button, String s) {
        this.controller = controller;
        this.button = button;
        this.title = s;
    }

    public void run() {
        System.out.println("________________" + button.getText());
        button.setGraphic(null);
        button.setText(title);
        button.setDisable(false);
    }
}
