// Stand-in for the Android-PickerView wheel library (com.contrarywind), which no registry serves.
// A wheel picker handed on to android.widget.NumberPicker: the adapter's items (String.valueOf)
// are its displayed values, the current item is its value, setCyclic is its wrap setting, and a
// value the user picks (NumberPicker's value-change listener) calls onItemSelected(index).
// setAdapter keeps the current item (cut back to the new last item); setCurrentItem does not call
// the listener. An empty adapter shows one blank row and getCurrentItem() is 0.
// Not rebuilt: the library's own drawing (the divider type is ignored, NumberPicker draws its own
// dividers), text sizes/colours, labels and 3D look.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {

    public enum DividerType {
        WRAP
    }

    private boolean cyclic = true;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        // 先去掉旧的显示值, 再改范围, 免得旧数组比新范围短
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setDividerType(DividerType dividerType) {
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }
}
