// Stand-in for the Android-PickerView wheel library (com.contrarywind), which no registry serves.
// The items a WheelView shows: their count and the item at an index.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
