/*
 * Shows the home list of city activities: a header with a carousel, an ad image and a title, then
 * the event list, and a footer shown at the end of the last page. A ChangeCityEvent sets the city
 * id and calls refreshData(), which builds a fresh FocusPageData and FocusParser and asks the base
 * class for page 1 through getPageData(). Pull-down refreshes the same way, and scrolling to the
 * end calls onLoadMore() for the next page into the same objects. The base class answers through
 * getDataSuccess() or getDataFailed(), and isLoadMore tells which kind of request finished.
 */
package com.telnelio.netautoshows.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.core.listener.ImageLoadingFitListener;
import com.telnelio.netautoshows.core.page.ClientBasePart;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.activity.data.Ad;
import com.telnelio.netautoshows.modules.activity.data.Event;
import com.telnelio.netautoshows.modules.activity.data.FocusPageData;
import com.telnelio.netautoshows.modules.activity.parser.FocusParser;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.modules.settings.model.event.PushEvent;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.DensityUtils;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.view.RefreshLayout;
import com.telnelio.netautoshows.view.focusview.FocusView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class HomeFragment extends ClientBasePart implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private FocusView focusView;
    private TextView title;
    private ImageView ad;
    private ListView listView;
    private View footView;
    private FrameLayout footerLayoutHolder;

    /**
     * Held statically by getInstance(), so the same object and its fields are reused each time the
     * home page is built.
     */
    private static HomeFragment homeFragment;
    private EventAdapter adapter;
    private List<Event> eventList;
    private RefreshLayout refreshLayout;
    private FocusPageData pageData;
    private FocusParser parser;
    private Map<String, String> params;

    /**
     * Set by onLoadMore() and cleared by both result callbacks; it decides whether a success
     * appends a page or rebuilds the views.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as cityid and used as the fifth getPageData() argument, bare for page 1 and with the
     * page number appended for later pages.
     */
    private String id;
    private String name;
    private Class mClazz = HomeFragment.class;

    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(mClazz,"initViews");
        View view = inflater.inflate(R.layout.home_fragment, null);
        refreshLayout = getView(view, R.id.refreshlayout);
        listView = getView(view, R.id.listView);

        View headView = inflater.inflate(R.layout.headview, null);
        focusView = getView(headView, R.id.focusView);
        title = getView(headView, R.id.title);
        ad = getView(headView,R.id.ad);

        footView = inflater.inflate(R.layout.footerview, null);
        footerLayoutHolder = new FrameLayout(getActivity());
        footerLayoutHolder.addView(footView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Header and footer are added before any adapter is set, which older Android versions
        // require.
        listView.addHeaderView(headView);
        listView.setHeaderDividersEnabled(false);
        listView.addFooterView(footerLayoutHolder);
        footerLayoutHolder.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        listView.setFooterDividersEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        return view;
    }

    /**
     * Creates the instance on first use; synchronized so two callers cannot each build one.
     */
    public static synchronized HomeFragment getInstance() {
        if (homeFragment == null)
            homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    protected void initData(boolean getDataFromServer) {
        LogUtil.info(mClazz,"initData");
        // With registerSticky, any sticky ChangeCityEvent already on the bus is delivered at once,
        // so a city chosen earlier still triggers the first load.
        EventBus.getDefault().registerSticky(this);
        // Sticky, so subscribers that register later still receive this PushEvent.
        EventBus.getDefault().postSticky(new PushEvent("push"));
    }

    /**
     * Runs on the main thread. An id equal to the current one, ignoring case, changes nothing; a
     * different id, or no id yet, stores id and name and reloads page 1. Example: with id "5", an
     * event with "5" is ignored and one with "6" refreshes.
     */
    public void onEventMainThread(ChangeCityEvent changeCityEvent) {
        if (changeCityEvent != null) {
            LogUtil.info(mClazz,"changeCityEvent:"+changeCityEvent);
            LogUtil.info(mClazz,"id:"+id);
            if (StringUtils.isAvailable(id) && id.equalsIgnoreCase(changeCityEvent.getId())) {
                LogUtil.info(mClazz,"nothing");
            } else {
                LogUtil.info(mClazz,"refresh");
                id = changeCityEvent.getId();
                name = changeCityEvent.getName();
                refreshData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner stops at once and nothing is requested, unlike
        // refreshData(), which sends the request anyway.
        if (NetUtils.isNetWorkAvailable(getActivity())) {
            refreshData();
        } else {
            showToast(R.string.connect_no_response);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // More pages remain while nextpage is at most totalpage and totalpage is not zero.
        // Example: totalpage 3 with nextpage 3 loads page 3, while nextpage 4 takes the else
        // branch.
        if (pageData != null && pageData.getFocusData() != null
                && (pageData.getFocusData().getTotalpage() >= pageData.getFocusData().getNextpage()) && (pageData.getFocusData().getTotalpage() != 0)) {//还有下一页
            isLoadMore = true;
            footerLayoutHolder.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            LogUtil.info(mClazz, "load more");
            int page = pageData.getFocusData().getNextpage();
            String url = "http://api.exhibition.example/NetShows/Activity/getCityActivity";
            url += "?nextpage=" + page;
            LogUtil.info(mClazz, "url:" + url);
            // A local map, apart from the params field used by refreshData(); ParamsManager
            // supplies the base entries.
            Map<String, String> params = ParamsManager.getParams();
            params.put("cityid", id);
            params.put("nextpage", page + "");
            LogUtil.info(mClazz, "params:" + params);
            // Reuses the current pageData and parser instead of new ones; the fifth argument joins
            // id and page as strings, so id "12" and page 2 give "122".
            getPageData(url, pageData, parser, true, id + page, params);
        } else {
            LogUtil.info(mClazz,"no more");
            refreshLayout.setLoading(false);
            if (pageData != null && pageData.getFocusData() != null) {
                // A page count of zero keeps the footer hidden; any other count shows it under the
                // last item.
                if(pageData.getFocusData().getTotalpage()==0){
                    footerLayoutHolder.setVisibility(View.GONE);
                    footView.setVisibility(View.GONE);
                } else {
                    footerLayoutHolder.setVisibility(View.VISIBLE);
                    footView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * It keeps going even when there is no network, so the request still runs and fails through
     * getDataFailed().
     */
    private void refreshData() {
        if (!NetUtils.isNetWorkAvailable(getActivity())) {
            showToast(R.string.connect_no_response);
        }
        //从网络拉取数据，新建一个数据对象。
        // New objects replace the old ones, so a reply to an earlier request cannot fill the data
        // shown now.
        pageData = new FocusPageData();
        parser = new FocusParser();
        params = ParamsManager.getParams();
        LogUtil.info(mClazz,"id:" + id);
        // id can still be null when a refresh is pulled before any city event, and the map then
        // carries a null cityid.
        params.put("cityid",id);
        params.put("nextpage","1");
        LogUtil.info(mClazz,"params:"+params);
        String url = "http://api.exhibition.example/NetShows/Activity/getCityActivity";
        LogUtil.info(mClazz,"url:" + url);
        refreshLayout.setRefreshing(true);//刷新
        footerLayoutHolder.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        getPageData(url, pageData, parser, true,id, params);
    }

    @Override
    protected void getDataSuccess(Object arguments) {

        // Chooses between appending a page to the list and rebuilding the header and list from a
        // fresh page 1.
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.setLoading(false);
            // Nothing is appended until a first page has set eventList and adapter.
            if (eventList !=null && pageData != null && pageData.getFocusData() != null && pageData.getFocusData().getHots() != null) {
                eventList.addAll(pageData.getFocusData().getHots());
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.setRefreshing(false);
            LogUtil.info(mClazz, "pageData:" + pageData.toString());

            if (pageData != null && pageData.getFocusData() != null) {
                setUpViews();
            }
        }
    }

    private void setUpViews() {
        if (pageData != null && pageData.getFocusData() != null && pageData.getFocusData().getFocus() != null
                && pageData.getFocusData().getFocus().size() != 0) {

            // The carousel gets an array of the focus items; with none, it is hidden entirely.
            focusView.setEvents(pageData.getFocusData().getFocus().toArray(new Event[0]));
            focusView.setVisibility(View.VISIBLE);
            focusView.setLayoutParams(getFocusParams());
        } else {
            focusView.setVisibility(View.GONE);
        }
        final int width = PlatformInfo.getScreenWidth();
        // The ad height is 4/15 of the screen width, so 1080 px gives 288 px, and the image loader
        // fits to the same size that getAdParams() sets.
        final int height = width * 4 / 15;
        if (pageData != null && pageData.getFocusData() !=null && pageData.getFocusData().getAd() != null &&
                StringUtils.isAvailable(pageData.getFocusData().getAd().getThumb())) {
            ad.setVisibility(View.VISIBLE);
            ad.setLayoutParams(getAdParams());
            // The ad shown is kept for the tap: a refresh replaces pageData before its answer
            // arrives, and the next setUpViews binds the newer ad.
            final Ad shownAd = pageData.getFocusData().getAd();
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isAvailable(shownAd.getLink())) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("url",shownAd.getLink());
                        intent.putExtra("title", shownAd.getAdname());
                        startActivity(intent);
                    }
                }
            });
            ResourceRequest.setImageViewDrawable(pageData.getFocusData().getAd().getThumb(), R.drawable.focus_default_image, ad,
                    new ImageLoadingFitListener(width, height), true);
        } else {
            ad.setVisibility(View.GONE);
        }
        if (pageData != null && pageData.getFocusData() !=null && pageData.getFocusData().getHots() != null) {
            title.setVisibility(View.VISIBLE);
            // The parsed page's own list becomes the adapter's list, so later load-more appends
            // change what is shown.
            eventList = pageData.getFocusData().getHots();
            adapter = new EventAdapter(getActivity(),eventList);
            listView.setAdapter(adapter);
        } else {
            // The title is made INVISIBLE rather than GONE, so it keeps its space in the header.
            listView.setAdapter(null);
            title.setVisibility(View.INVISIBLE);
        }
    }

    private LinearLayout.LayoutParams getFocusParams() {
        int width = PlatformInfo.getScreenWidth();
        // The carousel height is two fifths of the width, so 1080 px gives 432 px; integer
        // division drops any remainder.
        int height = width*2/(1+3+1);
        return new LinearLayout.LayoutParams(width,height);
    }
    private LinearLayout.LayoutParams getAdParams() {
        int width = PlatformInfo.getScreenWidth();
        int height = width * 4 / 15;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        int top = DensityUtils.dip2px(getActivity(), 2);
        params.setMargins(0,top,0,0);
        return params;
    }
    @Override
    protected void getDataFailed(Object arguments) {
        // Clears both the load-more and the refresh indicators, since either kind of request may
        // be the one that failed.
        isLoadMore = false;
        refreshLayout.setLoading(false);
        showToast(R.string.connect_bad_response);
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void releaseData() {
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in initData(), so bus events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        // The singleton is added again to the next home page, whose new views must load the city.
        id = null;
        super.onDestroy();
    }
}
