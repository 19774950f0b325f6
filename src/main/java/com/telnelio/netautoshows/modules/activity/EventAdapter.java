/*
 * Binds a list of Event objects to rows of the event_item layout, reusing inflated rows through a
 * ViewHolder tag. Each bind loads the thumbnail through ResourceRequest with a default drawable,
 * fills the text fields and sets a fresh click listener for that row. The list is held, not
 * copied, so notifyDataSetChanged is needed after the caller changes it.
 */
package com.telnelio.netautoshows.modules.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.modules.activity.data.Event;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.util.StringUtils;

import java.util.List;

/**
 * 活动列表：图片、名称、地区、剩余时间、是否已结束；点击有链接的活动时打开链接
 */
public class EventAdapter extends BaseAdapter {
    private Context context;
    private List<Event> eventList;

    public EventAdapter(Context context, List<Event> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the ListView never asks for a view.
        return eventList == null ? 0 : eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row runs findViewById; a recycled row takes its views from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_item, null);
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.lefttime = (TextView) convertView.findViewById(R.id.lefttime);
            holder.isend = (TextView) convertView.findViewById(R.id.isend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Event event = eventList.get(position);
        ResourceRequest.setImageViewDrawable(event.getThumb(), R.drawable.focus_default_image, holder.thumb);
        holder.name.setText(event.getActivityname());
        holder.area.setText(event.getArea());
        holder.lefttime.setText(event.getLefttimeshow());
        // Only the exact string "1" means ended; null or any other value shows the not-ended text.
        holder.isend.setText("1".equals(event.getIsend()) ? R.string.is_end : R.string.not_end);
        // Set on every bind so that a recycled row opens the event it now shows, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an event without a usable link does nothing.
                if (StringUtils.isAvailable(event.getLink())) {
                    context.startActivity(new Intent(context, AdActivity.class)
                            .putExtra("url", event.getLink()).putExtra("title", event.getActivityname()));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView thumb;
        private TextView name;
        private TextView area;
        private TextView lefttime;
        private TextView isend;
    }
}
