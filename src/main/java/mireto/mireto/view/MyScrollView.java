/*
 * Plain ScrollView subclass with no added behaviour, keeping only the constructor used when
 * inflating from XML.
 */
package mireto.mireto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 会员页外层的 ScrollView。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
