/*
 * Maps SysWealthLevelData objects to the SYS_WEALTH_LEVEL_DATA table: NOT NULL integer level,
 * min_value and max_value, then nullable text image and female_image. createTable and dropTable
 * build the DDL, bindValues fills slots 1 to 5 in that order, and readEntity reads cursor columns
 * offset to offset plus 4, mapping SQL NULL to null for the two strings. With no key column the
 * key type is Void, and the key methods return null or false.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.SysWealthLevelData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysWealthLevelDataDao extends AbstractDao<SysWealthLevelData, Void> {

    public static final String TABLENAME = "SYS_WEALTH_LEVEL_DATA";

    /**
     * Properties of entity SysWealthLevelData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must agree with the DDL order, with the bind slots one higher, and with
         * the readEntity offsets.
         */
        public final static Property Level = new Property(0, int.class, "level", false, "LEVEL");
        public final static Property Min_value = new Property(1, int.class, "min_value", false, "MIN_VALUE");
        public final static Property Max_value = new Property(2, int.class, "max_value", false, "MAX_VALUE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Female_image = new Property(4, String.class, "female_image", false, "FEMALE_IMAGE");

    }


    public SysWealthLevelDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so a second call on an existing
        // table is a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_WEALTH_LEVEL_DATA\" (" + //
                "\"LEVEL\" INTEGER NOT NULL ," + // 0: level
                "\"MIN_VALUE\" INTEGER NOT NULL ," + // 1: min_value
                "\"MAX_VALUE\" INTEGER NOT NULL ," + // 2: max_value
                "\"IMAGE\" TEXT," + // 3: image
                "\"FEMALE_IMAGE\" TEXT);"); // 4: female_image
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_WEALTH_LEVEL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysWealthLevelData entity) {
        // Earlier bindings are cleared first, so when image or female_image is null and skipped,
        // its slot stores NULL.
        stmt.clearBindings();

        // Integers always bind; a level of 3 with bounds 100 and 200 fills slots 1, 2 and 3 with
        // 3, 100 and 200.
        stmt.bindLong(1, entity.getLevel());
        stmt.bindLong(2, entity.getMin_value());
        stmt.bindLong(3, entity.getMax_value());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String female_image = entity.getFemale_image();
        if (female_image != null) {
            stmt.bindString(5, female_image);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysWealthLevelData entity) {
        // Same slots as the SQLiteStatement form; keep the two in step.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getLevel());
        stmt.bindLong(2, entity.getMin_value());
        stmt.bindLong(3, entity.getMax_value());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String female_image = entity.getFemale_image();
        if (female_image != null) {
            stmt.bindString(5, female_image);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SysWealthLevelData readEntity(Cursor cursor, int offset) {
        // Strings are read only after an isNull check, so a stored NULL gives a null field.
        SysWealthLevelData entity = new SysWealthLevelData(
                cursor.getInt(offset + 0),  //level
                cursor.getInt(offset + 1),  //min_value
                cursor.getInt(offset + 2),  //max_value
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),   //image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)   //female_image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysWealthLevelData entity, int offset) {
        // Refreshes an existing entity from the same offsets; with offset 2, female_image comes
        // from column 6.
        entity.setLevel(cursor.getInt(offset + 0));
        entity.setMin_value(cursor.getInt(offset + 1));
        entity.setMax_value(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFemale_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public final Void updateKeyAfterInsert(SysWealthLevelData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SysWealthLevelData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysWealthLevelData entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
