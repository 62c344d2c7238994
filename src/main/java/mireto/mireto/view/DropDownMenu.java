/*
 * Builds a vertical bar of equal-width tab titles above a frame that holds the page content, with
 * a dimmed mask and one popup per tab stacked over that content. setDropDownMenu must run before
 * any tab can be tapped, because it creates the popup layer that switchMenu and closeMenu reach
 * into. The popup layer's child order is fixed: the mask at index 0, then tab i's popup at index i
 * + 1. currentTabPosition records which popup is shown, or -1 for none. A tab tap goes through
 * switchMenu, and the mask calls closeMenu.
 */
package mireto.mireto.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mireto.mireto.R;
import mireto.mireto.utils.Utils;

/**
 * 下拉筛选菜单: a row of tab titles over a container that holds the content. A tab opens its popup
 * view over the content (on a dimmed overlay); the same tab, a tap on the overlay or closeMenu()
 * closes it.
 */
public class DropDownMenu extends LinearLayout {
    //标题行
    private LinearLayout tabMenuView;
    //内容 + 弹出层
    private FrameLayout containerView;
    //弹出层: 遮罩在下, 弹出菜单在上
    private FrameLayout popupMenuViews;
    //当前打开的标签, -1 = 关闭
    private int currentTabPosition = -1;

    /**
     * Adds three children from top to bottom: a 44dp white title row, a 1px divider and the
     * container. The container has height 0 and weight 1, so it takes whatever height remains.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(44)));
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_line));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * tabTexts and popupViews go by index: tab i opens popupViews.get(i).
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Both rows are cleared and the index is reset, so a second call replaces the old tabs and
        // the old popup layer instead of adding to them.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // The listener needs a final copy of the loop index, so each tab calls switchMenu with
            // its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The content is added first, so the popup layer added below draws over it in the
        // FrameLayout.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        View maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupMenuViews.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each popup starts hidden and is pinned to the top at its own height, so the dimmed mask
        // shows in the area below it.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //点击标签: 打开它的菜单, 再点同一个关闭
    private void switchMenu(int position) {
        // Tapping the tab that is already open closes it instead of reopening it.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // Walks every tab and shows exactly one popup. For example, position 1 of 3 tabs hides
        // children 1 and 3, shows child 2, and colours only tab 1 with color_53.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            // popup i sits after the mask (child 0)
            popupMenuViews.getChildAt(i + 1).setVisibility(i == position ? VISIBLE : GONE);
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.color_53 : R.color.color_66));
        }
        // The layer is made visible only after the single popup is chosen, and the index is stored
        // last.
        popupMenuViews.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    public void closeMenu() {
        // If nothing is open, it returns early. This makes repeated calls, and calls before any
        // menu was built, do nothing.
        if (currentTabPosition == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(
                ContextCompat.getColor(getContext(), R.color.color_66));
        // Only the open popup needs hiding here, because switchMenu already left all the others
        // GONE.
        popupMenuViews.getChildAt(currentTabPosition + 1).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        currentTabPosition = -1;
    }
}
