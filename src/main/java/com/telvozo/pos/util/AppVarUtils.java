/*
 * Screen-size lookup and a six-digit code derived from the current date.
 */
package com.telvozo.pos.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.time.LocalDate;

public class AppVarUtils {

    public static Dimension getScreenDimension() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static String generatorDailyCode() {
        LocalDate today = LocalDate.now();
        // Packs the date as one yyyyMMdd number, year*10000 + month*100 + day.
        long day = today.getYear() * 10000L + today.getMonthValue() * 100 + today.getDayOfMonth();
        // The product is cut to its last six digits and zero-padded, so a remainder of 4321 yields
        // "004321".
        return String.format("%06d", day * 7919 % 1000000);
    }
}
