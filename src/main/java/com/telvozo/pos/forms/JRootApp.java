/*
 * Main Swing window that hosts the JavaFX UI in a JFXPanel and owns the DataLogicItems shared by
 * the controllers. The constructor queues loading of the home FXML on the FX thread, and
 * controllers switch screens by setting scenes on the panel from getFxPanel. openAppView only
 * prepares the cashier scene in currentScene, which callers then set on the panel.
 */
package com.telvozo.pos.forms;

import com.telvozo.controllers.Controller;
import com.telvozo.controllers.RootAppController;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.LogToFile;

import fr.protactile.procaisse.dao.entities.CaisseInfo;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;

import javax.swing.JFrame;

public class JRootApp extends JFrame {

    /**
     * Creating the JFXPanel starts the JavaFX runtime, which the Platform.runLater call in the
     * constructor depends on.
     */
    private final JFXPanel fxPanel = new JFXPanel();
    /**
     * Built during field initialization, so the database connection opens before any FX work is
     * queued.
     */
    private final DataLogicItems m_dlItems = new DataLogicItems();
    private Scene currentScene;

    public JRootApp() throws SQLException {
        super("Caisse");
        setSize(AppVarUtils.getScreenDimension());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        add(fxPanel);
        // FXML loading and scene creation run on the FX thread; a load failure is only logged and
        // leaves the panel without a scene.
        Platform.runLater(() -> {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/fxml/root_app.fxml"));
                fxPanel.setScene(newScene(loader));
                ((RootAppController) loader.getController()).init(this);
            } catch (IOException ex) {
                LogToFile.log("severe", ex.getMessage(), ex);
            }
        });
    }

    /**
     * Used by every screen, so all of them get the same stylesheet.
     */
    public static Scene newScene(FXMLLoader loader) throws IOException {
        Scene scene = new Scene(loader.load());
        scene.getStylesheets().add("/styles/styles.css");
        return scene;
    }

    public AppUser login(String code, boolean fingerPrint) throws SQLException {
        return m_dlItems.findUser(code, fingerPrint);
    }

    public CaisseInfo getCaisse() throws SQLException {
        return m_dlItems.getCaisse();
    }

    public DataLogicItems getM_dlItems() {
        return m_dlItems;
    }

    public void openAppView(AppUser user, int role, boolean reload) throws IOException {
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/fxml/caisse.fxml"));
        currentScene = newScene(loader);
        ((Controller) loader.getController()).init(this);
    }

    public JFXPanel getFxPanel() {
        return fxPanel;
    }

    public Scene getCurrentScene() {
        return currentScene;
    }

    public static void main(String[] args) throws Exception {
        // Settings are read from the working directory and must be loaded before the frame and its
        // data layer are built.
        AppLocal.load(new File("caisse.properties"));
        new JRootApp().setVisible(true);
    }
}
