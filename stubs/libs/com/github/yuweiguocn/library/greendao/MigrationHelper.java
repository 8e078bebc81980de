// Stands in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper), not served.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies every table aside, lets the listener drop and recreate the schema, then puts the rows
     * back into each table it recreated, keeping the columns whose names still exist.
     */
    public static void migrate(Database database, ReCreateAllTableListener listener) {
        // The library's migrate is given DAO classes and moves only their tables. This one takes
        // every table in sqlite_master except the sqlite_ internals and android_metadata. A table
        // the listener does not drop keeps its rows and is not filled again.
        Map<String, List<String>> oldColumns = new LinkedHashMap<>();
        for (String table : tableNames(database)) {
            oldColumns.put(table, columnNames(database, table));
            database.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            database.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
        }

        listener.onDropAllTables(database, true);
        List<String> untouched = tableNames(database);
        listener.onCreateAllTables(database, false);

        for (Map.Entry<String, List<String>> entry : oldColumns.entrySet()) {
            String table = entry.getKey();
            List<String> kept = columnNames(database, table);
            kept.retainAll(entry.getValue());
            if (!kept.isEmpty() && !untouched.contains(table)) {
                StringBuilder columns = new StringBuilder();
                for (String column : kept) {
                    if (columns.length() > 0) {
                        columns.append(',');
                    }
                    columns.append('"').append(column).append('"');
                }
                database.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + table + TEMP_SUFFIX + "\"");
            }
            database.execSQL("DROP TABLE \"" + table + TEMP_SUFFIX + "\"");
        }
    }

    private static List<String> tableNames(Database database) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !name.equals("android_metadata")) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return tables;
    }

    private static List<String> columnNames(Database database, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
