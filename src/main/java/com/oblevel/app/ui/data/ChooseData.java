/*
 * Option for a picker wheel that pairs a display label with a value and a type tag.
 */
package com.oblevel.app.ui.data;

import com.contrarywind.interfaces.IPickerViewData;

public class ChooseData implements IPickerViewData {
    public int type;
    public String desc;
    public String value;

    public ChooseData(int type, String desc, String value) {
        this.type = type;
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    /**
     * The wheel shows desc, not value, so two options may share a label yet carry different
     * values.
     */
    @Override
    public String getPickerViewText() {
        return desc;
    }
}
