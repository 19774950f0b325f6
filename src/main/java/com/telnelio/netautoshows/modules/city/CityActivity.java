/*
 * Shows the list of selectable cities. initData requests the list from a fixed URL through the
 * base page's getPageData, using CityParser and CityPageData. On success, CityManager flattens the
 * letter groups into one list for CityAdapter. After that the search box filters by substring, and
 * the side bar jumps to the first city under a touched letter. The header shows the located city.
 * Leaving the screen depends on whether a city is already saved: it goes to HomeActivity if so;
 * otherwise back finishes the screen and the toolbar arrow shows a dialog asking for a choice.
 */
package com.telnelio.netautoshows.modules.city;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.event.CityEvent;
import com.telnelio.netautoshows.modules.city.data.City;
import com.telnelio.netautoshows.modules.city.data.CityPageData;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.view.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityActivity extends ClientBasePage {
    private Class mClazz = CityActivity.class;
    private CityPageData pageData;
    private CityParser parser;
    private CityAdapter adapter;
    /**
     * Static handle set in initData so code outside this class can reach the running screen.
     */
    public static CityActivity instance;
    /**
     * The full flattened list from CityManager that filterData searches; it is that manager's
     * shared list, refilled on each getAllCity call.
     */
    private List<City> cityList;

    @Override
    protected void initViews() {
    }

    private String url;
    private EditText search;
    private ListView listView;
    private TextView notice;
    private AppManager manager;
    private TextView cityName;
    private Toolbar toolbar;
    private SideBar sideBar;
    private TextView dialog;
    //标记是否第一次打开app，"1"表示是
    private String first;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist_activity);
        // Null when the extra is absent; locate compares with "1".equalsIgnoreCase, which accepts
        // null.
        first = getIntent().getStringExtra("first");
        LogUtil.info(mClazz,"first:"+first);
        manager = new AppManager(getContext());
        search = getView(R.id.search);
        cityName = getView(R.id.cityname);
        listView = getView(R.id.listView);
        toolbar = getView(R.id.toolbar);
        sideBar = getView(R.id.sidrbar);
        dialog = getView(R.id.dialog);
        notice = getView(R.id.notice);
        locate();
        setToolBar();
        setSideBar();
    }

    /**
     * Only on a first launch does the shown text depend on the location permission: the refusal
     * message is shown when it is denied. Later launches always show the saved location city.
     */
    private void locate() {
        if ("1".equalsIgnoreCase(first)) {
            if (manager.getLocatePermission()) {
                cityName.setText(manager.getLocationCity());
            } else {
                cityName.setText(getString(R.string.location_refuse));
            }
        } else {
            cityName.setText(manager.getLocationCity());
        }
    }

    private void setSideBar() {
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter is null until data has loaded, so letter touches before that do
                // nothing; -1 means no city has the letter.
                if (adapter != null) {
                    int position = adapter.getFirstLetterPosition(s);
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });
    }
    @Override
    protected void initData() {
        instance = this;
        pageData = new CityPageData();
        parser = new CityParser();
        Map<String, String> params = ParamsManager.getParams();
        url = "http://api.example/NetShows/Activity/getCityList";
        LogUtil.info(mClazz, "url:" + url);
        // The dialog is dismissed in both getDataSuccess and getDataFailed.
        showProgressDialog(getString(R.string.net6));
        getPageData(url, pageData, parser, true, null, null, params);
    }

    @Override
    protected void getDataSuccess(Object arguments) {
        dismissProgressDialog();
        // A missing page data or city list is handled as a failed load, which shows the
        // bad-response toast.
        if (pageData == null || pageData.getCityDataList() == null) {
            getDataFailed(null);
            LogUtil.info(mClazz, "pageData is null");
        } else {
            LogUtil.info(mClazz, "pageData:" + pageData.toString());
            setUpView();
        }
    }

    private void setUpView() {
        cityList = CityManager.getInstance().getAllCity(pageData.getCityDataList());
        adapter = new CityAdapter(getContext(), cityList);
        listView.setAdapter(adapter);
        // The watcher is attached only after data has loaded, so typing earlier filters nothing.
        // Each change re-filters the whole list.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on the city name. Example: "北京", "南京" and "上海"
     * with text "京" keep the first two. Text that StringUtils.isAvailable rejects restores the
     * full list, and the notice shows only when nothing matches.
     */
    private void filterData(String text) {
        List<City> list = new ArrayList<>();
        if (StringUtils.isAvailable(text)) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getCityname().contains(text)) {
                    list.add(cityList.get(i));
                }
            }
        } else {
            // The adapter receives the same list object as cityList, not a copy.
            list = cityList;
        }
        if (list == null || list.size() == 0) {
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.INVISIBLE);
        }
        adapter.updateListview(list);
    }


    @Override
    protected void getDataFailed(Object arguments) {
        dismissProgressDialog();
        showToast(R.string.connect_bad_response);
    }

    @Override
    protected void releaseData() {

    }

    /**
     * The name follows EventBus's main-thread delivery convention. The event's city is saved as
     * the location city, but the header text shown by locate is not refreshed.
     */
    public void onEventMainThread(CityEvent c) {
        if (c != null) {
            LogUtil.info(mClazz, "city:" + c.toString());
            manager.saveLocationCity(c.getCity());
        }
    }

    @Override
    public void onBackPressed() {
        // With a saved city, back opens HomeActivity and leaves this screen on the stack; without
        // one it simply finishes.
        if (StringUtils.isAvailable(manager.getCity())) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    private void setToolBar() {
        toolbar.setTitle(getResources().getString(R.string.city_toolbar));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved city the arrow shows a non-cancelable dialog whose only button
                // dismisses it, so the user stays here until a city is picked.
                if (StringUtils.isAvailable(manager.getCity())) {
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getResources().getString(R.string.choose_city));
                    builder.setPositiveButton(R.string.choose, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
    }
}
