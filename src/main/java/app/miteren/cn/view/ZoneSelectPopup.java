/*
 * Shows a full-screen popup with number pickers for choosing a region, in one of two modes. After
 * setZoneData it works on a three-level province, city and district tree: changing a picker
 * refills the pickers below it, and confirm passes the joined names and the deepest available Id
 * to the OnSelectTextClick listener. After setZones it shows only province and city from the exam
 * zone list, and confirm reports through the zone click listener instead. Tapping the root view or
 * the dismiss text closes the popup without reporting.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.ZoneDataBean;
import app.miteren.cn.interf.OnSelectTextClick;
import app.miteren.cn.interf.OnZhenSelectZoneClickListener;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class ZoneSelectPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private SelectZoneNumberPicker provincePicker;
    private SelectZoneNumberPicker cityPicker;
    private SelectZoneNumberPicker districtPicker;
    /**
     * Display arrays for the pickers; confirm indexes them with the picker values, so each must
     * match what its picker shows. Dash placeholders are stripped from the joined text.
     */
    private String[] provinceNames;
    private String[] cityNames;
    private String[] districtNames;
    private int selectedIndex;
    private LinearLayout zoneLayout;
    private List<UserCommitOrderBean.Data.AreaList> zoneList;
    private OnSelectTextClick selectListener;
    /**
     * Set through setZones (exam zone: province and city only), used instead of zoneList.
     */
    private List<ZoneDataBean.Data> zones;
    private OnZhenSelectZoneClickListener zoneClickListener;
    /**
     * Last province value picked (or 0 after setZones); the city listener uses it to find that
     * city's districts in zoneList.
     */
    private int provinceIndex = 0;

    public ZoneSelectPopup(Context context) {
        contentView = View.inflate(context, R.layout.item_select_zone, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        provincePicker = (SelectZoneNumberPicker) contentView.findViewById(R.id.numberpicker);
        cityPicker = (SelectZoneNumberPicker) contentView.findViewById(R.id.numberpicker2);
        districtPicker = (SelectZoneNumberPicker) contentView.findViewById(R.id.numberpicker3);
        zoneLayout = (LinearLayout) contentView.findViewById(R.id.zone_select_ll);
        contentView.findViewById(R.id.select_zone_dimiss_tv).setOnClickListener(this);
        contentView.findViewById(R.id.zone_select_rootview).setOnClickListener(this);
        contentView.findViewById(R.id.select_zone_confirm).setOnClickListener(this);

        // Both listeners are attached once and branch on zones, so the mode is decided when a
        // value changes, not when the listeners are set.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                provinceIndex = newValue;
                if (zones != null) {
                    showCities(newValue);
                } else {
                    onProvinceChanged(newValue);
                }
            }
        });

        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Only tree mode has districts; in exam zone mode a city change does nothing.
                if (zones == null) updateDistricts(zoneList.get(provinceIndex).Chirldren.get(newValue));
            }
        });

    }

    public void showAt(View anchorView) {
        this.showAsDropDown(anchorView);
    }

    public void onDismissed() {

    }

    public void setZoneData(List<UserCommitOrderBean.Data.AreaList> data) {
        // Only the first list is taken; later calls are ignored while zoneList is set, so the
        // pickers are built once.
        if (zoneList == null) {
            zoneList = data;
            refreshPickers();
        }
    }

    /**
     * Builds the province names and shows province 0 with its cities and districts. It reads
     * zoneList.get(0).Chirldren.get(0) directly, so the first province needs at least one city.
     */
    public void refreshPickers() {

        if (zoneList != null && zoneList.size() > 0) {
            provinceNames = new String[zoneList.size()];
            for (int i = 0; i < zoneList.size(); i++) {
                provinceNames[i] = zoneList.get(i).Name;
            }
            this.onProvinceChanged(0);
            this.updateDistricts(zoneList.get(0).Chirldren.get(0));
        }

        if (provinceNames != null) {
            provincePicker.setMyselfDisplayedValues(provinceNames);
        }
    }

    /**
     * Fills the city picker from the chosen province's children and the district picker from its
     * first city. A province without children gets one placeholder in each picker, so both pickers
     * always show at least one row.
     */
    public void onProvinceChanged(int index) {
        cityNames = null;
        if (zoneList.get(index).Chirldren != null && zoneList.get(index).Chirldren.size() > 0) {
            cityNames = new String[zoneList.get(index).Chirldren.size()];
            for (int i = 0; i < zoneList.get(index).Chirldren.size(); i++) {
                cityNames[i] = zoneList.get(index).Chirldren.get(i).Name;
            }
        }
        if (cityNames != null) {
            cityPicker.setMyselfDisplayedValues(cityNames);
            updateDistricts(zoneList.get(index).Chirldren.get(0));
        } else {
            cityNames = new String[1];
            cityNames[0] = "----";
            cityPicker.setMyselfDisplayedValues(cityNames);
            districtNames = new String[1];
            districtNames[0] = "---";
            districtPicker.setMyselfDisplayedValues(districtNames);
        }
    }

    /**
     * Lists the districts under one city, or a single dash placeholder when it has none.
     */
    public void updateDistricts(UserCommitOrderBean.Data.AreaList zoneChild) {
        districtNames = null;
        if (zoneChild.Chirldren != null && zoneChild.Chirldren.size() > 0) {
            districtNames = new String[zoneChild.Chirldren.size()];
            for (int i = 0; i < zoneChild.Chirldren.size(); i++) {
                districtNames[i] = zoneChild.Chirldren.get(i).Name;
            }
        }

        if (districtNames != null) {
            districtPicker.setMyselfDisplayedValues(districtNames);
        } else {
            districtNames = new String[1];
            districtNames[0] = "----";
            districtPicker.setMyselfDisplayedValues(districtNames);
        }
    }

    /**
     * Exam zone mode: a province picker and a city picker (the district picker is hidden).
     */
    public void setZones(List<ZoneDataBean.Data> data) {
        zones = data;
        // A null list leaves the popup in tree mode; an empty list still switches the listeners
        // and confirm to exam zone mode but leaves the pickers unchanged.
        if (zones == null || zones.isEmpty()) {
            return;
        }
        provinceNames = new String[zones.size()];
        for (int i = 0; i < zones.size(); i++) {
            provinceNames[i] = zones.get(i).Name;
        }
        // Hiding the district picker leaves only province and city.
        districtPicker.setVisibility(View.GONE);
        provincePicker.setMyselfDisplayedValues(provinceNames);
        provinceIndex = 0;
        showCities(0);
    }

    /**
     * Fills the city picker from one province's Children, or a single placeholder when there are
     * none; confirmZone checks the same condition to decide what to report.
     */
    private void showCities(int provincePosition) {
        List<ZoneDataBean.Data.Children> cities = zones.get(provincePosition).Children;
        if (cities != null && cities.size() > 0) {
            cityNames = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                cityNames[i] = cities.get(i).Name;
            }
        } else {
            cityNames = new String[]{"----"};
        }
        cityPicker.setMyselfDisplayedValues(cityNames);
    }

    /**
     * Hears the chosen exam zone: the name ("province  city"), the province id, the city id and
     * the city name. A province without cities reports itself for both.
     */
    public void setOnZoneClickListener(OnZhenSelectZoneClickListener zoneClickListener) {
        this.zoneClickListener = zoneClickListener;
    }

    private void confirmZone() {
        ZoneDataBean.Data province = zones.get(provincePicker.getValue());
        // With province A holding cities B and C and the city picker on C, this reports "A  C"
        // with A's Id and C's Id.
        if (province.Children != null && province.Children.size() > 0) {
            ZoneDataBean.Data.Children city = province.Children.get(cityPicker.getValue());
            zoneClickListener.onClick(province.Name + "  " + city.Name, province.Id, city.Id, city.Name);
        } else {
            zoneClickListener.onClick(province.Name, province.Id, province.Id, province.Name);
        }
        this.dismiss();
    }

    public void setOnSelectTextClick(OnSelectTextClick selectTextClick) {
        this.selectListener = selectTextClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_select_rootview:
            case R.id.select_zone_dimiss_tv:
                this.dismiss();
                break;
            case R.id.select_zone_confirm:
                // Exam zone mode needs both the zone list and its listener; without either,
                // confirm takes the tree-mode path.
                if (zones != null && zoneClickListener != null) {
                    confirmZone();
                    break;
                }
                // Any exception while building the text or Id, such as an index outside a list, is
                // swallowed and the popup stays open.
                try {
                    String selectedText = provinceNames[provincePicker.getValue()] + cityNames[cityPicker.getValue()] + districtNames[districtPicker.getValue()];
                    // Removing every dash drops the placeholders: a province X without cities
                    // gives X plus "----" plus "---", which becomes X.
                    selectedText = selectedText.replaceAll("-", "");
                    // Reports the district Id when the selected city has a non-empty child list, otherwise
                    // the city Id. A province without children reports its own Id.
                    int zoneIndex = zoneList.get(provincePicker.getValue()).Chirldren != null && zoneList.get(provincePicker.getValue()).Chirldren.size() > 0
                            ? zoneList.get(provincePicker.getValue()).Chirldren.get(cityPicker.getValue()).Chirldren != null && zoneList.get(provincePicker.getValue()).Chirldren.get(cityPicker.getValue()).Chirldren.size() > 0
                            ? zoneList.get(provincePicker.getValue()).Chirldren.get(cityPicker.getValue()).Chirldren.get(districtPicker.getValue()).Id
                            : zoneList.get(provincePicker.getValue()).Chirldren.get(cityPicker.getValue()).Id : zoneList.get(provincePicker.getValue()).Id;

                    // The popup closes only after the listener returns.
                    selectListener.onSelectText(selectedText, zoneIndex);
                    this.dismiss();
                } catch (Exception e) {
                }
                break;
        }
    }
}
