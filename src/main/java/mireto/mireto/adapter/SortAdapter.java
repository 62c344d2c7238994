/*
 * Backs a ListView of plain strings for a drop-down menu. Each row inflates item_sort, whose root
 * is used directly as a TextView. One row index is held as checked: getView colours that row
 * color_53 and every other row color_66. setCheck stores a new index and redraws the list. The
 * index starts at 0, so the first row shows as checked until changed, and -1 or any index outside
 * the list leaves no row checked.
 */
package mireto.mireto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mireto.mireto.R;

/**
 * Lists the sort/subject strings of a drop-down menu; the checked row is shown in the accent colour.
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    //选中的行, -1 = 没有
    private int checkItemPosition = 0;

    public SortAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes any int with no range check; an index past the end simply matches no row.
     */
    public void setCheck(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sort, null);
        }
        TextView textView = (TextView) convertView;
        textView.setText(list.get(position));
        // Both colours are set on every call, because a recycled view may still carry the other
        // one.
        textView.setTextColor(ContextCompat.getColor(context,
                position == checkItemPosition ? R.color.color_53 : R.color.color_66));
        return convertView;
    }
}
