/*
 * Loads an FXML view into its own application-modal stage with the shared stylesheet, and tells an
 * optional listener when that stage hides. The listener receives this builder, so it can read the
 * view's controller through getController.
 */
package com.telvozo.components.base;

import com.telvozo.components.interfaces.EventHiddenModal;
import com.telvozo.components.interfaces.RootController;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class AppLoaderBuilder {

    /**
     * The Stage is created in the field initializer, and JavaFX only allows that on the FX
     * application thread, so the builder must be constructed there.
     */
    private final Stage stage = new Stage();
    private final FXMLLoader loader;
    private EventHiddenModal eventHidden;

    public AppLoaderBuilder(String fxml) throws IOException {
        loader = new FXMLLoader(getClass().getResource(fxml));
        Scene scene = new Scene(loader.load());
        scene.getStylesheets().add("/styles/styles.css");
        stage.setScene(scene);
        stage.initModality(Modality.APPLICATION_MODAL);
        // The listener field is read only when the stage hides, so setEventHidden may be called
        // after construction and destroyEvents silences later hides.
        stage.setOnHidden(e -> {
            if (eventHidden != null) {
                eventHidden.onHidden(this);
            }
        });
    }

    public void setEventHidden(EventHiddenModal eventHidden) {
        this.eventHidden = eventHidden;
    }

    /**
     * The controller must implement RootController or the cast fails; it receives the stage before
     * showing so that it can close it.
     */
    public void show() {
        ((RootController) loader.getController()).init(stage);
        stage.show();
    }

    public Object getController() {
        return loader.getController();
    }

    public void destroyEvents() {
        eventHidden = null;
    }
}
