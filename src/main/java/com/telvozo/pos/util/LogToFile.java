/*
 * Static logging helper whose logger also appends records to caisse.log in the working directory.
 */
package com.telvozo.pos.util;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogToFile {

    private static final Logger LOGGER = Logger.getLogger("caisse");

    static {
        try {
            FileHandler handler = new FileHandler("caisse.log", true);
            handler.setFormatter(new SimpleFormatter());
            LOGGER.addHandler(handler);
        } catch (IOException ex) {
            // If the file cannot be opened, the warning goes through the logger's parent handlers
            // and later records are written without the file.
            LOGGER.log(Level.WARNING, ex.getMessage(), ex);
        }
    }

    public static void log(String level, String message, Throwable thrown) {
        // The level name is upper-cased before Level.parse, so "severe" becomes SEVERE; an unknown
        // name makes parse throw IllegalArgumentException.
        LOGGER.log(Level.parse(level.toUpperCase()), message, thrown);
    }
}
