/*
 * Backs a ListView of membership types. Each row is inflated from item_associator and shows a
 * title and a price string. The mode given at construction stays fixed for the adapter's life:
 * with 0, every row also shows the same memberShowInfo text, and with any other value the info
 * view is hidden. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package mireto.mireto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mireto.mireto.R;
import mireto.mireto.entity.MyAssociatorEntity;

/**
 * 会员类型列表：显示名称和价格。mode 0 为已开通的会员，另显示会员信息；mode 1 为未开通的。
 */
public class AssociatorAdapter extends BaseAdapter {
    private Context context;
    private List<MyAssociatorEntity.EntityBean.MemberTypeBean> list;
    /**
     * Display mode, fixed at construction. Only 0 shows the info line; every other value hides it.
     */
    private int mode;
    /**
     * One shared text put on every row when mode is 0; it does not vary by item.
     */
    private String memberShowInfo;

    public AssociatorAdapter(Context context, List<MyAssociatorEntity.EntityBean.MemberTypeBean> list,
                             int mode, String memberShowInfo) {
        this.context = context;
        this.list = list;
        this.mode = mode;
        this.memberShowInfo = memberShowInfo;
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
        ViewHolder holder;
        // A new row is inflated and its three text views are looked up once. A recycled
        // convertView reuses the holder stored in its tag, so findViewById runs only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_associator, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_associator_name);
            holder.tvPrice = convertView.findViewById(R.id.tv_associator_price);
            holder.tvInfo = convertView.findViewById(R.id.tv_associator_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAssociatorEntity.EntityBean.MemberTypeBean bean = list.get(position);
        holder.tvName.setText(bean.getTitle());
        // The price is the raw string from the bean, with no currency sign or formatting added.
        holder.tvPrice.setText(bean.getPrice());
        // 已开通的会员才显示会员信息
        if (mode == 0) {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText(memberShowInfo);
        } else {
            holder.tvInfo.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvInfo;
    }
}
