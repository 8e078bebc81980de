/*
 * Maps SysGiftData objects to the SYS_GIFT_DATA table, storing label as text, show as a NOT NULL
 * integer and the item_list List as text produced by an ItemListConverter. bindValues converts the
 * list on the way in and readEntity converts the stored string back, so the converter alone
 * defines the stored form of item_list. A null label or list is stored as NULL and read back as
 * null without calling the converter. No key column exists, so the key type is Void.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.data.converter.ItemListConverter;
import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.SysGiftData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysGiftDataDao extends AbstractDao<SysGiftData, Void> {

    public static final String TABLENAME = "SYS_GIFT_DATA";

    /**
     * One converter per DAO instance, shared by both bindValues forms and both readEntity forms.
     */
    public final ItemListConverter converter = new ItemListConverter();

    /**
     * Properties of entity SysGiftData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Label = new Property(0, String.class, "label", false, "LABEL");
        public final static Property Show = new Property(1, int.class, "show", false, "SHOW");
        /**
         * Declared as String.class because the column holds the converted text, not the List
         * itself.
         */
        public final static Property Item_list = new Property(2, String.class, "item_list", false, "ITEM_LIST");

    }


    public SysGiftDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_GIFT_DATA\" (" + //
                "\"LABEL\" TEXT," + // 0: label
                "\"SHOW\" INTEGER NOT NULL ," + // 1: show
                "\"ITEM_LIST\" TEXT);"); // 2: item_list
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_GIFT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysGiftData entity) {
        // Clearing makes a skipped label or list bind store NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }
        stmt.bindLong(2, entity.getShow());

        // The converter is called only for a non-null list, so it never receives null on this
        // path.
        List<SysGiftData.ItemListBean> item_list = entity.getItem_list();
        if (item_list != null) {
            stmt.bindString(3, converter.convertToDatabaseValue(item_list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysGiftData entity) {
        stmt.clearBindings();

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }
        stmt.bindLong(2, entity.getShow());

        List<SysGiftData.ItemListBean> item_list = entity.getItem_list();
        if (item_list != null) {
            stmt.bindString(3, converter.convertToDatabaseValue(item_list));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SysGiftData readEntity(Cursor cursor, int offset) {
        // isNull also guards the converter: a NULL ITEM_LIST yields a null list without calling
        // convertToEntityProperty.
        SysGiftData entity = new SysGiftData(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),   //label
                cursor.getInt(offset + 1),  //show
                cursor.isNull(offset + 2) ? null : converter.convertToEntityProperty(cursor.getString(offset + 2))   //item_list
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysGiftData entity, int offset) {
        // Same column offsets as the constructor form: label at offset, show at offset plus 1,
        // item_list at offset plus 2.
        entity.setLabel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShow(cursor.getInt(offset + 1));
        entity.setItem_list(cursor.isNull(offset + 2) ? null : converter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public final Void updateKeyAfterInsert(SysGiftData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SysGiftData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysGiftData entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
