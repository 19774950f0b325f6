/*
 * Backs the city ListView. Each row shows a city name, a letter header only on the first row of
 * its letter group, and a divider only when the next row shares the letter. That layout works
 * because the list arrives grouped by letter, as CityManager builds it. Tapping a city saves it as
 * JSON through AppManager, opens HomeActivity, posts a sticky ChangeCityEvent and stores the city
 * id in ShangPaiCityJsonManager. CityActivity swaps in filtered lists through updateListview and
 * asks getFirstLetterPosition where a side-bar letter starts.
 */
package com.telnelio.netautoshows.modules.city;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.activity_signup.manager.ShangPaiCityJsonManager;
import com.telnelio.netautoshows.modules.city.data.City;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.util.LogUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<City> cityList;
    private Context context;
    private AppManager manager;
    private Gson gson = new Gson();

    public CityAdapter(Context context, List<City> list) {
        this.context = context;
        this.cityList = list;
        manager = new AppManager(context);
    }

    /**
     * Replaces the list reference without copying; headers, dividers and letter lookups are then
     * computed over the new list.
     */
    public void updateListview(List<City> list) {
        this.cityList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            viewHolder.index = (TextView) convertView.findViewById(R.id.index);
            viewHolder.city = (TextView) convertView.findViewById(R.id.city);
            viewHolder.line = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.index.setText(cityList.get(position).getFirstLetter());
        viewHolder.city.setText(cityList.get(position).getCityname());
        viewHolder.city.setBackgroundResource(R.drawable.white_background_selector);
        // The listener is set on every bind so a recycled row acts on its current position, not
        // the one it was created for.
        viewHolder.city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCity(cityList.get(position));
            }
        });
        if (isIndexVisible(position)) {
            viewHolder.index.setVisibility(View.VISIBLE);
        } else {
            viewHolder.index.setVisibility(View.GONE);
        }
        if (isShowDivider(position)) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void isSameCity(City city) {
        try {
            String save = manager.getCity();
            City saveCity = gson.fromJson(save, City.class);
            LogUtil.info(CityAdapter.class, "save city:" + saveCity.toString());
            if (city.getCityid().equalsIgnoreCase(saveCity.getCityid())) {
                CityActivity.instance.finish();
            } else {
                changeCity(city);
            }
        } catch (Exception e) {
            LogUtil.info(CityAdapter.class, "save city is null");
            changeCity(city);
        }
    }

    /**
     * Saves the city, opens HomeActivity, then posts a sticky event so subscribers that register
     * later still receive the latest city change.
     */
    private void changeCity(City city) {
        String json = gson.toJson(city);
        manager.saveCity(json);
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new ChangeCityEvent(city.getCityid(),city.getCityname()));
        // Creating the instance stores the context in that class's static field, which saveCityId
        // needs, so this line must come before the save.
        ShangPaiCityJsonManager cityJsonManager = new ShangPaiCityJsonManager(context);
        cityJsonManager.saveCityId(city.getCityid());
    }

    /**
     * The comparison ignores case, so "b" finds a city under "B". It searches the current list,
     * which may be a filtered one, and firstLetter must be non-null.
     */
    public int getFirstLetterPosition(String firstLetter) {
        for (int i = 0; i < getCount(); i++) {
            String str = cityList.get(i).getFirstLetter();
            if (firstLetter.equalsIgnoreCase(str)) {
                // Returns the index of the first city with that letter; -1 means no city has it.
                return i;
            }
        }
        return -1;
    }

    /**
     * The first row always gets a header; later rows get one only when their letter differs from
     * the row above. Example: letters A, A, B show headers at rows 0 and 2.
     */
    private boolean isIndexVisible(int position) {
        boolean isVisible;
        if (position == 0) {
            isVisible = true;
        } else {
            if (cityList.get(position).getFirstLetter().equals(cityList.get(position - 1).getFirstLetter())) {
                isVisible = false;
            } else {
                isVisible = true;
            }
        }
        return isVisible;
    }

    /**
     * The last row never gets a divider; other rows get one only when the next row has the same
     * letter. Example: letters A, A, B give a divider at row 0 only.
     */
    private boolean isShowDivider(int position) {
        boolean isVisible;
        if (position == this.getCount() - 1) {
            isVisible = false;
        } else {
            if (cityList.get(position).getFirstLetter().equals(cityList.get(position + 1).getFirstLetter())) {
                isVisible = true;
            } else {
                isVisible = false;
            }
        }
        return isVisible;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private TextView index;
        private TextView city;
        private ImageView line;
    }
}
