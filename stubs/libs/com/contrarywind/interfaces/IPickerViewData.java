// Stands in for Android-PickerView's IPickerViewData (com.contrarywind:wheelview), not served.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
