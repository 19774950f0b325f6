/*
 * Fills caller-supplied lists for spinner menus from nested models: the cities of one province,
 * the car model types of one car entry, or the colors of one car model. Each fill method appends
 * display names to one list and the matching ids to a second list, so index i in both lists refers
 * to the same item. hasData tells whether a list holds any usable entry. getProvincePosition finds
 * the province and city indexes of a city id and leaves them in static fields for later reads.
 */
package com.telnelio.netautoshows.modules.activity_signup.manager;

import android.content.Context;
import android.util.Log;

import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.CarListModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.CarModel;
import com.telnelio.netautoshows.modules.activity_signup.activity_info_model.ColorModel;
import com.telnelio.netautoshows.modules.activity_signup.city_list_model.CityModel;
import com.telnelio.netautoshows.modules.activity_signup.city_list_model.Province;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;

import java.util.List;

/**
 * spinner下拉菜单加载list数据
 */
public class SpinnerListManager {

    private Context context;
    public static int provincePosition = 0;
    /**
     * Both positions are shared static state, written by getProvincePosition; 0 when no city id
     * matches.
     */
    public static int cityPosition = 0;


    public SpinnerListManager(Context context){
        this.context = context;
    }

    /**
     * 返回城市列表list
     */
    public static List<String> getCityList(List<String> list,List<String>cityIdList,List<Province> provincelist,int pos){
        for (int i = 0; i < provincelist.get(pos).getCity().size(); i++) {
            list.add(provincelist.get(pos).getCity().get(i).getCityname());
            cityIdList.add(provincelist.get(pos).getCity().get(i).getCityid());
        }
        return list;
    }

    /**
     * 返回车款列表list
     */
    public static List<String> getCheKuanList(List<String> list,List<String> typeIdList,List<CarListModel>carlist,int pos){
        for (int i = 0; i < carlist.get(pos).getCarmodel().size(); i++) {
            list.add(carlist.get(pos).getCarmodel().get(i).getModeltype());
            typeIdList.add(carlist.get(pos).getCarmodel().get(i).getModelid()+"");
        }
        return list;
    }

    /**
     * 返回车色列表list
     */
    public static List<String> getColorList(List<String> list,List<String> colorIdList,List<CarModel> carModelList, int pos){
        for (int i = 0; i < carModelList.get(pos).getColor().size(); i++) {
            list.add(carModelList.get(pos).getColor().get(i).getValue());
            colorIdList.add(carModelList.get(pos).getColor().get(i).getColorid()+"");
        }
        return list;
    }


    /**
     * 判断list集合中是否有有效数据，有则返回true
     */
    public static boolean hasData(List<String> list){
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isAvailable(list.get(i))){
                LogUtil.info(SpinnerListManager.class,"list集合是有值的");
                return true;
            }
        }
        LogUtil.info(SpinnerListManager.class,"listsize不等于0，但是没有数据");
        return false;
    }

    /**
     * 获取用户默认的省市位置，按照id
     */
    public static void getProvincePosition(List<Province> provincelist,String id){
        // Both positions are reset first, so a previous search cannot leak into this one.
        provincePosition = 0;
        cityPosition = 0;
        // The loops never break, so when the same id appears under several provinces the last
        // match wins. Example: a match at province 2, city 5 gives provincePosition 2 and
        // cityPosition 5. Every city must carry a non-null id because equals is called on it.
        for (int i = 0; i < provincelist.size(); i++) {
            for (int j = 0; j < provincelist.get(i).getCity().size(); j++) {
                String cityId = provincelist.get(i).getCity().get(j).getCityid();
                if (cityId.equals(id)){
                    cityPosition = j;
                    provincePosition = i;
                    Log.e("SignUpActivity","cityPosition :"+cityPosition);
                    Log.e("SignUpActivity","provincePosition :"+provincePosition);
                }
            }
        }
    }


}
