/*
 * Maps SysPrivateGiftCnt objects to the two-column SYS_PRIVATE_GIFT_CNT table, a NOT NULL integer
 * CNT and a nullable TEXT column. bindValues writes Cnt to slot 1 and Text to slot 2 when present,
 * and readEntity reads cursor columns offset and offset plus 1. No key column exists, so the key
 * type is Void and the key methods return null or false.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysPrivateGiftCntDao extends AbstractDao<SysPrivateGiftCnt, Void> {

    public static final String TABLENAME = "SYS_PRIVATE_GIFT_CNT";

    /**
     * Properties of entity SysPrivateGiftCnt.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Property names are capitalised, Cnt and Text, while the columns are CNT and TEXT;
         * ordinals 0 and 1 set the column order.
         */
        public final static Property Cnt = new Property(0, int.class, "Cnt", false, "CNT");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");

    }


    public SysPrivateGiftCntDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT serves as a column name here; it is double-quoted like every identifier in this
        // DDL.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_PRIVATE_GIFT_CNT\" (" + //
                "\"CNT\" INTEGER NOT NULL ," + // 0: Cnt
                "\"TEXT\" TEXT);"); // 1: Text
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_PRIVATE_GIFT_CNT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysPrivateGiftCnt entity) {
        // Clearing ensures a null text, which skips its bind, is stored as NULL and not as the
        // previous entity's string.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCnt());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysPrivateGiftCnt entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCnt());

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SysPrivateGiftCnt readEntity(Cursor cursor, int offset) {
        // With offset 3, cnt comes from column 3 and text from column 4; a NULL text gives a null
        // field.
        SysPrivateGiftCnt entity = new SysPrivateGiftCnt(
                cursor.getInt(offset + 0),  //cnt
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)   //text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysPrivateGiftCnt entity, int offset) {
        // Overwrites both fields of an existing entity using the same offsets as the constructor
        // form.
        entity.setCnt(cursor.getInt(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final Void updateKeyAfterInsert(SysPrivateGiftCnt entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SysPrivateGiftCnt entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysPrivateGiftCnt entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
