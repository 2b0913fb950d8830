/*
 * Data access over one JDBC connection opened from AppLocal.DB_URL when the object is created; the
 * constructor then runs a schema script from the classpath. Every query goes through run, which
 * binds positional values and returns either the query rows or the generated keys. The public
 * methods read users, the till state, closure records and new order ids from those results.
 */
package com.telvozo.pos.forms;

import com.telvozo.pos.ticket.TicketInfo;

import fr.protactile.procaisse.dao.entities.CaisseInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataLogicItems {

    /**
     * Field initializers run before the constructor body, so the connection exists before the
     * script runs and DB_URL must already be set.
     */
    private final Connection connection = getConnection();

    public DataLogicItems() throws SQLException {
        run("RUNSCRIPT FROM 'classpath:/sql/caisse.sql'");
    }

    /**
     * Opens a new connection on every call; BackupService uses it for its own connection.
     */
    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(AppLocal.DB_URL);
    }

    private ResultSet run(String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        // execute() returns true when the statement yields rows; otherwise the generated keys are
        // returned, which is how saveOrder gets its id.
        return statement.execute() ? statement.getResultSet() : statement.getGeneratedKeys();
    }

    public AppUser findUser(String code, boolean fingerPrint) throws SQLException {
        // fingerPrint selects the card column instead of password; when no row matches, the result
        // is null.
        ResultSet rs = run("SELECT name, role FROM people WHERE " + (fingerPrint ? "card" : "password") + " = ?", code);
        return rs.next() ? new AppUser(rs.getString(1), rs.getString(2)) : null;
    }

    public CaisseInfo getCaisse() throws SQLException {
        ResultSet rs = run("SELECT ouverte FROM caisse_info");
        rs.next();
        return new CaisseInfo(rs.getBoolean(1));
    }

    public void openCaisse() throws SQLException {
        run("UPDATE caisse_info SET ouverte = TRUE");
    }

    public boolean isClotured(String type, Date date) throws SQLException {
        // "j" compares by day and "m" by month, and any other type compares by year; for example,
        // "m" matches any closure in the same year and month as date.
        String period = type.equals("j") ? "yyyy-MM-dd" : type.equals("m") ? "yyyy-MM" : "yyyy";
        return run("SELECT 1 FROM cloture WHERE type = ? AND FORMATDATETIME(date_cloture, ?) = ?",
                type, period, new SimpleDateFormat(period).format(date)).next();
    }

    public int saveOrder(TicketInfo ticket, String typeOrder) throws SQLException {
        ResultSet rs = run("INSERT INTO orders(name_customer, table_number, type_order, paid) VALUES (?, ?, ?, ?)",
                ticket.getName_customer(), ticket.getTable(), typeOrder, ticket.isPaid());
        // The first generated key column holds the new order id.
        rs.next();
        return rs.getInt(1);
    }
}
