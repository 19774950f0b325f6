/*
 * Loads the logged-in user's collected events and lists them with EventAdapter, using the
 * HotsPageData and HotsParser types for the response. initData sends the request while a progress
 * dialog is shown. getDataSuccess or getDataFailed then closes the dialog and shows the list, the
 * empty notice or a toast.
 */
package com.telnelio.netautoshows.modules.collect.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.activity.EventAdapter;
import com.telnelio.netautoshows.modules.activity.data.HotsPageData;
import com.telnelio.netautoshows.modules.activity.parser.HotsParser;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;

import java.util.Map;

/**
 * 我的收藏：登录用户收藏的活动
 */
public class MyCollectedActivity extends ClientBasePage {
    private Class mClazz = MyCollectedActivity.class;
    private ListView listView;
    private TextView notice;
    private HotsPageData pageData;

    @Override
    protected void initData() {
        UserManager manager = new UserManager(getContext());
        pageData = new HotsPageData();
        pageData.setCache(false);
        // Shared parameters come first; the user's id and sign then identify whose collection to
        // return.
        Map<String, String> params = ParamsManager.getParams();
        params.put("userid", manager.getUserId());
        params.put("usersign", manager.getUserSign());
        String url = "http://api.example/NetShows/Collect/getCollectList";
        LogUtil.info(mClazz, "url:" + url);
        // Shown before the request goes out, so it is already up when either result callback
        // dismisses it.
        showProgressDialog(getString(R.string.net6));
        getPageData(url, pageData, new HotsParser(), true, manager.getUserId(), null, params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.my_collected_activity);
        setToolbar(getView(R.id.toolbar), R.string.my_collect);
        listView = getView(R.id.listview);
        notice = getView(R.id.notice);
    }

    /**
     * Uses listView and notice, so initViews must have run before any result arrives.
     */
    @Override
    protected void getDataSuccess(Object arguments) {
        dismissProgressDialog();
        // A null wrapper, a null list or an empty list all show the notice instead of the list.
        if (pageData.getHotsData() == null || pageData.getHotsData().getHots() == null
                || pageData.getHotsData().getHots().size() == 0) {
            notice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the notice but keeps its space in the layout.
            notice.setVisibility(View.INVISIBLE);
            listView.setAdapter(new EventAdapter(getContext(), pageData.getHotsData().getHots()));
        }
    }

    @Override
    protected void getDataFailed(Object arguments) {
        dismissProgressDialog();
        showToast(R.string.connect_bad_response);
    }

    @Override
    protected void releaseData() {
    }
}
