/*
 * Writes a database backup as an SQL script into the given folder over its own connection, which
 * is closed afterwards.
 */
package com.telvozo.service;

import com.telvozo.pos.forms.DataLogicItems;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BackupService {

    public void doBackup(File folder) throws IOException {
        // File names carry the time only to the second, so two backups within one second target
        // the same file.
        File file = new File(folder, "caisse-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".sql");
        try (Connection connection = DataLogicItems.getConnection();
                PreparedStatement statement = connection.prepareStatement("SCRIPT TO ?")) {
            statement.setString(1, file.getPath());
            statement.execute();
        } catch (SQLException ex) {
            // SQL failures are rethrown as IOException with the original exception kept as the
            // cause.
            throw new IOException(ex);
        }
    }
}
