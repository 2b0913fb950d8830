/*
 * Controllers opened by AppLoaderBuilder implement this to receive their stage; show() uses the
 * one-argument form.
 */
package com.telvozo.components.interfaces;

import javafx.stage.Stage;

public interface RootController {

    void init(Stage stage);

    void init(Stage stage, Object object);

    void init(Stage stage, Object... objects);
}
