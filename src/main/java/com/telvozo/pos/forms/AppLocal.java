/*
 * Process-wide settings and session state held in static fields. load fills the settings from a
 * properties file and keeps the license text when a configured license file validates. Other
 * classes read DB_URL, PRINTER and the flags directly, so load must run before the database is
 * opened.
 */
package com.telvozo.pos.forms;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

public class AppLocal {

    public static String DB_URL, modeCaisse, PRINTER;
    public static boolean MANDATORY_TABLE, CLE_DALLAS, DALLAS_INTEGRATED;

    public static String table;
    public static LicenseText licenseText;
    public static AppUser user;
    public static boolean reload_permission, changeUser, isBackupRecomended = true;

    public static void load(File file) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(file)) {
            settings.load(reader);
        }
        DB_URL = settings.getProperty("db.url");
        // Boolean.parseBoolean gives false for a missing key, so absent flags are off.
        MANDATORY_TABLE = Boolean.parseBoolean(settings.getProperty("mandatory.table"));
        CLE_DALLAS = Boolean.parseBoolean(settings.getProperty("cle.dallas"));
        DALLAS_INTEGRATED = Boolean.parseBoolean(settings.getProperty("dallas.integrated"));
        modeCaisse = settings.getProperty("mode.caisse");
        PRINTER = settings.getProperty("printer");
        File licenseFile = new File(settings.getProperty("license.file", ""));
        // Validation runs only when the configured path names an existing regular file; in that
        // case and on an invalid license, licenseText keeps its previous value.
        if (licenseFile.isFile()) {
            License license = LicenseValidator.validate(Files.readString(licenseFile.toPath()),
                    settings.getProperty("license.public.key"), null, null, null, null, null);
            if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
                licenseText = license.getLicenseText();
            }
        }
    }
}
