/*
 * Builds the guide pages. Each page inflates the page_item layout and sets one drawable into its
 * imgPage image. getPageList returns three such pages in display order, and that size sets the
 * guide's page and dot count.
 */
package com.telnelio.netautoshows.modules.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telnelio.netautoshows.R;

import java.util.ArrayList;
import java.util.List;

public class GuideManager {
	//定义引导页，将每一页的View键入List中；
	public static List<View> getPageList(Context context){
		List<View> pageList = new ArrayList<View>();
		
		pageList.add(getPageView(context,R.drawable.guide_one));
		pageList.add(getPageView(context,R.drawable.guide_two));
		pageList.add(getPageView(context,R.drawable.guide_three));
		
		return pageList;
	}
	
	//返回每一页需要添加的View内容；
	public static View getPageView(Context context, int resId){
		View view = LayoutInflater.from(context).inflate(R.layout.page_item, null);
		ImageView imgPage = (ImageView)view.findViewById(R.id.imgPage);
		imgPage.setImageResource(resId);
		return view;
	}
	
}
