/*
 * Drives the sign-up form for one show activity, named by the "id" intent extra, and turns a
 * filled form into an order. getActivityDetailInfo fetches the activity and shows only the form
 * sections that its data and show flags call for. It records each hidden section in a boolean Gone
 * flag, which isAllDataFilled reads later. The license city section comes from a second request
 * with a cached fallback, and its provinces are reordered so the one containing areaCityId comes
 * first. The car type, model and colour spinners cascade through the listener classes; each
 * spinner list keeps a placeholder at index 0, so position p maps to index p - 1 in the parallel
 * id lists.
 */
package com.telnelio.netautoshows.modules.activity_signup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.core.cache.DataCache;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.CarListModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.CarModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.ColorModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.SignUpActivityModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_model.ActivityModel;
import com.telnelio.netautoshows.modules.activity_signup.city_list_model.CityModel;
import com.telnelio.netautoshows.modules.activity_signup.city_list_model.Province;
import com.telnelio.netautoshows.modules.activity_signup.city_list_model.ShangPaiCityModel;
import com.telnelio.netautoshows.modules.activity_signup.manager.ShangPaiCityJsonManager;
import com.telnelio.netautoshows.modules.activity_signup.manager.SpinnerListManager;
import com.telnelio.netautoshows.modules.pay.PayActivity;
import com.telnelio.netautoshows.modules.pay.data.OrderResult;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.AppUtils;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.ToastUtils;
import com.telnelio.netautoshows.util.VerifyUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 报名界面
 */
public class SignUpActivity extends ClientBasePage implements View.OnClickListener {
    /**
     * Set to this activity in initData; used for resources, adapters, dialogs and toasts
     * throughout.
     */
    private Context context;
    /**
     * Passed as the tag to every LogUtil.info call in this class.
     */
    private Class mClazz;
    /**
     * loginPhone prefills the phone field. titleStr and id come from the intent extras "title" and
     * "id", and id is sent as activityid in both the detail request and the order request.
     */
    private String loginPhone, titleStr, id;

    private EditText edt_name, edt_phone;
    /**
     * Trimmed text of the two fields, captured when the sign-up button is pressed and sent as
     * username and phonenum.
     */
    private String name, phone;
    private AppCompatSpinner chexingSp, chekuanSp, colorSp, buySp, provinceSp, citySp, timeSp;
    /**
     * Section rows, made visible only when the activity data gives them content.
     */
    private LinearLayout ll_name, ll_phonenum, ll_chexing, ll_chekuan, ll_color, ll_buy_way, ll_shangpai, ll_time;
    /**
     * Divider views placed above sections; each is shown only when some section above it is
     * visible.
     */
    private View v_chekuan, v_color, v_buyway, v_city, v_time, v_dingjin;

    /**
     * Backing lists of the seven spinner adapters. Each holds the please_pick placeholder at index
     * 0 and the real choices after it, so a selected position of 0 means nothing is chosen.
     */
    private List<String> chexingList, chekuanList, colorList, buyList, shangpaiProvinceList, shangpaiCityList, timeList;
    /**
     * Each adapter wraps the list of the same role, so changing that list and setting the adapter
     * again refreshes the spinner.
     */
    private ArrayAdapter chexingArrayAdapter, chekuanArrayAdapter, colorArrayAdapter, buyArrayAdapter, provinceArrayAdapter, cityArrayAdapter, timeArrayAdapter;
    /**
     * Text of the current choice in each spinner, set by the listeners only for positions above 0,
     * and sent with the order.
     */
    private String chexingStr, chekuanStr, colorStr, buyStr, provinceStr, cityStr, timeStr;
    /**
     * Ids matching the choices, read at position - 1 from the parallel id lists; a section never
     * chosen leaves its id null.
     */
    private String chexingId, chekuanId, colorId, provinceId, cityId;

    private AppManager appManager;
    private UserManager userManager;
    private SpinnerListManager manager;
    private ShangPaiCityJsonManager cityJsonManager;

    /**
     * City id from ShangPaiCityJsonManager; when it is available, setShangPaiCity moves the
     * province holding it to the front of the province spinner.
     */
    private String areaCityId;

    /**
     * provinceIdList and provinceNameList keep the server order of provinces; cityNameList and
     * cityIdList are refilled for each chosen province.
     */
    private List<String> provinceIdList, provinceNameList, cityIdList, cityNameList;
    /**
     * cities is a working copy of the chosen province's cities, and provinces is a working list
     * that setShangPaiCity shrinks while reordering.
     */
    private List<CityModel> cities;
    private List<Province> provinces;

    /**
     * City lists with the city at manager.cityPosition moved to the front; used only while
     * isTiqian is true.
     */
    private List<String> cityNameFirstList, cityIdFirstList;
    private List<CityModel> cityFirstList;

    /**
     * Province lists in the order the province spinner shows them; provinceIdFirstList is filled
     * in both branches of setShangPaiCity.
     */
    private List<String> provinceNameFirstList, provinceIdFirstList;
    private List<Province> provinceFirstList;

    private ShangPaiCityModel shangPaiCityModel;

    /**
     * Parsed activity detail. The required-field checks and the spinner listeners read it, so they
     * expect a successful getActivityDetailInfo first.
     */
    private SignUpActivityModel activityModel;
    /**
     * Models of the chosen car type, set by the car type listener and read by the car model
     * listener to find colours.
     */
    private List<CarModel> carModelList;
    /**
     * City list endpoint; its hashCode as text is also the DataCache key under which the last good
     * response is kept.
     */
    private String url = "http://api.carfair.example/NetShows/Activity/getAllCityList";

    /**
     * Deposit amount as text from the activity. "0" means no deposit; any other value shows the
     * deposit row, is divided by 100 for display, and sends the user to payment after the order.
     */
    private String prePay = null;
    private static final String ACTIVITY_URL = "http://api.carfair.example/NetShows/Activity/getActivityDetail/";
    private static final String ORDER_URL = "http://api.carfair.example/NetShows/Order/createOrder";

    /**
     * carTypeList and carTypeIdList hold one entry per car type from the detail; typeList and
     * typeIdList are refilled per chosen type, and colorValuelist and colorValueIdList per chosen
     * model.
     */
    private List<String> carTypeList, carTypeIdList, typeList, typeIdList, colorValuelist, colorValueIdList;
    /**
     * Models and colours of all car types flattened together; used only to decide whether the
     * model and colour sections are shown.
     */
    private List<String> cheKuanList, colorValues;
    private CarListModel carListModel;
    private List<ColorModel> colorModelList;
    private String pinpai;
    private int pinpaiId;


    //isTiqian:城市列表是否已把所在城市放到第一项
    private boolean isTiqian = false, isCheXingGone, isChekuanGone, isColorGone, isShangPaiGone, isBuyTypeGone, isBuyTimeGone;

    private RelativeLayout rl_dingjin;
    private TextView tv_money, tv_prePayBack;
    private Button btn_signup;

    private List<String> buyTypeList;
    private List<String> buyTimeList;
    private Toolbar toolbar;

    /**
     * Last non-placeholder positions handled by the cascading listeners, used to skip repeated
     * reports; each resets to 0 when its spinner returns to the placeholder.
     */
    private int currentProvincePosition = 0, currentCheXingPosition = 0, currentCheKuanPosition = 0;
    /**
     * Summary handed to PayActivity; built by setActivityModel just before createOrder.
     */
    private ActivityModel model;

    /**
     * Reads the intent extras and builds helpers and lists. initViews wraps these lists in
     * adapters, so this must run before it.
     */
    @Override
    protected void initData() {
        // Set first, because initDefaultList below reads strings through context.
        context = this;
        mClazz = SignUpActivity.class;
        titleStr = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        LogUtil.info(mClazz, "id + title" + id + "  " + titleStr);


        manager = new SpinnerListManager(context);
        appManager = new AppManager(context);
        cityJsonManager = new ShangPaiCityJsonManager(context);
        userManager = new UserManager(context);
        // Used to prefill the phone field in initViews.
        loginPhone = userManager.getNumber();

        initDefaultList();
        initDataList();


        // May be empty; setShangPaiCity checks it with StringUtils.isAvailable before reordering
        // provinces.
        areaCityId = cityJsonManager.getCityId();
        LogUtil.info(mClazz, "areaCityId" + areaCityId);


        // Working lists for province and city reordering, filled once the city list arrives.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();

        provinceFirstList = new ArrayList<>();
        cityFirstList = new ArrayList<>();


        provinceNameFirstList = new ArrayList<>();
        cityNameFirstList = new ArrayList<>();

        provinceIdFirstList = new ArrayList<>();
        cityIdFirstList = new ArrayList<>();
    }

    /**
     * Creates the empty name and id lists that the response handlers and spinner listeners fill;
     * unlike the spinner lists, these get no placeholder.
     */
    private void initDataList() {
        provinceIdList = new ArrayList<>();
        provinceNameList = new ArrayList<>();
        cityIdList = new ArrayList<>();
        cityNameList = new ArrayList<>();
        carTypeIdList = new ArrayList<>();
        carTypeList = new ArrayList<>();
        typeIdList = new ArrayList<>();
        typeList = new ArrayList<>();
        colorValueIdList = new ArrayList<>();
        colorValuelist = new ArrayList<>();

        buyTypeList = new ArrayList<>();
        buyTimeList = new ArrayList<>();

        carModelList = new ArrayList<>();
        cheKuanList = new ArrayList<>();

        colorValues = new ArrayList<>();
        colorModelList = new ArrayList<>();
    }

    //初始化默认值数据的ArrayList
    private void initDefaultList() {
        chexingList = new ArrayList<>();
        chekuanList = new ArrayList<>();
        colorList = new ArrayList<>();
        buyList = new ArrayList<>();
        shangpaiProvinceList = new ArrayList<>();
        shangpaiCityList = new ArrayList<>();
        timeList = new ArrayList<>();

        // Placeholder at index 0 of every spinner list. All listeners and checks treat position 0
        // as no choice and read the id lists at position - 1.
        chexingList.add(context.getString(R.string.please_pick));
        chekuanList.add(context.getString(R.string.please_pick));
        colorList.add(context.getString(R.string.please_pick));
        buyList.add(context.getString(R.string.please_pick));
        shangpaiProvinceList.add(context.getString(R.string.please_pick));
        shangpaiCityList.add(context.getString(R.string.please_pick));
        timeList.add(context.getString(R.string.please_pick));

    }

    /**
     * Binds views, sets the title and listeners, and calls setAdapter last; setAdapter may start
     * the detail request, whose handler changes the views bound here.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.signup_activity);

        toolbar = getView(R.id.toolbar);

        edt_name = getView(R.id.edt_name);
        edt_phone = getView(R.id.edt_phone);

        chexingSp = getView(R.id.spinner_chexing);
        chekuanSp = getView(R.id.spinner_chekuan);
        colorSp = getView(R.id.spinner_car_color);
        buySp = getView(R.id.spinner_buy_way);

        provinceSp = getView(R.id.spinner_province);
        citySp = getView(R.id.spinner_city);
        timeSp = getView(R.id.spinner_time);

        rl_dingjin = getView(R.id.rl_dingjin);
        tv_money = getView(R.id.tv_money);
        tv_prePayBack = getView(R.id.tv_prepayBack);

        btn_signup = getView(R.id.btn_signup);

        ll_name = getView(R.id.ll_name);
        ll_phonenum = getView(R.id.ll_phonenum);
        ll_chexing = getView(R.id.ll_chexing);
        ll_chekuan = getView(R.id.ll_chekuan);
        ll_color = getView(R.id.ll_color);
        ll_buy_way = getView(R.id.ll_buy_way);
        ll_shangpai = getView(R.id.ll_shangpai);
        ll_time = getView(R.id.ll_time);

        v_chekuan = getView(R.id.v_chekuan);
        v_color = getView(R.id.v_color);
        v_buyway = getView(R.id.v_buyway);
        v_city = getView(R.id.v_city);
        v_time = getView(R.id.v_time);
        v_dingjin = getView(R.id.v_dingjin);


        // Falls back to the app name when the title extra is missing or not available.
        if (StringUtils.isAvailable(titleStr)) {
            setToolbar(toolbar, titleStr);
        } else {
            setToolbar(toolbar, R.string.app_name);
        }

        if (StringUtils.isAvailable(loginPhone)) {
            edt_phone.setText(loginPhone);
        }

        setListener();

        setAdapter();
    }

    /**
     * Name and phone get click handlers only to show the cursor; the seven spinners each get their
     * own listener class below.
     */
    private void setListener() {
        edt_name.setOnClickListener(this);
        edt_phone.setOnClickListener(this);
        btn_signup.setOnClickListener(this);

        chexingSp.setOnItemSelectedListener(new SpinnerCheXingOnItemSelectedListener());
        chekuanSp.setOnItemSelectedListener(new SpinnerCheKuanOnItemSelectedListener());
        colorSp.setOnItemSelectedListener(new SpinnerColorOnItemSelectedListener());
        buySp.setOnItemSelectedListener(new SpinnerWayOnItemSelectedListener());
        provinceSp.setOnItemSelectedListener(new SpinnerProvinceOnItemSelectedListener());
        citySp.setOnItemSelectedListener(new SpinnerCityOnItemSelectedListener());
        timeSp.setOnItemSelectedListener(new SpinnerTimeOnItemSelectedListener());
    }

    /**
     * Wraps each placeholder list in a drop-down adapter; the response handlers later add to the
     * same lists and set the adapter again.
     */
    private void setAdapter() {
        chexingArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, chexingList);
        chekuanArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, chekuanList);
        colorArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, colorList);
        buyArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, buyList);
        provinceArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, shangpaiProvinceList);
        cityArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, shangpaiCityList);
        timeArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, timeList);

        chexingSp.setAdapter(chexingArrayAdapter);
        chekuanSp.setAdapter(chekuanArrayAdapter);
        colorSp.setAdapter(colorArrayAdapter);
        buySp.setAdapter(buyArrayAdapter);
        provinceSp.setAdapter(provinceArrayAdapter);
        citySp.setAdapter(cityArrayAdapter);
        timeSp.setAdapter(timeArrayAdapter);

        // Starts every spinner on the placeholder.
        chexingSp.setSelection(0);
        chekuanSp.setSelection(0);
        colorSp.setSelection(0);
        buySp.setSelection(0);
        provinceSp.setSelection(0);
        citySp.setSelection(0);
        timeSp.setSelection(0);

        // Without a network the detail is never requested, so activityModel stays null and the
        // optional sections stay as the layout defines them.
        if (NetUtils.isNetWorkAvailable(context)) {
            getActivityDetailInfo();
        }

    }

    /**
     * Fetches the activity detail and builds the form from it. It flattens car types, models and
     * colours, shows the car sections that have data, hands the order options to isSpinnerShow,
     * and shows the deposit row when prePay is not "0".
     */
    private void getActivityDetailInfo() {
        showWaitingDialog(false);
        RequestParams params = new RequestParams();
        ParamsManager.setParams(params);
        params.put("activityid", id);
        BaseRequest.getResponse(ACTIVITY_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                closeWaitingDialog(null);
                LogUtil.info(mClazz, "success + activityDetail" + s);

                // A body that fastjson cannot parse shows the exception toast and returns before
                // any section is shown.
                try {
                    activityModel = JSON.parseObject(s, SignUpActivityModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, R.string.exception);
                    return;
                }
                LogUtil.info(mClazz, "activityModel" + activityModel);


                pinpai = activityModel.getActivitycontent().getCarinfo().getBrandname();
                pinpaiId = activityModel.getActivitycontent().getCarinfo().getBrandid();

                // Collects type names and ids in server order, so chexingList position p matches
                // carTypeIdList index p - 1. Models and colours of every type are gathered only to
                // test whether any exist.
                for (int i = 0; i < activityModel.getActivitycontent().getCarinfo().getCarlist().size(); i++) {
                    carListModel = activityModel.getActivitycontent().getCarinfo().getCarlist().get(i);
                    carTypeList.add(carListModel.getCartype());
                    carTypeIdList.add(carListModel.getTypeid() + "");
                    for (int j = 0; j < carListModel.getCarmodel().size(); j++) {
                        cheKuanList.add(carListModel.getCarmodel().get(j).getModeltype());
                        colorModelList = carListModel.getCarmodel().get(j).getColor();
                        for (int k = 0; k < colorModelList.size(); k++) {
                            colorValues.add(colorModelList.get(k).getValue());
                        }

                    }

                }

                LogUtil.info(mClazz, "carTypeList " + carTypeList);
                // Without usable car types, the model and colour sections are marked hidden too,
                // since both depend on a chosen type.
                if (carTypeList.size() == 0 || manager.hasData(carTypeList) == false) {
                    LogUtil.info(mClazz, "车型的集合为空或者没有数据");
                    isCheXingGone = true;
                    isChekuanGone = true;
                    isColorGone = true;
                } else {

                    // Appending after the placeholder and setting the adapter again refreshes the
                    // spinner with the types.
                    ll_chexing.setVisibility(View.VISIBLE);
                    chexingList.addAll(carTypeList);
                    chexingSp.setAdapter(chexingArrayAdapter);
                    isCheXingGone = false;


                    // The model section is shown when any type has models, although its list is
                    // filled only after a type is picked.
                    if (cheKuanList.size() == 0 || manager.hasData(cheKuanList) == false) {
                        LogUtil.info(mClazz, "车款的集合为空或者没有数据");
                        isChekuanGone = true;
                        isColorGone = true;

                    } else {
                        ll_chekuan.setVisibility(View.VISIBLE);
                        v_chekuan.setVisibility(View.VISIBLE);


                        isChekuanGone = false;
                        // Likewise, the colour section is shown when any model of any type has
                        // colours.
                        if (colorValues.size() == 0 || manager.hasData(colorValues) == false) {
                            LogUtil.info(mClazz, "颜色的集合为空或者没有数据");
                            isColorGone = true;
                        } else {
                            ll_color.setVisibility(View.VISIBLE);
                            v_color.setVisibility(View.VISIBLE);


                            isColorGone = false;
                        }

                    }

                }


                // Runs after the car flags are set, because the dividers of the later sections
                // depend on isCheXingGone.
                isSpinnerShow(activityModel);


                prePay = activityModel.getActivitycontent().getPrepay();

                LogUtil.info(mClazz, "prepay  " + prePay);

                // Any value other than "0" counts as a deposit.
                if (!("0".equalsIgnoreCase(prePay))) {
                    rl_dingjin.setVisibility(View.VISIBLE);
                    LogUtil.info(mClazz, isCheXingGone + "  " + isChekuanGone + "  " + isColorGone + "  " + isBuyTypeGone + "  " + isShangPaiGone + "  " + isBuyTimeGone);
                    // The divider above the deposit row appears only when some section above it is
                    // visible.
                    if (!isCheXingGone || !isBuyTypeGone || !isShangPaiGone || !isBuyTimeGone) {
                        v_dingjin.setVisibility(View.VISIBLE);
                    }

                    // prePay is divided by 100 for display, so "2000" becomes 20.0 and shows as
                    // ￥20.0元.
                    float yuan = (Float.parseFloat(prePay) / 100);
                    tv_money.setVisibility(View.VISIBLE);
                    tv_money.setText("￥" + yuan + "元");

                    // A refund flag of "1" shows the refund note; INVISIBLE rather than GONE keeps
                    // its space in the row.
                    String registrationrefund = activityModel.getActivitycontent().getRegistrationrefund();
                    if ("1".equals(registrationrefund)) {
                        tv_prePayBack.setVisibility(View.VISIBLE);
                    } else {
                        tv_prePayBack.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                closeWaitingDialog(null);
                LogUtil.info(mClazz, "failure + activity" + s + "        throwable" + throwable.toString());
                ToastUtils.show(context, R.string.exception);

            }
        });
    }

    /**
     * Applies the buy-type, license city and buy-time options. A show value of 0 hides a section;
     * a show value of 1 with entries shows the section and fills its spinner; any other show value
     * leaves its flag unchanged. For the license city it only starts getNetWorkCityList, whose
     * response sets isShangPaiGone later.
     */
    public void isSpinnerShow(SignUpActivityModel activityModel) {
        //购车方式的输入框isBuyTypeGone:true就是隐藏;false就是不隐藏
        if (activityModel.getActivityorder().getBuytype().getShow() == 0) {
            //不需要显示
            isBuyTypeGone = true;
        } else if (activityModel.getActivityorder().getBuytype().getShow() == 1) {
            //需要显示，是否必填在isBuyWayFilled里判断
            if (activityModel.getActivityorder().getBuytype().getType().size() == 0) {
                //没有数据
                isBuyTypeGone = true;
            } else {
                ll_buy_way.setVisibility(View.VISIBLE);
                // The divider above buy type is needed only when the car type section shows above
                // it.
                if (!isCheXingGone) {
                    v_buyway.setVisibility(View.VISIBLE);
                }

                buyTypeList = activityModel.getActivityorder().getBuytype().getType();
                // Entries go after the placeholder, and setting the adapter again redraws the
                // spinner.
                buyList.addAll(buyTypeList);
                LogUtil.info(mClazz, "buyList" + buyList);
                buySp.setAdapter(buyArrayAdapter);
                isBuyTypeGone = false;
            }
        }


        //设置上牌城市
        if (activityModel.getActivityorder().getLicense().getShow() == 0) {
            //不需要显示
            isShangPaiGone = true;
        } else if (activityModel.getActivityorder().getLicense().getShow() == 1) {
            //请求城市列表的网络接口
            getNetWorkCityList();
        }

        //设置购车时间
        if (activityModel.getActivityorder().getBuytime().getShow() == 0) {
            isBuyTimeGone = true;
        } else if (activityModel.getActivityorder().getBuytime().getShow() == 1) {
            if (activityModel.getActivityorder().getBuytime().getType().size() == 0) {
                isBuyTimeGone = true;
            } else {
                ll_time.setVisibility(View.VISIBLE);
                // Buy time sits below the car, buy-type and license city sections, so its divider
                // shows if any of those is visible.
                if (!isCheXingGone || !isBuyTypeGone || !isShangPaiGone) {
                    v_time.setVisibility(View.VISIBLE);
                }
                buyTimeList = activityModel.getActivityorder().getBuytime().getType();
                timeList.addAll(buyTimeList);
                timeSp.setAdapter(timeArrayAdapter);
                LogUtil.info(mClazz, "timeList" + timeList);
                isBuyTimeGone = false;

            }
        }
    }

    /**
     * Loads the license city list, preferring a fresh response and falling back to the copy cached
     * in DataCache.
     */
    public void getNetWorkCityList() {
        RequestParams params = new RequestParams();
        ParamsManager.setParams(params);
        // The app version code is sent along with the request.
        params.put("version", AppUtils.getVersionCode(context) + "");
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.info(mClazz, "success" + s);
                // An empty or "{}" reply is not cached; the cached copy is used in its place.
                if (StringUtils.isAvailable(s) && !("{}".equals(s))) {
                    // Keyed by url.hashCode() as text, the same key getLocalJson reads.
                    DataCache.saveToCache(url.hashCode() + "", s);
                } else {
                    LogUtil.info(mClazz, "s为空或者没有更新");

                    s = getLocalJson();
                }
                // Either source may be empty or null; only a usable string reaches
                // setShangPaiCity.
                if (StringUtils.isAvailable(s)) {
                    setShangPaiCity(s);
                }

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // On failure the cached copy is used, and the error toast is shown only when none
                // can be read.
                String json = getLocalJson();
                if (StringUtils.isAvailable(json)) {
                    setShangPaiCity(json);
                } else {
                    LogUtil.info(mClazz, "failure" + json + "             throable" + throwable.toString());
                    ToastUtils.show(context.getString(R.string.exception));
                }

            }
        });
    }

    //得到缓存里面的json数据
    public String getLocalJson() {
        InputStream inputStream = null;
        String json = null;
        // Returns null when the cached file cannot be read or converted, because the exception is
        // caught here.
        try {
            inputStream = DataCache.getFile(url.hashCode() + "", null);
            json = StringUtils.convertStreamToString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * Parses the city JSON into provinces, shows the license city section when any exist, and
     * fills the province spinner, moving the province that contains areaCityId to the front. It
     * appends to its lists without clearing them, so each call adds the provinces again.
     */
    public void setShangPaiCity(String json) {

        shangPaiCityModel = JSON.parseObject(json, ShangPaiCityModel.class);
        LogUtil.info(mClazz, "shangPaiCityModel" + shangPaiCityModel);

        // Keeps the server order in provinces and in the two parallel lists.
        for (int i = 0; i < shangPaiCityModel.getList().size(); i++) {
            provinceIdList.add(shangPaiCityModel.getList().get(i).getProvinceid());
            provinceNameList.add(shangPaiCityModel.getList().get(i).getProvincename());
            provinces.add(shangPaiCityModel.getList().get(i));
        }

        LogUtil.info(mClazz, "provinceNameList" + provinceNameList);
        LogUtil.info(mClazz, "provinceIdList" + provinceIdList);

        if (provinceNameList.size() == 0) {
            isShangPaiGone = true;
        } else {
            ll_shangpai.setVisibility(View.VISIBLE);
            // The divider above the license city section is shown only when the car type or buy
            // type section shows above it.
            if (!isCheXingGone || !isBuyTypeGone) {
                v_city.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isAvailable(areaCityId)) {
                LogUtil.info(mClazz, "areaCityId" + areaCityId);


                // Sets manager.provincePosition and manager.cityPosition; both are read here, and
                // cityPosition is read again by the province listener to order the cities.
                manager.getProvincePosition(provinces, areaCityId);

                LogUtil.info(mClazz, "provincePosition :" + manager.provincePosition + "cityPosition: " + manager.cityPosition);
                LogUtil.info(mClazz, "所在城市的省" + provinces.get(manager.provincePosition));

                //把根据id，找到的城市的省放到集合第一项
                provinceFirstList.add(provinces.get(manager.provincePosition));
                // Example: provinces A, B, C with areaCityId in C give provincePosition 2, and the
                // lines below make provinceFirstList C, A, B.
                LogUtil.info(mClazz, "provinceFirstList :" + provinceFirstList);
                //将集合中刚放到第一项的省删除
                provinces.remove(provinces.get(manager.provincePosition));
                //将剩下的省都放在集合的后面
                provinceFirstList.addAll(provinces);

                // Continuing the example, the spinner shows please_pick, C, A, B, and
                // provinceIdFirstList holds the ids of C, A, B, so position p reads id index p -
                // 1.
                for (int i = 0; i < provinceFirstList.size(); i++) {
                    provinceNameFirstList.add(provinceFirstList.get(i).getProvincename());
                    provinceIdFirstList.add(provinceFirstList.get(i).getProvinceid());
                }
                LogUtil.info(mClazz, "provinceNameFirstList" + provinceNameFirstList);
                LogUtil.info(mClazz, "provinceIdFirstList" + provinceIdFirstList);


                // Position 1 of the province spinner is now the province holding areaCityId, which
                // the province listener relies on when it moves a city to the front.
                shangpaiProvinceList.addAll(provinceNameFirstList);
                provinceSp.setAdapter(provinceArrayAdapter);


            } else {
                LogUtil.info(mClazz, "areaCityId is null");
                // Without areaCityId the server order is kept; provinceNameFirstList stays empty
                // here, because only the id list is read later.
                provinceFirstList.addAll(provinces);
                provinceIdFirstList.addAll(provinceIdList);
                shangpaiProvinceList.addAll(provinceNameList);
                provinceSp.setAdapter(provinceArrayAdapter);
            }
            isShangPaiGone = false;
        }

    }


    /**
     * Handles the two text fields and the sign-up button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_name:
                edt_name.setCursorVisible(true);
                break;
            case R.id.edt_phone:
                edt_phone.setCursorVisible(true);
                break;
            case R.id.btn_signup:
                // Stored in fields because createOrder reads them later.
                name = edt_name.getText().toString().trim();
                phone = edt_phone.getText().toString().trim();
                // Network is checked first, then completeness, then the mobile number format, so
                // an incomplete form shows the fill-all dialog before any format message.
                if (NetUtils.isNetWorkAvailable(context)) {
                    if (isAllDataFilled(name, phone)) {
                        if (!VerifyUtils.isMobileNO(phone)) {
                            ToastUtils.show(context, R.string.note5);
                            return;
                        }
                        LogUtil.info(mClazz, "shuju:" + "chexingStr=" + chexingStr + "chekuanStr=" + chekuanStr + "colorStr=" + colorStr + "buyStr=" + buyStr + "provinceStr=" + provinceStr + "cityStr=" + cityStr + "timeStr=" + timeStr);
                        LogUtil.info(mClazz, "shujuId:" + "chexingId=" + chexingId + "chekuanId=" + chekuanId + "colorId=" + colorId + "provinceId=" + provinceId + "cityId=" + cityId);

                        // The model must be built before createOrder, whose success handler passes
                        // it to PayActivity.
                        setActivityModel();

                        createOrder();
                    } else {
                        // The dialog has only a dismiss button; the form stays as filled.
                        showDialog(null, context.getString(R.string.fill_all_intro), context.getString(R.string.i_know), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null);
                    }
                } else {
                    ToastUtils.show(context, R.string.connect_no_response);
                }
                break;
        }
    }

    /**
     * Copies the chosen texts into an ActivityModel for the payment page; the ids are not part of
     * it.
     */
    private void setActivityModel() {
        model = new ActivityModel();

        model.setPinpai(pinpai);
        model.setChexing(chexingStr);
        model.setChekuan(chekuanStr);
        model.setColor(colorStr);

        model.setBuyWay(buyStr);
        model.setProvince(provinceStr);
        model.setCity(cityStr);
        model.setTime(timeStr);
        // A null prePay would become the text "null" through string concatenation.
        model.setMoney(prePay + "");
    }

    /**
     * Checks in a fixed order and stops at the first gap: name, phone, then car type, model and
     * colour only when their section is shown, then the three option checks that read
     * activityModel. A visible spinner still on position 0 fails its check.
     */
    public boolean isAllDataFilled(String name, String phone) {
        if (!StringUtils.isAvailable(name)) {
            LogUtil.info(mClazz, "username is null");
            return false;
        } else if (!StringUtils.isAvailable(phone)) {
            LogUtil.info(mClazz, "phone is null");
            return false;
        } else if (!isCheXingGone && chexingSp.getSelectedItemPosition() == 0) {
            LogUtil.info(mClazz, "chexing is null");
            return false;
        } else if (!isChekuanGone && chekuanSp.getSelectedItemPosition() == 0) {
            LogUtil.info(mClazz, "chekuan is null");
            return false;
        } else if (!isColorGone && colorSp.getSelectedItemPosition() == 0) {
            LogUtil.info(mClazz, "color is null");
            return false;
        } else if (!isBuyWayFilled()) {
            LogUtil.info(mClazz, "type is null");
            return false;
        } else if (!isShangPaiCityFilled()) {
            LogUtil.info(mClazz, "shangpai is null");
            return false;
        } else if (!isBuyTimeFilled()) {
            LogUtil.info(mClazz, "time is null");
            return false;
        }

        return true;
    }


    //检测购车方式必填选项是否填写
    public boolean isBuyWayFilled() {
        // Returns true when the section is hidden (show 0) or optional (need 0). For need 1 it
        // returns true only when an option past the placeholder is chosen, and any other show or
        // need value falls through to false.
        if (activityModel.getActivityorder().getBuytype().getShow() == 0) {
            //不需要显示
            LogUtil.info(mClazz, "购车方式不需要显示");
            return true;
        } else if (activityModel.getActivityorder().getBuytype().getShow() == 1) {
            //需要显示
            if (activityModel.getActivityorder().getBuytype().getNeed() == 0) {
                LogUtil.info(mClazz, "购车方式需要显示,但不必填");
                return true;
            } else if (activityModel.getActivityorder().getBuytype().getNeed() == 1) {
                //必填
                if (buySp.getSelectedItemPosition() != 0) {
                    LogUtil.info(mClazz, "购车方式需要显示,必填，选了");
                    return true;
                } else if (buySp.getSelectedItemPosition() == 0) {
                    LogUtil.info(mClazz, "购车方式需要显示,必填，no选");
                    return false;
                }
            }
        }
        return false;
    }

    //检测上牌城市必填选项是否填写
    public boolean isShangPaiCityFilled() {

        // Same rules as isBuyWayFilled, but when the section is required, both the province
        // spinner and the city spinner must be past the placeholder.
        if (activityModel.getActivityorder().getLicense().getShow() == 0) {
            //不需要显示
            LogUtil.info(mClazz, "上牌城市不需要显示");
            return true;
        } else if (activityModel.getActivityorder().getLicense().getShow() == 1) {
            //需要显示
            if (activityModel.getActivityorder().getLicense().getNeed() == 0) {
                LogUtil.info(mClazz, "上牌城市需要显示,但不必填");
                return true;
            } else if (activityModel.getActivityorder().getLicense().getNeed() == 1) {
                //必填
                if (provinceSp.getSelectedItemPosition() != 0 && citySp.getSelectedItemPosition() != 0) {
                    LogUtil.info(mClazz, "上牌城市需要显示,必填，选了");
                    return true;
                } else {
                    //必填
                    LogUtil.info(mClazz, "上牌城市需要显示,必填，no选");
                    return false;
                }
            }
        }
        return false;
    }

    //检测购车时间必填选项是否填写
    public boolean isBuyTimeFilled() {
        // Same rules as isBuyWayFilled, applied to the buy-time spinner.
        if (activityModel.getActivityorder().getBuytime().getShow() == 0) {
            //不需要显示
            LogUtil.info(mClazz, "购车时间不需要显示");
            return true;
        } else if (activityModel.getActivityorder().getBuytime().getShow() == 1) {
            //需要显示
            if (activityModel.getActivityorder().getBuytime().getNeed() == 0) {
                LogUtil.info(mClazz, "购车时间需要显示,但不必填");
                return true;
            } else if (activityModel.getActivityorder().getBuytime().getNeed() == 1) {
                //必填
                if (timeSp.getSelectedItemPosition() != 0) {
                    LogUtil.info(mClazz, "购车时间需要显示,必填，选了");
                    return true;
                } else if (timeSp.getSelectedItemPosition() == 0) {
                    LogUtil.info(mClazz, "购车时间需要显示,必填，no选");
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Posts the order with the chosen texts and ids, then routes by the reply status. A status of
     * 200 goes to payment or straight to the success page, 401 shows the already-signed-up dialog,
     * and anything else shows the server message.
     */
    public void createOrder() {
        showProgressDialog(context.getString(R.string.creating_dingdan));
        RequestParams params = new RequestParams();
        ParamsManager.setParams(params);
        params.put("activityid", id);
        // The user id and sign come from UserManager; the activity id comes from the intent.
        params.put("userid", userManager.getUserId());
        params.put("usersign", userManager.getUserSign());
        // Ids of sections that were never chosen are still null here.
        params.put("typeid", chexingId);
        params.put("cartype", chexingStr);
        params.put("modelid", chekuanId);
        params.put("modeltype", chekuanStr);
        params.put("colorid", colorId);
        params.put("color", colorStr);
        params.put("username", name);
        params.put("phonenum", phone);
        params.put("buytype", buyStr);
        params.put("buytime", timeStr);
        params.put("provinceid", provinceId);
        params.put("provincename", provinceStr);
        params.put("cityid", cityId);
        params.put("cityname", cityStr);

        BaseRequest.getResponse(ORDER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                dismissProgressDialog();
                LogUtil.info(mClazz, "success" + s);
                try {
                    // Parsed with Gson; any exception in this block shows the raw reply in a
                    // toast.
                    OrderResult result = new Gson().fromJson(s, OrderResult.class);
                    if ("200".equalsIgnoreCase(result.getStatus())) {
                        String order = result.getOrderno();//生成的订单号
                        LogUtil.info(mClazz, "order:" + order);

                        // The deposit decides the next page, using the same "0" rule as the
                        // deposit row; both branches finish this page.
                        if (!("0".equalsIgnoreCase(prePay))) {
                            Intent intent = new Intent(getContext(), PayActivity.class);
                            intent.putExtra("model", model);
                            intent.putExtra("order", order);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(SignUpActivity.this, SignUpSuccessActivity.class));
                            finish();
                        }

                    } else if ("401".equalsIgnoreCase(result.getStatus())) {
                        showDialog(null, getString(R.string.already_signUp), getString(R.string.is_positive), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null);
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "json parser error\n" + s, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissProgressDialog();
                Toast.makeText(getContext(), getString(R.string.exception), Toast.LENGTH_SHORT).show();
                LogUtil.info(mClazz, "failure" + s + "          throwable " + throwable.toString());
            }
        });
    }


    /**
     * Car type listener. On a real choice it refills the model spinner with the models of that
     * type and records the type text and id; on the placeholder it resets the model and colour
     * spinners.
     */
    class SpinnerCheXingOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                if (currentCheXingPosition == position) {
                    // a spinner may report the same choice more than once: its lists are filled already
                    return;
                }
                LogUtil.info(mClazz, "点击了另一个车型");
                // The model list is reset to the placeholder before refilling, so models of an
                // earlier type do not remain.
                chekuanList.clear();
                chekuanList.add(context.getString(R.string.please_pick));
                typeList.clear();
                typeIdList.clear();

                // position - 1 skips the placeholder, so position 1 is the first car type in the
                // activity data.
                manager.getCheKuanList(typeList, typeIdList, activityModel.getActivitycontent().getCarinfo().getCarlist(), position - 1);

                LogUtil.info(mClazz, "typeList" + typeList.toString());
                LogUtil.info(mClazz, "typeIdList" + typeIdList.toString());
                if (typeList.size() != 0 && manager.hasData(typeList)) {
                    ll_chekuan.setVisibility(View.VISIBLE);
                    v_chekuan.setVisibility(View.VISIBLE);


                    isChekuanGone = false;
                    chekuanList.addAll(typeList);
                    LogUtil.info(mClazz, "chekuanList" + chekuanList.toString());
                    // A new adapter over the same list makes the spinner redraw with the new
                    // models.
                    chekuanArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, chekuanList);
                    chekuanSp.setAdapter(chekuanArrayAdapter);

                    // Kept for the model listener, which takes colours from these models at
                    // position - 1.
                    carModelList = activityModel.getActivitycontent().getCarinfo().getCarlist().get(position - 1).getCarmodel();

                }
                chexingStr = chexingList.get(position);
                // Example: picking position 2 reads carTypeIdList index 1, the id of the second
                // type.
                chexingId = carTypeIdList.get(position - 1);
                currentCheXingPosition = position;
            } else {
                // Back on the placeholder, the model and colour lists are emptied and both
                // spinners reset. chexingStr and chexingId keep their last values, but
                // isAllDataFilled rejects position 0 while this section shows.
                chekuanList.clear();
                chekuanList.add(context.getString(R.string.please_pick));
                chekuanSp.setAdapter(chekuanArrayAdapter);
                chekuanSp.setSelection(0);

                colorList.clear();
                colorList.add(context.getString(R.string.please_pick));
                colorSp.setAdapter(colorArrayAdapter);
                colorSp.setSelection(0);
                currentCheXingPosition = 0;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Car model listener. On a real choice it refills the colour spinner from carModelList at
     * position - 1 and records the model text and its id from typeIdList.
     */
    class SpinnerCheKuanOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                if (currentCheKuanPosition == position) {
                    // a spinner may report the same choice more than once: its lists are filled already
                    return;
                }
                LogUtil.info(mClazz, "选择了另一个车款！！！！");
                // Colour choices of the earlier model are dropped first.
                colorList.clear();
                colorList.add(context.getString(R.string.please_pick));
                colorValuelist.clear();
                colorValueIdList.clear();

                manager.getColorList(colorValuelist, colorValueIdList, carModelList, position - 1);
                LogUtil.info(mClazz, "colorValuelist" + colorValuelist.toString());
                LogUtil.info(mClazz, "colorValueIdList" + colorValueIdList.toString());
                if (colorValuelist.size() != 0 && manager.hasData(colorValuelist)) {
                    ll_color.setVisibility(View.VISIBLE);
                    v_color.setVisibility(View.VISIBLE);

                    isColorGone = false;
                    colorList.addAll(colorValuelist);
                    LogUtil.info(mClazz, "colorList" + colorList.toString());
                    // A new adapter over colorList redraws the colour spinner.
                    colorArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, colorList);
                    colorSp.setAdapter(colorArrayAdapter);
                }


                chekuanStr = chekuanList.get(position);
                // typeIdList lines up with chekuanList past its placeholder, because the car type
                // listener filled chekuanList from typeList, which is parallel to typeIdList.
                chekuanId = typeIdList.get(position - 1);

                currentCheKuanPosition = position;
            } else {
                // Back on the placeholder, only the colour spinner is reset.
                colorList.clear();
                colorList.add(context.getString(R.string.please_pick));
                colorSp.setAdapter(colorArrayAdapter);
                colorSp.setSelection(0);
                currentCheKuanPosition = 0;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Records the colour text and its id; colorValueIdList lines up with colorList past the
     * placeholder.
     */
    class SpinnerColorOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                colorStr = colorList.get(position);
                colorId = colorValueIdList.get(position - 1);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Buy type has no ids, so only its text is recorded for the order.
     */
    class SpinnerWayOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                buyStr = buyList.get(position);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Province listener. It refills the city spinner for the chosen province and records the
     * province text and id. At position 1, the province moved to the front, it also moves the city
     * at manager.cityPosition to the front and sets isTiqian, so the city listener reads ids from
     * the reordered list.
     */
    class SpinnerProvinceOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                if (currentProvincePosition == position) {
                    // a spinner may report the same choice more than once: its lists are filled already
                    return;
                }
                LogUtil.info(mClazz, "点击了另一个省！！！");
                shangpaiCityList.clear();
                shangpaiCityList.add(context.getString(R.string.please_pick));

                cityNameList.clear();
                cityIdList.clear();
                // provinceFirstList is in spinner order, so position - 1 finds the chosen province
                // in either ordering.
                manager.getCityList(cityNameList, cityIdList, provinceFirstList, position - 1);
                LogUtil.info(mClazz, "cityNameList  " + cityNameList);
                LogUtil.info(mClazz, "cityIdList  " + cityIdList);

                LogUtil.info(mClazz, "所选的省下的市的列表  " + provinceFirstList.get(position - 1));

                // a copy: moving the chosen city to the front must not change the province's list
                cities = new ArrayList<>(provinceFirstList.get(position - 1).getCity());
                // Example: cities X, Y, Z with cityPosition 2 become Z, X, Y and show as
                // please_pick, Z, X, Y; cityIdFirstList then holds the id of Z at index 0.
                if (position == 1) {
                    // A single city is already first, so the names from manager.getCityList are
                    // used as they are.
                    if (cities.size() == 1) {
                        LogUtil.info(mClazz, "只有一个，不用提前");
                        shangpaiCityList.addAll(cityNameList);
                        isTiqian = false;
                    } else {
                        // Cleared here because these lists are reused across province changes.
                        cityFirstList.clear();
                        cityNameFirstList.clear();
                        cityIdFirstList.clear();
                        //把根据id，找到的城市的放到集合第一项
                        cityFirstList.add(cities.get(manager.cityPosition));

                        //将集合中刚放到第一项的市删除
                        cities.remove(manager.cityPosition);

                        cityFirstList.addAll(cities);

                        for (int i = 0; i < cityFirstList.size(); i++) {
                            cityNameFirstList.add(cityFirstList.get(i).getCityname());
                            cityIdFirstList.add(cityFirstList.get(i).getCityid());

                        }
                        shangpaiCityList.addAll(cityNameFirstList);
                        LogUtil.info(mClazz, "cityNameFirstList  " + cityNameFirstList);
                        LogUtil.info(mClazz, "cityIdFirstList  " + cityIdFirstList);
                        isTiqian = true;
                    }
                } else {
                    // Other provinces use the names and ids from manager.getCityList without
                    // reordering.
                    shangpaiCityList.addAll(cityNameList);
                    isTiqian = false;
                }
                LogUtil.info(mClazz, "shangpaiCityList" + shangpaiCityList);
                // A new adapter over shangpaiCityList redraws the city spinner.
                cityArrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, shangpaiCityList);
                citySp.setAdapter(cityArrayAdapter);

                provinceStr = shangpaiProvinceList.get(position);
                // provinceIdFirstList is filled in either branch of setShangPaiCity, in spinner
                // order.
                provinceId = provinceIdFirstList.get(position - 1);
                LogUtil.info(mClazz, "provinceId  " + provinceId);

                currentProvincePosition = position;
            } else {
                // Back on the placeholder, only the city spinner is reset; provinceStr and
                // provinceId keep their last values.
                shangpaiCityList.clear();
                shangpaiCityList.add(context.getString(R.string.please_pick));
                citySp.setAdapter(cityArrayAdapter);
                citySp.setSelection(0);
                currentProvincePosition = 0;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    /**
     * Records the city text and id; isTiqian tells which id list follows the order of the city
     * spinner.
     */
    class SpinnerCityOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                cityStr = shangpaiCityList.get(position);
                // Example: with Z moved first, position 1 reads cityIdFirstList index 0, the id of
                // Z.
                if (isTiqian) {
                    cityId = cityIdFirstList.get(position - 1);
                } else {
                    cityId = cityIdList.get(position - 1);
                }

                LogUtil.info(mClazz, "cityId  " + cityId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Buy time has no ids, so only its text is recorded for the order.
     */
    class SpinnerTimeOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != 0) {
                timeStr = timeList.get(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    /**
     * Empty, like getDataSuccess and getDataFailed below; this page handles its request results in
     * the handlers of getActivityDetailInfo, getNetWorkCityList and createOrder.
     */
    @Override
    protected void releaseData() {

    }

    @Override
    protected void getDataSuccess(Object arguments) {

    }

    @Override
    protected void getDataFailed(Object arguments) {

    }
}
