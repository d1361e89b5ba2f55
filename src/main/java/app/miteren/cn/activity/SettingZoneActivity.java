/*
 * Lets the user choose an exam region in two steps, province then city, and saves it for the
 * stored user and exam. loadZones posts a signed key to the area endpoint, and the handler parses
 * the reply with Gson and fills the province list. Tapping a province loads its children into the
 * city list, reveals that list and records the province's name, ID and row. Tapping a city posts
 * an insert-or-update request, and the handler's handling of that reply returns the combined zone
 * name to the caller and closes the screen. The adapters and the handler share zoneName,
 * provinceId and selectedProvincePosition, and no city rows exist until a province has been
 * tapped.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.bean.InsertUserZoneBean;
import app.miteren.cn.bean.ZoneDataBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报考地
 */

public class SettingZoneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request type handed to HttpTask and matched against msg.what in the handler's switch.
     */
    private final int zoneRequestType = 0x01;
    private ListView provinceListView;
    private ListView cityListView;

    private LoadingDialog loadingHelper;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    private String username;
    private String examId;

    /**
     * Row index of the tapped province, -1 until a province is tapped; getView gives the row at
     * this index the selected look.
     */
    private int selectedProvincePosition = -1;
    /**
     * ID of the tapped province, sent as ProviceId with the city save; it is still -1 if no
     * province was tapped.
     */
    private int provinceId = -1;
    /**
     * Set to the province name on a province tap, then extended with two spaces and the city name
     * on a city tap, so "A" and "B" give "A  B".
     */
    private String zoneName;
    private CustomToast toastHelper;//自定义提示

    /**
     * Both cases dismiss the loading dialog first, so it closes whether the reply is usable or
     * not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case zoneRequestType:
                    AppUtils.dismissDialog(loadingHelper);
                    String resultString = (String) msg.obj;
                    LogUtils.log("地区数据:" + resultString);
                    // A null reply makes Gson return null and a malformed one makes it throw, and
                    // both end in the catch's network-check message. A parsed reply with a nonzero
                    // ResultCode gets the generic error toast instead.
                    try {
                        ZoneDataBean zoneData = new Gson().fromJson(resultString, ZoneDataBean.class);
                        if (zoneData.ResultCode == 0) {
                            // The adapter keeps the parsed list itself, and the notify call
                            // redraws the province rows.
                            provinceAdapter.setProvinces(zoneData.Data);
                            provinceAdapter.notifyDataSetChanged();
                        } else {
                            toastHelper.showMessage("访问出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastHelper.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case saveRequestType:
                    AppUtils.dismissDialog(loadingHelper);
                    String r = (String) msg.obj;
                    LogUtils.log("插入用户地区信息insertData:" + r);
                    // The save reply is only logged. The chosen zoneName is stored under
                    // SelectZoneName and returned in the result intent with code 1, then the
                    // screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("zoneName", zoneName);
                    SpUtils.put(AppUtils.getAppContext(),"SelectZoneName",zoneName);
                    setResult(1, intent);
                    SettingZoneActivity.this.finish();
                    break;
            }
        }
    };
    /**
     * Must stay a final field with a constant initialiser, because the handler's switch uses it as
     * a case label even though it is declared after the handler.
     */
    private final int saveRequestType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_zone);
        // Registers with the app-wide activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);
        toastHelper = new CustomToast(this);
        loadingHelper = new LoadingDialog(this);
        //获取Username
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        // Username and examId default to an empty string when absent, and both are sent with the
        // city save request.
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("选择报考地");
        titleBar.showBackButton().setOnClickListener(this);

        provinceListView = (ListView) findViewById(R.id.zone_province);
        cityListView = (ListView) findViewById(R.id.zone_city);
        provinceAdapter = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);
        // The area list is requested only after the adapters exist, because the handler writes
        // into provinceAdapter.
        loadZones();

    }

    /**
     * Shows the loading dialog, which the handler dismisses when the reply arrives; the only form
     * field is the key built by AppUtils.buildSign.
     */
    private void loadZones() {
        loadingHelper.show();
        String url = ApiEndpoints.tikuApiBaseUrl + "SysArea/GetsArea";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("key", AppUtils.buildSign());

        HttpTask getTask = new HttpTask(AppUtils.getAppContext(), handler, url, zoneRequestType);
        getTask.execute(params.build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    /**
     * Left list of provinces. It starts with an empty list so getCount works before the reply, and
     * getCount also returns 0 if setProvinces is given null.
     */
    class ProvinceAdapter extends BaseAdapter {
        private List<ZoneDataBean.Data> provinces = new ArrayList<>();

        private ProvinceAdapter() {
        }

        @Override
        public int getCount() {
            return provinces != null && provinces.size() > 0 ? provinces.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZoneViewHolder viewHolder;
            if (convertView == null) {
                convertView = AppUtils.inflateWithTheme(R.layout.item_zone);
                viewHolder = new ZoneViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.zone_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ZoneViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(provinces.get(position).Name + "");
            // Rows turn a flat grey once the city list is visible and use the theme colour before
            // that. The selected row then overrides this with a darker grey and accent text.
            if (cityListView.getVisibility() == View.VISIBLE) {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }else{
                convertView.setBackgroundColor(AppUtils.getThemeColor(AppUtils.getAppContext(),R.attr.colorData));
            }
            if (position == selectedProvincePosition) {
                convertView.setBackgroundColor(Color.parseColor("#bbbbbb"));
                viewHolder.nameView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
            }else{
                viewHolder.nameView.setTextColor(AppUtils.getThemeColor(AppUtils.getAppContext(),R.attr.colorTextDefault));
            }
            // Each bind sets a fresh listener that captures this row's position. A tap fills and
            // reveals the city list, then redraws every province row so the highlight and grey
            // background follow. It also resets zoneName to just the province name, dropping any
            // earlier city.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityAdapter.setCities(provinces.get(position).Children);
                    cityAdapter.notifyDataSetChanged();
                    cityListView.setVisibility(View.VISIBLE);
                    selectedProvincePosition = position;
                    notifyDataSetChanged();
                    zoneName = "";
                    zoneName = zoneName + provinces.get(position).Name;
                    provinceId = provinces.get(position).Id;
                }
            });

            return convertView;
        }

        public void setProvinces(List<ZoneDataBean.Data> provinces) {
            this.provinces = provinces;
        }
    }

    /**
     * Right list of the tapped province's children; cities is null, so the count is 0, until a
     * province is tapped.
     */
    class CityAdapter extends BaseAdapter {
        private List<ZoneDataBean.Data.Children> cities;


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return cities != null && cities.size() > 0 ? cities.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ZoneViewHolder viewHolder;
            if (convertView == null) {
                convertView = AppUtils.inflateWithTheme(R.layout.item_zone);
                viewHolder = new ZoneViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.zone_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ZoneViewHolder) convertView.getTag();
            }
            final ZoneDataBean.Data.Children child =cities.get(position);
            viewHolder.nameView.setText(child.Name + "");

            // Posts the choice as JSON. AreaId and CityId both carry the city's ID, and ProviceId
            // carries the ID stored by the last province tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingHelper.showLoading(R.string.msg_load_ing);
                    String url = ApiEndpoints.tikuApiBaseUrl + "ApplyArea/InsertOrUpdate";
                    InsertUserZoneBean insertUserZoneBean = new InsertUserZoneBean();
                    InsertUserZoneBean.InsertUserZoneData insertUserZoneData = new InsertUserZoneBean.InsertUserZoneData();
                    insertUserZoneData.UserName = username;
                    insertUserZoneData.AreaId = child.Id;
                    insertUserZoneData.AreaName = child.Name;
                    insertUserZoneData.SysClassId = examId;
                    insertUserZoneData.CityId = child.Id;
                    insertUserZoneData.ProviceId = provinceId;
                    insertUserZoneBean.Data = insertUserZoneData;
                    LogUtils.log("settingZoneActivity json:" + new Gson().toJson(insertUserZoneBean));
                    HttpTask postTask = new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(insertUserZoneBean), saveRequestType);
                    postTask.execute();

                    // Appended after the request starts; the handler reads zoneName when the save
                    // reply comes in, so the full name must be in place by then.
                    zoneName = zoneName + "  " + child.Name;
                }
            });
            return convertView;
        }

        public void setCities(List<ZoneDataBean.Data.Children> cities) {
            this.cities = cities;
        }
    }

    /**
     * Caches a row's TextView in the view's tag so recycled rows skip findViewById; both adapters
     * use it with item_zone.
     */
    class ZoneViewHolder {
        public TextView nameView;
    }

}
