/*
 * Bottom-anchored dialog that shows history strings on a wheel picker and reports the chosen
 * index. setHistoryData needs the wheel view, so it must follow onCreate. It copies the list,
 * builds a HistoryTextAdapter and selects the first entry. The wheel's change and scroll-end
 * listeners call setTextviewSize, which enlarges and darkens the centred entry and shrinks the
 * rest. The confirm view sends the wheel position to OnHistoryCListener when data exists; taps on
 * the inner panel are ignored, and the other registered views close the dialog.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.ui.widget.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.velsaren.qandroid.ui.widget.wheel.widget.views.OnWheelChangedListener;
import com.velsaren.qandroid.ui.widget.wheel.widget.views.OnWheelScrollListener;
import com.velsaren.qandroid.ui.widget.wheel.widget.views.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * @Description:历史访问dialog
 */
public class MatchHistoryListDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Text sizes for the centred entry and for the others; the constructor sets 14 and 12.
     */
    private int maxsize = 0, minsize = 0;
    private TextView tv_title;
    private TextView tv_sure;
    private TextView tv_noData;
    private ImageView iv_cancle;
    private WheelView wv_history;
    private View lyChangeHistory;
    private View lyChangeHistoryChild;
   
    private OnHistoryCListener onHistoryCListener;
    /**
     * 历史数据
     */
	private ArrayList<String> arrHistorys = new ArrayList<String>();
	private Context context ;
	
	HistoryTextAdapter historyTextAdapter;
    public MatchHistoryListDialog(Context context){		
	super(context, 2131427353);
	this.context=context;
	maxsize = 14;
	minsize = 12;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903125);
		lyChangeHistory = findViewById(R.id.lyChangeHistory);
		lyChangeHistoryChild = findViewById(R.id.lyChangeHistoryChild);
		tv_sure=(TextView) findViewById(R.id.tv_sure);
		tv_noData=(TextView) findViewById(R.id.tv_noData);
		iv_cancle=(ImageView) findViewById(R.id.iv_cancle);
		wv_history=(WheelView) findViewById(R.id.province);
		tv_title=(TextView) findViewById(R.id.tv_title);
		lyChangeHistory.setOnClickListener(this);
		lyChangeHistoryChild.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		iv_cancle.setOnClickListener(this);
		//增加监听器
		wv_history.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Restyles on every item change, so the highlight follows the wheel while it
					// is dragged.
					String currentText = (String)historyTextAdapter.getItemText(wheel.getCurrentItem());
					setTextviewSize(currentText,historyTextAdapter);
					
				}
			});
		wv_history.addScrollingListener(new OnWheelScrollListener() {
				
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
				
				@Override
				public void onScrollingFinished(WheelView wheel) {
					// Restyles once more after scrolling settles, using the final current item.
					String currentText = (String)historyTextAdapter.getItemText(wheel.getCurrentItem());
					setTextviewSize(currentText,historyTextAdapter);
				}
			});
	
		setDialogSty();
    }
	
	public void setTitle(String title){
    	tv_title.setText(title);
    }
    
    public void setHistoryData(ArrayList<String> arrHistory){
    	// A null argument is treated as an empty list.
    	if(arrHistory == null){
    		arrHistory = new ArrayList<String>();
    	}
		this.arrHistorys.clear();
		this.arrHistorys.addAll(arrHistory);
		historyTextAdapter = new HistoryTextAdapter(context,  arrHistorys, 0, maxsize, minsize);
    	wv_history.setViewAdapter(historyTextAdapter);
    	// Shows ten rows and starts on the first entry.
    	wv_history.setVisibleItems(10);
    	wv_history.setCurrentItem(0);
    	historyTextAdapter.getItemText(wv_history.getCurrentItem());
    }
    
    /**
     * Only reveals the empty-state label; the wheel stays as it is.
     */
    public void setNoData(){
    	tv_noData.setVisibility(View.VISIBLE);
    }
    
	/**
	 * Full width, bottom gravity and no decor padding; the height is left to the layout.
	 */
	private void setDialogSty() {
		//屏幕高度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		Window dialogWindow = getWindow();	
		View decorView = dialogWindow.getDecorView();	
		// 清除Window的Decor Padding，使对话框有铺满屏幕的感觉
		decorView.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setWindowAnimations(2131427347);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Matching is by text, so duplicate strings are all styled as current. Example: with items
	 * "A","B","A" and current "A", both "A" views get size 14 in black and "B" gets 12 in gray.
	 */
	public void setTextviewSize(String curriteItemText, HistoryTextAdapter adapter) {
		// Only the views the adapter has already created are restyled, not the whole data list.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxsize);
				textvew.setTextColor(Color.BLACK);
			} else {
				textvew.setTextSize(minsize);
				textvew.setTextColor(Color.GRAY);
			}
		}
	}
	
    @Override
    public void onClick(View v) {
    	NBSEventTraceEngine.onClickEventEnter(v, this);
    	// The listener is called only when data exists; with an empty list, confirm just closes.
    	if(v == tv_sure){
    		if(arrHistorys == null || arrHistorys.size()==0){
    			
    		}else {
    			onHistoryCListener.onClick(wv_history.getCurrentItem());
			}
    		dismiss();
    	}else if(v == lyChangeHistoryChild) {
		NBSEventTraceEngine.onClickEventExit();
		return;
	}else {
		dismiss();
	}
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
    }
    
    /**
     * Wheel adapter over the string list; it uses the row layout and text view set here and passes
     * the two sizes to the base class.
     */
    class HistoryTextAdapter extends AbstractWheelTextAdapter {
    	ArrayList<String> list = new ArrayList<String>();
    	protected HistoryTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
			super(context, 2130903126, 0, currentItem, maxsize, minsize);
			
			// For a null list the empty default is kept, so getItemsCount returns 0.
			if (list != null) {
				this.list = list;
			}
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating with "" turns a null entry into the text "null" rather than null.
			return "" + (String) list.get(index);
		}
	}
    /**
     * Must be set before confirm is tapped with data present, because onClick calls it without
     * checking for null.
     */
    public void setHistoryListener(OnHistoryCListener onChooseCListener) {
		this.onHistoryCListener = onChooseCListener;
	}
    public interface OnHistoryCListener {
    	public void onClick(int position);
    }
}
