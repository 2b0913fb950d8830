/*
 * Fills the licence and certification info popup. Each init overload records the Stage, and the
 * two overloads that take extra objects also pick up a JDialog, before initializer runs.
 * initializer writes the licence holder, licence id, generation date, days elapsed, version and
 * certificate placeholders to the labels, and sets a scaled logo. closePopUp then closes whichever
 * window it was given.
 */
package com.telvozo.controllers;

import com.telvozo.components.interfaces.RootController;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.DateUtils;
import com.telvozo.pos.util.LogToFile;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import javax.swing.JDialog;

/**
 * FXML Controller class
 *
 */
public class InfoNormeController implements RootController{
	
	/**
	 * Shared formatter from DateUtils, used to render the licence generation timestamp.
	 */
	public final SimpleDateFormat dateFormatter = 
			        DateUtils.formatterDAY_MONTH_YEAR_SLASHES;
	private Stage stage;
	private JDialog dialog;
	
	
	@FXML
	Label name;
	@FXML
	Label licence;
	@FXML
	Label date_licence;
	@FXML
	Label utilisation_licence;
	@FXML
	Label version;
	@FXML
	Label publish_date;
	@FXML
	Label logo_certificat;
	@FXML
	Label num_certificat;
	@FXML
	Label date_certificat;
    
        
	public void closePopUp() {
		// The Stage takes priority; the dialog is disposed only when no Stage was given.
		if (stage != null) {
			stage.close();
		}else if( dialog != null ) {
			dialog.dispose();
		}
	}
	
	private void initializer() {
		try {
	   		 // Logo height is 0.7 × 0.45 × 0.8 = 0.252 of the screen height, about 272 px on a
	   		 // 1080 px screen.
	   		 double heightImage = AppVarUtils.getScreenDimension().getHeight() * 0.7 * 0.45  *0.8;
	   		name.setText(AppLocal.licenseText.getUserCompany());
	   		licence.setText(String.valueOf(AppLocal.licenseText.getLicenseID()));
	   		date_licence.setText(dateFormatter.format(AppLocal.licenseText.getLicenseGenerationDateTime()));
	   		Date date_creation = new Date(AppLocal.licenseText.getLicenseGenerationDateTime());
	   		Date current_date = new Date();
	   		// Gives whole days since the licence was generated; toDays truncates, so 47 hours
	   		// counts as 1 day.
	   		long diff = current_date.getTime() - date_creation.getTime();
	   		long licence_days = TimeUnit.MILLISECONDS.toDays(diff);
	   		utilisation_licence.setText(licence_days + " jour(s) passé(s)");
	   		version.setText("5.0.32");
	   		num_certificat.setText("N° XXXXXX");
	   		date_certificat.setText("Déliveré le XX/XX/XXXX");
	   	 	Image image_logo = new Image(this.getClass().getResource("/com/telvozo/images/logo_certificat.png").toURI().toString()); 
			ImageView view_logo = new ImageView();
			view_logo.setImage(image_logo); 
		    view_logo.setFitHeight(heightImage); 
		    view_logo.setPreserveRatio(true);
		    view_logo.setSmooth(true);
		    view_logo.setCache(true);
		    logo_certificat.setGraphic(view_logo);
		}catch(URISyntaxException ex) {
			LogToFile.log("severe", ex.getMessage(), ex);
		}
         
     }
	 

	@Override
	public void init(Stage mStage) {
		stage = mStage;
		initializer();
	}

	
	@Override
	public void init(Stage mStage, Object object) {
		stage = mStage;
		// Only a JDialog argument is kept; other objects are ignored.
		if (object instanceof JDialog) {
			dialog = (JDialog)object;
			
		}
		initializer();
	}


	@Override
	public void init(Stage mStage, Object... objects) {
		stage = mStage;
		// If several JDialogs are passed, the last one wins.
		for(Object object : objects) {
			if (object instanceof JDialog) {
				dialog = (JDialog)object;
			}	
		}
		initializer();
	}
        
	
}
