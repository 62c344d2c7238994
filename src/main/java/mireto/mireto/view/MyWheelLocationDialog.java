/*
 * Shows a bottom sheet with three linked wheels for province, city and area, then reports the
 * chosen names and ids to a listener. setWheelLocationData fills the province wheel and starts a
 * cascade: setListCity refills the city wheel for the selected province and calls setListArea to
 * refill the area wheel. The wheel listeners run the same cascade when the user scrolls. Every
 * lookup indexes the stored list by the wheels' current positions, so the list must be loaded
 * before scrolling or confirming. Confirm reports as many levels as the data has, and the dialog
 * then closes.
 */
package mireto.mireto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.entity.WheelLocationEntity;

public class MyWheelLocationDialog implements View.OnClickListener {
    private static final String TAG = "MyWheelDialog";
    private Context mContext;
    private Dialog dialog;
    private View mRootView;
    private TextView wheelBackTv, wheelSureTv;
    private WheelView wheelLocationProvince, wheelLocationCity, wheelLocationArea;
    private OnDialogWheelLocationListener dialogWheelLocationListener;
    /**
     * Data from the last non-empty setWheelLocationData call; index i matches item i of the
     * province wheel.
     */
    private List<WheelLocationEntity.EntityBean> list;
    /**
     * Name lists are rebuilt each time a wheel is refilled, so position i on a wheel always names
     * the bean at index i.
     */
    private List<String> listProvince, listCity, listArea;

    public MyWheelLocationDialog(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Builds the dialog once per instance. The wheels stay empty until setWheelLocationData
     * supplies data.
     */
    private void initView() {
        dialog = new Dialog(mContext, R.style.LocatonDialogStyle);
        ///获取布局View
        mRootView = dialog.getLayoutInflater().inflate(R.layout.dialog_location_wheel, null);
        wheelBackTv = mRootView.findViewById(R.id.wheel_back_tv);
        wheelSureTv = mRootView.findViewById(R.id.wheel_sure_tv);
        wheelLocationProvince = mRootView.findViewById(R.id.wheel_location_province);//省
        wheelLocationCity = mRootView.findViewById(R.id.wheel_location_city);//城市
        wheelLocationArea = mRootView.findViewById(R.id.wheel_location_Area);//地区
        //不能循环滚动
        wheelLocationProvince.setCyclic(false);
        wheelLocationCity.setCyclic(false);
        wheelLocationArea.setCyclic(false);

        wheelLocationProvince.setDividerType(WheelView.DividerType.WRAP);//分隔线显示类型
        wheelLocationCity.setDividerType(WheelView.DividerType.WRAP);
        wheelLocationArea.setDividerType(WheelView.DividerType.WRAP);
        // Both text buttons share onClick, which tells them apart by view id.
        wheelBackTv.setOnClickListener(this);
        wheelSureTv.setOnClickListener(this);
        // Listeners are attached before any data exists; they fire only on user scrolls, and by
        // then the list is set.
        setListener();
        setLayoutParams();
    }

    private void setListener() {
        wheelLocationProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Refills the city and area wheels for the newly selected province; setListCity
                // moves the city wheel back to its first item.
                setListCity(list.get(wheelLocationProvince.getCurrentItem()));
            }
        });
        wheelLocationCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Re-reads the province position to find the city list that the city wheel was
                // built from, then refills the areas for the chosen city.
                List<WheelLocationEntity.EntityBean.CityBean> listCityBean = list.get(wheelLocationProvince.getCurrentItem()).getCity();
                setListArea(listCityBean);
            }
        });
    }

    public void setWheelLocationData(List<WheelLocationEntity.EntityBean> list) {
        // On null or empty input the three wheels are emptied and the dialog is not shown; the
        // previous list field stays as it was.
        if (list != null && list.size() != 0) {
            this.list = list;
            listProvince = new ArrayList<>();
            for (WheelLocationEntity.EntityBean entityBean : list) {
                listProvince.add(entityBean.getName());
            }
            wheelLocationProvince.setAdapter(new ArrayWheelAdapter<>(listProvince));
            // Cascades into cities and areas for the province under the wheel's current position,
            // then opens the dialog.
            setListCity(list.get(wheelLocationProvince.getCurrentItem()));
            show();
        } else {
            wheelLocationProvince.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
            wheelLocationCity.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
            wheelLocationArea.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
        }

    }

    private void setListCity(WheelLocationEntity.EntityBean list) {
        List<WheelLocationEntity.EntityBean.CityBean> listCityBean = list.getCity();
        if (listCityBean != null && listCityBean.size() != 0) {
            // Moves the city wheel back to its first item before swapping adapters, so setListArea
            // below reads index 0. A stale position could be out of range: 7 from a province with
            // 10 cities is past the end for a province with 3.
            if (wheelLocationCity.getCurrentItem() != 0) {
                wheelLocationCity.setCurrentItem(0);
            }
            listCity = new ArrayList<>();
            for (WheelLocationEntity.EntityBean.CityBean cityBean : listCityBean) {
                listCity.add(cityBean.getName());
            }
            wheelLocationCity.setAdapter(new ArrayWheelAdapter<>(listCity));
            // Depends on the city position that was just reset, so the area wheel shows the first
            // city's areas.
            setListArea(listCityBean);
        } else {
            // A province without cities empties both lower wheels; confirm then reports only that
            // province.
            wheelLocationCity.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
            wheelLocationArea.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
        }

    }

    private void setListArea(List<WheelLocationEntity.EntityBean.CityBean> listCityBean) {

        // Indexes by the city wheel's position, which the callers either reset to 0 or leave at
        // the user's choice from this same list.
        List<WheelLocationEntity.EntityBean.CityBean.AreaBean> areaBeans = listCityBean.get(wheelLocationCity.getCurrentItem()).getArea();
        if (areaBeans != null && areaBeans.size() != 0) {
            // Same reset as for cities, so the old area position is not carried over to a shorter
            // area list.
            if (wheelLocationArea.getCurrentItem() != 0) {
                wheelLocationArea.setCurrentItem(0);
            }
            listArea = new ArrayList<>();
            for (WheelLocationEntity.EntityBean.CityBean.AreaBean areaBean : areaBeans) {
                listArea.add(areaBean.getName());
            }
            wheelLocationArea.setAdapter(new ArrayWheelAdapter<>(listArea));
        } else {
            // A city without areas leaves the area wheel empty, and confirm then reports an area
            // id of 0.
            wheelLocationArea.setAdapter(new ArrayWheelAdapter<>(new ArrayList<String>()));
        }
    }

    private void setLayoutParams() {
        //设置contentView
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);////先设置dialog的属性，再show
        ///取出Widow属性来设置
        WindowManager.LayoutParams mLayoutParams = dialog.getWindow().getAttributes();
        // A full-width, content-height window at the bottom gravity makes the dialog a bottom
        // sheet.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wheel_sure_tv:
                if (dialogWheelLocationListener != null) {
                    // Builds the result level by level. Each missing level stops the lookup early
                    // and reports 0 for the ids below it.
                    WheelLocationEntity.EntityBean entityBean = list.get(wheelLocationProvince.getCurrentItem());
                    if (entityBean == null) {
                        // A null province entry reports an empty name and three zero ids.
                        dialogWheelLocationListener.onDialogWheelLocation("", 0, 0, 0);
                        dismiss();
                        break;
                    }
                    int provinceId = entityBean.getId();
                    String provinceName = entityBean.getName();
                    List<WheelLocationEntity.EntityBean.CityBean> cityBeans = entityBean.getCity();
                    // A province without cities reports its own name and id, with 0 for the city
                    // and area ids.
                    if (cityBeans == null || cityBeans.size() == 0) {
                        dialogWheelLocationListener.onDialogWheelLocation(provinceName + "", provinceId, 0, 0);
                        dismiss();
                        break;
                    }
                    WheelLocationEntity.EntityBean.CityBean cityBean = cityBeans.get(wheelLocationCity.getCurrentItem());
                    int cityId = cityBean.getId();
                    String cityName = cityBean.getName();
                    List<WheelLocationEntity.EntityBean.CityBean.AreaBean> areaBeans = cityBean.getArea();
                    // A city without areas reports the province and city names joined, with an
                    // area id of 0.
                    if (areaBeans == null || areaBeans.size() == 0) {
                        dialogWheelLocationListener.onDialogWheelLocation(provinceName
                                + cityName, provinceId, cityId, 0);
                        dismiss();
                        break;
                    }
                    WheelLocationEntity.EntityBean.CityBean.AreaBean areaBean = areaBeans.get(wheelLocationArea.getCurrentItem());
                    int areaId = areaBean.getId();
                    String areaName = areaBean.getName();
                    // Names are joined with no separator. For example, province "A" (id 1), city
                    // "B" (id 12) and area "C" (id 123) give ("ABC", 1, 12, 123).
                    dialogWheelLocationListener.onDialogWheelLocation(provinceName
                            + cityName
                            + areaName, provinceId, cityId, areaId);
                }
            // No break after the full lookup: confirming falls through to here, so the dialog
            // closes after the callback, and also when no listener is set. The shorter lookups
            // close it before their break.
            case R.id.wheel_back_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    ///显示dialog
    public void show() {
        // The dialog opens only after a non-empty list has been stored, so its wheels always have
        // data behind them while it is visible.
        if (list != null && list.size() != 0) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        // The isShowing check makes a dismiss on a closed dialog do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setDialogWheelLocationListener(OnDialogWheelLocationListener dialogWheelLocationListener) {
        this.dialogWheelLocationListener = dialogWheelLocationListener;
    }

    public interface OnDialogWheelLocationListener {
        /**
         * onClick always passes three ids, in the order province, city, area, with 0 for a level
         * that is missing.
         */
        void onDialogWheelLocation(String position, int... args);
    }

}
