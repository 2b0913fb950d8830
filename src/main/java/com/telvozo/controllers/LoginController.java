/*
 * Drives the login screen. initComponents wires the images, chooses between the numeric keypad and
 * a fingerprint/key text field, and fills the licence info; init then resets the entry for a given
 * role and return scene. Keypad digits build a hidden password shown as asterisks. Enter in the
 * fingerprint field, or the login button, calls loginUser, which resolves an AppUser via JRootApp
 * and then opens the app, shows the closed-register screen or warns that the period is closed.
 * initComponents must run before init, which relies on finger_print and app.
 */
package com.telvozo.controllers;

import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppUser;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.LogToFile;
import com.telvozo.service.BackupService;

import fr.protactile.procaisse.dao.entities.CaisseInfo;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.stage.DirectoryChooser;

import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FXML Controller class
 *
 */
public class LoginController {

    private static Log logger = LogFactory.getFactory().getInstance(LoginController.class);
    private JRootApp app;
    @FXML
    private Label labelPassword;
    @FXML Button btn_back;
    @FXML Button btn_finger;
    @FXML TextField text_finger_print;
    @FXML ImageView logo_norme;
    @FXML Label licence;
    @FXML Label version_app;
    @FXML Label num_support;
    @FXML GridPane pane_fingerprint;
    @FXML GridPane ClavierPanel;
    @FXML Label CodeLoginLabel;
    @FXML GridPane keyborad_pane ;
    @FXML GridPane pane_norme;
    @FXML Label bottom_label;
    @FXML FlowPane top_login;
    /**
     * Digits typed so far, kept in step with labelPassword, which shows one asterisk per digit.
     */
    private String password = "";
    /**
     * Role the screen was opened for; role 1 bypasses the register-open check and enables the
     * backup reminder.
     */
    private int role;
    private Scene scene;
    private boolean finger_print;
    /**
     * Code of the maintenance user; typing it directly never logs in, and it is reached only
     * through the daily code.
     */
    private final String DEFUALT_PASSWORD_USER_MAINTAIN = "123666";
    private final String URI_FXML_ERROR_CAISSE = "/fxml/error_caisse.fxml";
    private final String MSG_ERROR_PASSWORD = "Mot de passe incorrect, veuillez réessayer !";
    
    public void initComponents(JRootApp app) {
    	try {
            
        this.app = app;
        
        Image image = new Image(getClass().getResourceAsStream("/com/telvozo/images/go_back_xhdpi.png"));
		btn_back.setGraphic(new ImageView(image));
			
        Image imageFinger = new Image(getClass().getResourceAsStream("/com/telvozo/images/finger_printer-login.png"));
        ImageView iconFinger = new ImageView(imageFinger);
        iconFinger.setFitWidth(50);
        iconFinger.setFitHeight(50);
        iconFinger.setSmooth(true);
        iconFinger.setPreserveRatio(true);
        btn_finger.setGraphic(iconFinger);
        
        // Key or integrated Dallas reading switches to the text field; otherwise the keypad labels
        // are moved into ClavierPanel in rows 0 to 2.
        finger_print = AppLocal.CLE_DALLAS || AppLocal.DALLAS_INTEGRATED;
        if( !finger_print ) {
        	/* add userLogin & password to clavier Panel */
        	ClavierPanel.getChildren().clear();
        	ClavierPanel.add(CodeLoginLabel, 0 , 0);
        	ClavierPanel.add(labelPassword, 0 , 1);
        	ClavierPanel.add(keyborad_pane, 0 , 2);
        }else {
        	clickTextFinger();
        }
        if( text_finger_print != null ) {
        	text_finger_print.getProperties().put("vkType", 4);
        	// Enter submits the field content as a fingerprint login.
        	text_finger_print.setOnKeyReleased(new EventHandler<KeyEvent>() {

    			@Override
    			public void handle(KeyEvent event) {
    				if(event.getCode() == KeyCode.ENTER){
    					loginUser(true);
    	            }
    				
    			}
    		});
        }
        
        addInfoNorme();
        
    	}catch(URISyntaxException ex) {
    		LogToFile.log("severe", ex.getMessage(), ex);
    	}
    }

    public void init(int role, Scene scene) {
        this.role = role;
        this.scene = scene;
        // Clears both the masked label and the password so a previous entry never carries over.
        labelPassword.setText("");
        password = "";
        if( finger_print ) {
        	clickTextFinger();
        }
    }

    @FXML
    private void writeNumber(ActionEvent actionEvent) {
        // Caps entry at 7 digits; further presses are ignored.
        if (password.length() < 7) {
            labelPassword.setText(labelPassword.getText() + "*");
            password += ((Button) actionEvent.getSource()).getText();
        }
    }

    @FXML
    private void deleteNumber(ActionEvent actionEvent) {

        // Removes the last asterisk and the last digit together; does nothing when empty.
        if (labelPassword.getText().length() > 0) {
            labelPassword.setText(labelPassword.getText().substring(0,
                    labelPassword.getText().length() - 1));
            password = password.substring(0, password.length() - 1);
        }
    }

    @FXML
    private void login(ActionEvent actionEvent) {
    	loginUser(false);
    }

    private void loginUser(boolean fingerPrint) {
    	
        // For fingerprint login the text field must be non-empty.
        if (  ( fingerPrint == false && labelPassword.getText().length() >= 0 ) || ( fingerPrint == true && !text_finger_print.getText().isEmpty()) ) {
		    try {
		        AppUser user= null;
		        if (fingerPrint == true) {
		            user = app.login(text_finger_print.getText() , true );
		        } else {
		            // Keypad path: a password equal to today's generated code logs in as the
		            // maintenance user; any other password except the maintenance code is tried as
		            // typed, unless the mode is "Borne", where user stays null and the error
		            // notice is shown.
		            if( password.equals(DEFUALT_PASSWORD_USER_MAINTAIN) == false &&
		                AppVarUtils.generatorDailyCode().equals(password)) {
		                user = app.login(DEFUALT_PASSWORD_USER_MAINTAIN , false );
		            }else if(!password.equals(DEFUALT_PASSWORD_USER_MAINTAIN)) {
		                if(AppLocal.modeCaisse == null || !AppLocal.modeCaisse.equals("Borne")){
		                    user = app.login(password, false);
		                }
		            }
		        }
		        if (user != null) {
		        	// Publishes the user globally and flags permissions for reload before any view
		        	// opens.
		        	AppLocal.reload_permission = true;
		            AppLocal.user = user;
		            CaisseInfo caisse = app.getCaisse();
		            Date today = new Date();
		            // The backup prompt is offered only to users with role "1".
		            rappelBackupUSB(user.getRole().equals("1"));
		            // Opens the main view when the day is not closed and the register is open, or
		            // whenever the screen role is 1; a role "2" user under role 1 gets no view and
		            // stays here.
		            if((app.getM_dlItems().isClotured("j", today) == false &&
		                    caisse.isOuverte() == true) || role == 1) {
		                if( role == 1 && user.getRole().equals("2")){
		                    // if user login with type stock (role = 2 ) , donot allow to open it
		                }else{
		                    app.openAppView(user , role , true);
		                    AppLocal.changeUser = true;
		                    app.getFxPanel().setScene(app.getCurrentScene());
		                }
		            }else if(app.getM_dlItems().isClotured("j", today) == false &&
		            		app.getM_dlItems().isClotured("m", today) == false &&
		            		app.getM_dlItems().isClotured("a", today) == false  ) {
		            	/** caisse firme */
		            	FXMLLoader loaderLogin = new FXMLLoader(getClass().getResource(URI_FXML_ERROR_CAISSE));
			        	// With no day, month or year closure but the register not open, the
			        	// closed-register screen is loaded at full screen size and handed the
			        	// role, app and user.
			        	Parent rootNodeLogin = loaderLogin.load();
			        	Scene sceneCaisse = new Scene(rootNodeLogin , AppVarUtils.getScreenDimension().getWidth(),
			        									AppVarUtils.getScreenDimension().getHeight());
		    			sceneCaisse.getStylesheets().add("/styles/styles.css");
			        	CaisseFermeController controller = loaderLogin.getController();
			        	controller.init(role , app , user , sceneCaisse);
		            	app.getFxPanel().setScene(sceneCaisse);
		            }else {
		            	// Reached when the day, month or year is closed: shows a 4-second warning
		            	// and returns to the previous scene.
		            	new NotifyWindow(new JFrame(), NotifyType.WARNING_NOTIFICATION, "La période actuelle est clôturé, vous ne pouvez plus passer des commandes !", 4000, NPosition.CENTER);
		            	back();
		            }
		            
		        } else {
		            // No user resolved, from a wrong code, the maintenance code typed directly or
		            // "Borne" mode: shows a 1.5-second warning and keeps the entry.
		            new NotifyWindow(new JFrame(), NotifyType.WARNING_NOTIFICATION, MSG_ERROR_PASSWORD, 1500, NPosition.CENTER);
		        }
			} catch (Exception ex) {
				// Any failure, including an FXML load error, is logged and the screen stays as it
				// is.
				LogToFile.log("severe", ex.getMessage(), ex);
			}
		}
    }
    
    public void back() {
    	// Returns to the scene passed to init.
    	app.getFxPanel().setScene(scene);
    }
    
    public void clickTextFinger() {
    	text_finger_print.setText("");
    	text_finger_print.requestFocus();
    }

    private void rappelBackupUSB(boolean b) {
        // Runs only when a backup is recommended, the screen role is 1 and the user has role "1";
        // the chooser is deferred with runLater after the confirmation closes.
        if (AppLocal.isBackupRecomended && role==1 && b) {
            if (doesWantBackup()) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        DirectoryChooser chooser = new DirectoryChooser();
                        chooser.setInitialDirectory(new File("."));

                        chooser.setTitle("Disque externe des backups");
                        File selectedFile = chooser.showDialog(scene.getWindow());
                        if (selectedFile != null) {
                            try {
                                new BackupService().doBackup(selectedFile);
                                // The recommendation flag is cleared only after a successful
                                // backup, so a cancelled chooser or an IOException leaves the
                                // reminder for the next login.
                                AppLocal.isBackupRecomended = false;
                            } catch (IOException ex) {
                                Logger.getLogger(RootAppController.class.getName()).log(Level.SEVERE, null, ex);
                            }  
                        }
                    }
                    
                });
            } else {
                logger.info("No Selection ");
            }
        } 
    }
    
    
    private boolean doesWantBackup() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Sauvegarde externe");
        alert.setHeaderText(null);
        alert.setContentText("Voulez vous faire une sauvegarde externe ? \nSélectionner votre choix.");

        ButtonType buttonTypeOne = new ButtonType("Oui, Sauvegarder");
        ButtonType buttonTypeCancel = new ButtonType("Non, Plus Tard", ButtonBar.ButtonData.CANCEL_CLOSE);

        alert.getButtonTypes().setAll(buttonTypeOne, buttonTypeCancel);
        Optional<ButtonType> result = alert.showAndWait();
        // True only when the save button was chosen; any other choice returns false.
        return result.get() == buttonTypeOne;
    }
    
	private void addInfoNorme() throws URISyntaxException {
		/* height image norme */
   		 double heightImageNorme = AppVarUtils.getScreenDimension().getHeight()*0.25;
   		// The licence label is left untouched when no licence is loaded.
   		if(AppLocal.licenseText != null) {
   			licence.setText("N° Licence : " + String.valueOf(AppLocal.licenseText.getLicenseID()));
   		}
   		version_app.setText("Version : 5.0.32");
   		num_support.setText("ASSISTANCE TELEPHONIQUE : 01 00 00 00 00");
   	 	Image image_logo = new Image(this.getClass().getResource("/com/telvozo/images/logo_certificat.png").toURI().toString()); 
		logo_norme.setImage(image_logo); 
		logo_norme.setFitHeight(heightImageNorme); 
		logo_norme.setPreserveRatio(true);
		logo_norme.setSmooth(true);
		logo_norme.setCache(true);
	}
}
