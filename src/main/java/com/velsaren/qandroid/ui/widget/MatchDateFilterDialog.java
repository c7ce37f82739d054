/*
 * Bottom-anchored list dialog for picking one of a set of strings. Callers pass the strings, a
 * listener and the index to highlight through init. init must come before the first show, because
 * onCreate builds the list from those fields. Tapping a row reports its position and text, records
 * it as current and closes; the cancel view only closes. Every close, by either path, also calls
 * the listener's popViewDismiss.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @Description: 比赛日期筛选对话框
 */
public class MatchDateFilterDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView tv_title;
    private int selectColor;
    private ListView  listView;
    private MyAdapter adapter;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted.
     */
    int currentIndex = -1;
    String[] items;
    private Context mContext;
    
    public MatchDateFilterDialog(Context context){		
	super(context, R.style.analysis_integral_text);
	mContext = context;
    }

    /**
     * Returns zero until init supplies items, so the adapter then shows an empty list.
     */
    public int getItemCount(){
	return items == null ? 0 : items.length;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.match_setting1);
	// This overwrites any colour passed to setSelectColor before onCreate, so a custom colour only
	// holds when set after the dialog is created.
	selectColor = mContext.getResources().getColor(R.color.green_009944);
	tv_title = (TextView)findViewById(R.id.tv_title);
	listView = (ListView)findViewById(R.id.ilist);
	adapter = new MyAdapter();
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The listener gets the pick first; the dismiss below then triggers popViewDismiss.
		if(itemListener != null){
		    itemListener.onItemClick(position, items[position]);
		}
		// Recorded so the tapped row is highlighted if the list is drawn again.
		currentIndex = position;
		dismiss();
		NBSEventTraceEngine.onItemClickExit();
	    }
	});
	findViewById(R.id.tv_cancel).setOnClickListener(this);

	setDialogSty();
    }

    /**
     * Only stores state; the adapter reads these fields whenever it draws rows.
     */
    public void init(String[] items, OnMatchDateItemClickListener itemListener,int currentIndex){
	this.itemListener = itemListener;
	this.items = items;
	this.currentIndex = currentIndex;
    }


    /**
     * Ignored before onCreate, since tv_title is still null then.
     */
    public void setTitle(String title){
	if(tv_title != null){
	    tv_title.setText(title);
	}
    }

    /**
     * Makes the window full width and 335 dp tall (converted to pixels), anchors it at the bottom
     * with a slide style, and clears the decor padding so content reaches the screen edges.
     */
    private void setDialogSty() {
	//屏幕高度
	DisplayMetrics displayMetrics = new DisplayMetrics();
	WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
	wm.getDefaultDisplay().getMetrics(displayMetrics);
	int height = displayMetrics.heightPixels;
	Window dialogWindow = getWindow();	
	View decorView = dialogWindow.getDecorView();	
	// 清除Window的Decor Padding，使对话框有铺满屏幕的感觉
	decorView.setPadding(0, 0, 0, 0);
	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
	lp.height = AndroidUtil.dp2px(mContext, 335);
	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	dialogWindow.setWindowAnimations(R.style.push_dialog);
	dialogWindow.setGravity(Gravity.BOTTOM);
	dialogWindow.setAttributes(lp);
    }

    public void setSelectColor(int selectColor){
	this.selectColor = selectColor;
    }

    @Override
    public void onClick(View v) {
	NBSEventTraceEngine.onClickEventEnter(v, this);
	dismiss();
	NBSEventTraceEngine.onClickEventExit();
    }

    OnMatchDateItemClickListener itemListener;
    public interface OnMatchDateItemClickListener{
	public void onItemClick(int position, String msg);
	public void popViewDismiss();
    }

    /**
     * Every close runs through here, so popViewDismiss fires for row taps, the cancel view and any
     * outside call to dismiss.
     */
    public void dismiss() {
	if(this.itemListener != null){
	    this.itemListener.popViewDismiss();
	}
	super.dismiss();
    }

    class MyAdapter extends BaseAdapter{

	@Override
	public int getCount() {
	    return getItemCount();
	}

	@Override
	public Object getItem(int position) {
	    return items[position];
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // A new row is inflated on each call instead of reusing convertView, and each row is fixed
	    // at 40 dp high.
	    View view = LayoutInflater.from(mContext).inflate(R.layout.home_page_note_item2, null);
	    //listView item的高度：40dp
	    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.MATCH_PARENT,AndroidUtil.dp2px(mContext, 40));
	    view.setLayoutParams(layoutParams);
	    TextView tvName = (TextView)view.findViewById(R.id.tvName);		
	    tvName.setText(items[position]);
	    tvName.setTextColor(mContext.getResources().getColor(R.color.text_green_color));
	    ImageView ivSelectFlag= (ImageView)view.findViewById(R.id.ivSelectFlag);
	    // The marker is hidden and the text uses the default green unless this row equals
	    // currentIndex.
	    ivSelectFlag.setVisibility(View.GONE);
	    if(currentIndex == position){
		tvName.setTextColor(selectColor);
		ivSelectFlag.setVisibility(View.VISIBLE);
	    }
	    return view;
	}
    }
}
