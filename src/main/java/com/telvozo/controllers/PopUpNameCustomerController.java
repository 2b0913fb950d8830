/*
 * Customer-name popup controller: it keeps the stage from whichever init ran and exposes a
 * two-element result, the name text followed by a confirmed flag.
 */
package com.telvozo.controllers;

import com.telvozo.components.interfaces.RootController;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class PopUpNameCustomerController implements RootController {

    @FXML
    TextField name;
    private Stage stage;
    /**
     * Stays {"", false} when the popup is cancelled or closed, so readers check index 1 before
     * using the name.
     */
    private Object[] result = {"", false};

    @Override
    public void init(Stage mStage) {
        stage = mStage;
    }

    @Override
    public void init(Stage mStage, Object object) {
        stage = mStage;
    }

    @Override
    public void init(Stage mStage, Object... objects) {
        stage = mStage;
    }

    @FXML
    private void valider() {
        result = new Object[] {name.getText(), true};
        // Closing hides the stage, which fires AppLoaderBuilder's hidden listener; the result is
        // already set by then.
        stage.close();
    }

    @FXML
    private void annuler() {
        stage.close();
    }

    public Object[] getResult() {
        return result;
    }
}
