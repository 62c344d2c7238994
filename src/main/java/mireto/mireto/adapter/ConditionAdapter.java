package mireto.mireto.adapter;

import android.content.Context;

import java.util.List;

/**
 * One list of the course filter menus (subjects, conditions, order): a SortAdapter that starts with no
 * row checked. The list may be refilled by its owner, then setCheck redraws it.
 */
public class ConditionAdapter extends SortAdapter {

    public ConditionAdapter(Context context, List<String> list) {
        super(context, list);
        setCheck(-1);
    }
}
