// Stand-in for the Android-PickerView wheel library (com.contrarywind), which no registry serves.
// Called by WheelView with the index of the item the user selected.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
