/*
 * Maps MessagePriceData objects to the MESSAGE_PRICE_DATA table of three NOT NULL integer columns
 * for greenDAO's AbstractDao. The static createTable and dropTable build the DDL; bindValues
 * writes price, need_level and msgType to statement slots 1 to 3, and readEntity reads them back
 * from cursor columns offset to offset plus 2. The table declares no key column, so the key type
 * is Void and the key methods return null or false.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.MessagePriceData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessagePriceDataDao extends AbstractDao<MessagePriceData, Void> {

    public static final String TABLENAME = "MESSAGE_PRICE_DATA";

    /**
     * Properties of entity MessagePriceData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity; false marks each as not a primary key.
         */
        public final static Property Price = new Property(0, int.class, "price", false, "PRICE");
        public final static Property Need_level = new Property(1, int.class, "need_level", false, "NEED_LEVEL");
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");

    }


    public MessagePriceDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so creating over an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_PRICE_DATA\" (" + //
                "\"PRICE\" INTEGER NOT NULL ," + // 0: price
                "\"NEED_LEVEL\" INTEGER NOT NULL ," + // 1: need_level
                "\"MSG_TYPE\" INTEGER NOT NULL );"); // 2: msgType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_PRICE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessagePriceData entity) {
        // Statements are reused, so earlier bindings are cleared before new ones are set.
        stmt.clearBindings();

        // Bind slots are 1-based while property ordinals are 0-based: price, ordinal 0, goes to
        // slot 1.
        stmt.bindLong(1, entity.getPrice());
        stmt.bindLong(2, entity.getNeed_level());
        stmt.bindLong(3, entity.getMsgType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessagePriceData entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getPrice());
        stmt.bindLong(2, entity.getNeed_level());
        stmt.bindLong(3, entity.getMsgType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MessagePriceData readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row; with offset 0, price is column 0
        // and msgType is column 2.
        MessagePriceData entity = new MessagePriceData(
                cursor.getInt(offset + 0),  //price
                cursor.getInt(offset + 1),  //need_level
                cursor.getInt(offset + 2)   //msgType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessagePriceData entity, int offset) {
        entity.setPrice(cursor.getInt(offset + 0));
        entity.setNeed_level(cursor.getInt(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
    }

    @Override
    public final Void updateKeyAfterInsert(MessagePriceData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(MessagePriceData entity) {
        return null;
    }

    @Override
    public boolean hasKey(MessagePriceData entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
