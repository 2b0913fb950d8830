package com.telvozo.controllers;

import static org.junit.jupiter.api.Assertions.*;

import com.telvozo.pos.forms.*;
import com.telvozo.pos.notify.NotifyWindow;
import com.license4j.LicenseText;
import com.telvozo.pos.util.*;
import com.telvozo.service.BackupService;
import java.nio.file.*;
import java.sql.ResultSet;
import java.util.concurrent.*;
import java.util.stream.*;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.input.*;
import javafx.stage.*;
import javax.swing.JLabel;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CaisseTest {

    @TempDir
    Path dir;
    JRootApp app;

    @BeforeEach
    void start() throws Exception {
        AppLocal.DB_URL = "jdbc:h2:" + dir.resolve("caisse");
        AppLocal.CLE_DALLAS = false;
        app = new JRootApp();
    }

    static void fx(Runnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        task.get(10, TimeUnit.SECONDS);
    }

    Stream<Node> nodes(String selector) throws Exception {
        fx(() -> { });
        return Stream.concat(Stream.of(app.getFxPanel().getScene()), Window.getWindows().filtered(Stage.class::isInstance).stream().map(Window::getScene))
                .flatMap(scene -> scene.getRoot().lookupAll(selector).stream());
    }

    Stream<ButtonBase> buttons(String text) throws Exception {
        return Stream.concat(nodes(".button"), nodes(".toggle-button")).map(ButtonBase.class::cast)
                .filter(b -> b.getText().equals(text));
    }

    boolean shows(String text) throws Exception {
        return buttons(text).findAny().isPresent();
    }

    void fire(String text) throws Exception {
        fx(buttons(text).findFirst().get()::fire);
    }

    void type(String code) throws Exception {
        fire("Caisse");
        for (char c : code.toCharArray()) {
            fire(String.valueOf(c));
        }
        fire("OK");
    }

    static String notice() {
        NotifyWindow w = (NotifyWindow) Stream.of(java.awt.Window.getWindows())
                .filter(n -> n instanceof NotifyWindow && n.isVisible()).findFirst().get();
        w.dispose();
        return ((JLabel) w.getContentPane().getComponent(0)).getText();
    }

    @Test
    void vendeurOpensClosedCaisse() throws Exception {
        type("0000");
        fire("Ouvrir la caisse");
        assertTrue(shows("Enregistrer"));
        assertTrue(app.getCaisse().isOuverte());
    }

    @Test
    void wrongCodeAndBorneAreRefused() throws Exception {
        String wrong = "Mot de passe incorrect, veuillez réessayer !";
        for (String code : new String[] {"9999", "123666"}) {
            type(code);
            assertEquals(wrong, notice());
            fire("Retour");
        }
        AppLocal.modeCaisse = "Borne";
        type("0000");
        AppLocal.modeCaisse = null;
        assertEquals(wrong, notice());
        assertTrue(shows("OK"));
    }

    @Test
    void closedDayGoesHome() throws Exception {
        DataLogicItems.getConnection().createStatement().execute("INSERT INTO cloture VALUES ('j', NOW())");
        type("0000");
        assertTrue(notice().startsWith("La période actuelle est clôturé"));
        assertTrue(shows("Back office"));
    }

    @Test
    void cardAndDailyCodes() throws Exception {
        type(AppVarUtils.generatorDailyCode());
        assertEquals("Maintenance", AppLocal.user.getName());
        AppLocal.CLE_DALLAS = true;
        app = new JRootApp();
        fire("Caisse");
        TextField card = (TextField) nodes("#text_finger_print").findFirst().get();
        fx(() -> {
            card.setText("2222");
            card.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
        });
        assertEquals("Vendeur", AppLocal.user.getName());
        assertTrue(shows("Ouvrir la caisse"));
    }

    @Test
    void orderIsSavedOnlyWhenValidated() throws Exception {
        app.getM_dlItems().openCaisse();
        type("0000");
        AppLocal.PRINTER = dir.resolve("printer").toString();
        fire("A Emporter");
        fire("Enregistrer + QR");
        TextField name = (TextField) nodes(".text-field").findFirst().get();
        fx(() -> name.setText("Paul"));
        fire("Valider");
        fire("Enregistrer");
        fire("Annuler");
        ResultSet rs = DataLogicItems.getConnection().createStatement().executeQuery("SELECT * FROM orders");
        assertTrue(rs.next());
        assertEquals("Paul A Emporter", rs.getString(2) + " " + rs.getString(4));
        assertFalse(rs.next());
        assertTrue(Files.readString(dir.resolve("printer")).contains("Commande 1\n\u001d(k\u0004\u00001P01\u001d(k\u0003\u00001Q0"));
    }

    @Test
    void infoNormeShowsLicence() throws Exception {
        long generated = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        AppLocal.licenseText = new LicenseText();
        AppLocal.licenseText.setUserCompany("Resto");
        AppLocal.licenseText.setLicenseID(42);
        AppLocal.licenseText.setLicenseGenerationDateTime(generated);
        fire("Informations norme");
        assertEquals("Resto 42 " + DateUtils.formatterDAY_MONTH_YEAR_SLASHES.format(generated) + " 3 jour(s) passé(s)",
                nodes(".label").limit(4).map(l -> ((Label) l).getText()).collect(Collectors.joining(" ")));
        fire("Fermer");
        assertFalse(shows("Fermer"));
    }

    @Test
    void backupHoldsPeople() throws Exception {
        new BackupService().doBackup(dir.toFile());
        Path file = Files.list(dir).filter(p -> p.toString().endsWith(".sql")).findFirst().get();
        assertTrue(Files.readString(file).contains("'Vendeur'"));
    }
}
