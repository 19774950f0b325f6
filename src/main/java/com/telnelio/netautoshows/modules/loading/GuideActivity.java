/*
 * Shows the introductory pages in a swipeable pager with a row of indicator dots, and leads on to
 * city selection from the last page. initData gets the page views from GuideManager and records
 * how many there are. onCreate then builds one dot per page and hands the pages to GuideAdapter.
 * On each page change it recolours the dots and shows the start button only on the final page.
 * Tapping start opens CityActivity marked as a first visit and closes this screen.
 */
package com.telnelio.netautoshows.modules.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.city.CityActivity;

import java.util.List;

public class GuideActivity extends ClientBasePage {

	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private ImageView start;
	private int count;
	private List<View> pageList;
	/**
	 * One dot per page, indexed the same as pager positions, so the page at position x is shown by
	 * dotsView[x].
	 */
	private ImageView[] dotsView;
	
	@Override
	@SuppressWarnings("static-access")
	public void onCreate(Bundle savedInstanceState) {
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		//设置全屏
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		
		View decorView = LayoutInflater.from(this).inflate(
				R.layout.loading_page, null);
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(R.layout.guide_activity);
		
		viewPager = getView(R.id.viewpager);
		dotLayout = getView(R.id.layout_dotView);
		start = getView(R.id.start);
		
		// initDots and the adapter both read count and pageList, which only initData sets, so
		// initData has to have run before this point.
		initDots();
		
		//填充适配器数据
		GuideAdapter adapter = new GuideAdapter(pageList);
		viewPager.setAdapter(adapter);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// Only one dot is azure at a time: the one whose index equals the newly selected
				// position.
				for(int x = 0 ; x < count ; x++){
					if(x == position){
						dotsView[x].setImageResource(R.drawable.dot_azure);
					}else{
						dotsView[x].setImageResource(R.drawable.dot_gray);
					}
				}
				
				//最后一页时显示开始按钮，否则隐藏
				if(position == count - 1){
					start.setVisibility(View.VISIBLE);
				}else{
					start.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext() , CityActivity.class);
				intent.putExtra("first", "1");
				GuideActivity.this.startActivity(intent);
				// Finishing takes the guide off the back stack, so Back from city selection does
				// not return here.
				GuideActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		pageList = GuideManager.getPageList(getContext());
		count = pageList.size();
	}
	
	private void initDots(){
		
		// With an empty page list the array is empty and no dots are added.
		dotsView = new ImageView[count];
		
		for(int i = 0 ; i < count ; i++){
			ImageView dot = new ImageView(getContext());
			
			// The pager starts on page 0, so the first dot starts highlighted to match it before
			// any page change fires.
			if(i == 0){
				dot.setImageResource(R.drawable.dot_azure);
			}else{
				dot.setImageResource(R.drawable.dot_gray);
			}
			
			dotsView[i] = dot;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(7, 0, 7, 0);
			dot.setLayoutParams(params);
			dotLayout.addView(dot);
		}
	}
	
	
	@Override
	protected void releaseData() {
		
	}
	@Override
	protected void getDataSuccess(Object object) {
		
	}
	@Override
	protected void getDataFailed(Object object) {
		
	}
	
}
