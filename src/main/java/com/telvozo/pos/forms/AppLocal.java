package com.telvozo.pos.forms;

import com.license4j.LicenseText;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class AppLocal {

    public static String DB_URL;
    public static boolean MANDATORY_TABLE;
    public static boolean CLE_DALLAS;
    public static boolean DALLAS_INTEGRATED;
    public static String modeCaisse;
    public static String PRINTER;

    public static String table;
    public static LicenseText licenseText;
    public static AppUser user;
    public static boolean reload_permission;
    public static boolean changeUser;
    public static boolean isBackupRecomended = true;

    public static void load(File file) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(file)) {
            settings.load(reader);
        }
        DB_URL = settings.getProperty("db.url");
        MANDATORY_TABLE = Boolean.parseBoolean(settings.getProperty("mandatory.table"));
        CLE_DALLAS = Boolean.parseBoolean(settings.getProperty("cle.dallas"));
        DALLAS_INTEGRATED = Boolean.parseBoolean(settings.getProperty("dallas.integrated"));
        modeCaisse = settings.getProperty("mode.caisse");
        PRINTER = settings.getProperty("printer");
    }
}
