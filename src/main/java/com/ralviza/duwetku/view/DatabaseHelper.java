package com.ralviza.duwetku.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralviza.duwetku.entity.Currency;

import java.sql.SQLException;

/**
 * ORMLite open helper of the currency database "matauang.db", which is copied from the app's
 * assets on first start.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<Currency, Integer> currencyDao;

    public DatabaseHelper(Context context) {
        // This is version 1, and onUpgrade does nothing, so raising the version changes no schema.
        super(context, "matauang.db", null, 1);
    }

    /**
     * A database that is not there yet gets an empty currency table, so the splash screen counts
     * 0 currencies and copies the bundled database.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // An existing table is kept. A failure is only logged, and the helper carries on
            // without the table.
            TableUtils.createTableIfNotExists(connectionSource, Currency.class);
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Currency, Integer> getCurrencyDao() throws SQLException {
        // The Dao is created on the first call and reused afterwards.
        if (currencyDao == null) {
            currencyDao = DaoManager.createDao(connectionSource, Currency.class);
        }
        return currencyDao;
    }
}
