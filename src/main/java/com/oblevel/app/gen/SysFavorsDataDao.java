/*
 * Maps SysFavorsData objects to the SYS_FAVORS_DATA table of ten columns: three NOT NULL integers,
 * six nullable text columns, and a trailing NOT NULL integer show. createTable and dropTable build
 * the DDL; bindValues writes the fields to slots 1 to 10, and the readEntity forms read cursor
 * columns offset to offset plus 9. Property ordinal, DDL column, bind slot minus one and cursor
 * offset all index the same column, so the four must stay in step when a column is added or moved.
 * No key column exists, so the key type is Void.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.SysFavorsData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysFavorsDataDao extends AbstractDao<SysFavorsData, Void> {

    public static final String TABLENAME = "SYS_FAVORS_DATA";

    /**
     * Properties of entity SysFavorsData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Here max_value comes before min_value, at ordinal 1 against 2.
         */
        public final static Property Level = new Property(0, int.class, "level", false, "LEVEL");
        public final static Property Max_value = new Property(1, int.class, "max_value", false, "MAX_VALUE");
        public final static Property Min_value = new Property(2, int.class, "min_value", false, "MIN_VALUE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Title_image = new Property(4, String.class, "title_image", false, "TITLE_IMAGE");
        public final static Property Back_image = new Property(5, String.class, "back_image", false, "BACK_IMAGE");
        public final static Property Content_image = new Property(6, String.class, "content_image", false, "CONTENT_IMAGE");
        public final static Property Content1 = new Property(7, String.class, "content1", false, "CONTENT1");
        public final static Property Content2 = new Property(8, String.class, "content2", false, "CONTENT2");
        public final static Property Show = new Property(9, int.class, "show", false, "SHOW");

    }


    public SysFavorsDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MAX_VALUE is column 1 and MIN_VALUE column 2; swapping them here without the binds and
        // reads would put each value in the other's column.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_FAVORS_DATA\" (" + //
                "\"LEVEL\" INTEGER NOT NULL ," + // 0: level
                "\"MAX_VALUE\" INTEGER NOT NULL ," + // 1: max_value
                "\"MIN_VALUE\" INTEGER NOT NULL ," + // 2: min_value
                "\"IMAGE\" TEXT," + // 3: image
                "\"TITLE_IMAGE\" TEXT," + // 4: title_image
                "\"BACK_IMAGE\" TEXT," + // 5: back_image
                "\"CONTENT_IMAGE\" TEXT," + // 6: content_image
                "\"CONTENT1\" TEXT," + // 7: content1
                "\"CONTENT2\" TEXT," + // 8: content2
                "\"SHOW\" INTEGER NOT NULL );"); // 9: show
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_FAVORS_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysFavorsData entity) {
        // Clearing is needed because any of the six text fields may be null and skip its bind,
        // leaving that slot to store NULL.
        stmt.clearBindings();

        // Slot 2 gets max_value and slot 3 gets min_value, in the same order as the DDL.
        stmt.bindLong(1, entity.getLevel());
        stmt.bindLong(2, entity.getMax_value());
        stmt.bindLong(3, entity.getMin_value());

        // Each nullable string is bound only when present; a null leaves its slot unbound, which
        // stores NULL.
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String title_image = entity.getTitle_image();
        if (title_image != null) {
            stmt.bindString(5, title_image);
        }

        String back_image = entity.getBack_image();
        if (back_image != null) {
            stmt.bindString(6, back_image);
        }

        String content_image = entity.getContent_image();
        if (content_image != null) {
            stmt.bindString(7, content_image);
        }

        // Worked case: content1 has ordinal 7, so it binds to slot 8 and is read back from offset
        // plus 7.
        String content1 = entity.getContent1();
        if (content1 != null) {
            stmt.bindString(8, content1);
        }

        String content2 = entity.getContent2();
        if (content2 != null) {
            stmt.bindString(9, content2);
        }
        // show follows the text columns and is always bound, so slot 10 is never left NULL for
        // this NOT NULL column.
        stmt.bindLong(10, entity.getShow());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysFavorsData entity) {
        // Same slot layout as the SQLiteStatement form; the two must change together.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getLevel());
        stmt.bindLong(2, entity.getMax_value());
        stmt.bindLong(3, entity.getMin_value());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String title_image = entity.getTitle_image();
        if (title_image != null) {
            stmt.bindString(5, title_image);
        }

        String back_image = entity.getBack_image();
        if (back_image != null) {
            stmt.bindString(6, back_image);
        }

        String content_image = entity.getContent_image();
        if (content_image != null) {
            stmt.bindString(7, content_image);
        }

        String content1 = entity.getContent1();
        if (content1 != null) {
            stmt.bindString(8, content1);
        }

        String content2 = entity.getContent2();
        if (content2 != null) {
            stmt.bindString(9, content2);
        }
        stmt.bindLong(10, entity.getShow());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SysFavorsData readEntity(Cursor cursor, int offset) {
        // Integer columns are read directly; each text column is checked with isNull first so NULL
        // becomes a null field.
        SysFavorsData entity = new SysFavorsData(
                cursor.getInt(offset + 0),  //level
                cursor.getInt(offset + 1),  //max_value
                cursor.getInt(offset + 2),  //min_value
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),   //image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),   //title_image
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),   //back_image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),   //content_image
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),   //content1
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),   //content2
                cursor.getInt(offset + 9)   //show
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysFavorsData entity, int offset) {
        // Refreshes an existing entity with the same ten offsets, so with offset 0 show comes from
        // column 9.
        entity.setLevel(cursor.getInt(offset + 0));
        entity.setMax_value(cursor.getInt(offset + 1));
        entity.setMin_value(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBack_image(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent_image(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShow(cursor.getInt(offset + 9));
    }

    @Override
    public final Void updateKeyAfterInsert(SysFavorsData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SysFavorsData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysFavorsData entity) {
        // Always false, since no entity has a key field.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }


}
