/*
 * greenDAO converter that stores a list of gift items as a single JSON text column and reads it
 * back. One Gson instance is reused in both directions.
 */
package com.app.data.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblevel.app.ui.data.SysGiftData;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a gift group's item_list as its JSON text.
 */
public class ItemListConverter implements PropertyConverter<List<SysGiftData.ItemListBean>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<SysGiftData.ItemListBean> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type, so the items come back as ItemListBean objects and
        // not as generic maps.
        return gson.fromJson(databaseValue, new TypeToken<List<SysGiftData.ItemListBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<SysGiftData.ItemListBean> entityProperty) {
        return gson.toJson(entityProperty);
    }
}
