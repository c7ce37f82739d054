/*
 * Shows match tendency tables in a fragment: up to three amount rows of six cells, up to three
 * rate rows of four cells, and a summary line. initData and reload both post a MatchTendencyLoader
 * to a new Handler. The reply arrives in onResponse, which refills amountList and rateList and
 * then fills the cells or shows the empty message. Cells are overwritten but never cleared, so a
 * reload with blank values keeps the earlier text.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchTendencyResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchTendencyFragment1 extends BaseFragment2 {
	/**
	 * Containers for the two tables. Each one is hidden when its list comes back empty.
	 */
	private LinearLayout amountsLayout;
	private LinearLayout ratesLayout;
	
	private TextView summaryText;
	
	/**
	 * Fixed cells for amount row one. Rows two and three use the same six-column layout, and
	 * columns 4 and 5 are coloured by sign.
	 */
	private TextView amount1Col0;
	private TextView amount1Col1;
	private TextView amount1Col2;
	private TextView amount1Col3;
	private TextView amount1Col4;
	private TextView amount1Col5;
	
	private TextView amount2Col0;
	private TextView amount2Col1;
	private TextView amount2Col2;
	private TextView amount2Col3;
	private TextView amount2Col4;
	private TextView amount2Col5;
	
	private TextView amount3Col0;
	private TextView amount3Col1;
	private TextView amount3Col2;
	private TextView amount3Col3;
	private TextView amount3Col4;
	private TextView amount3Col5;
	
	/**
	 * Rate rows have four cells, and column 3 is coloured by its value.
	 */
	private TextView rate1Col0;
	private TextView rate1Col1;
	private TextView rate1Col2;
	private TextView rate1Col3;
	
	private TextView rate2Col0;
	private TextView rate2Col1;
	private TextView rate2Col2;
	private TextView rate2Col3;
	
	private TextView rate3Col0;
	private TextView rate3Col1;
	private TextView rate3Col2;
	private TextView rate3Col3;
	
	private TextView emptyText;
	
	/**
	 * Stays null when the launching intent has no non-empty match_id.
	 */
	String matchId;
	
	/**
	 * These lists are cleared and refilled on every response, so a reload replaces earlier
	 * rows. Only indexes 0 to 2 are ever drawn.
	 */
	private List<String[]> amountList = new ArrayList<String[]>();
	private List<String[]> rateList = new ArrayList<String[]>();
	
	@Override
	public final int getLayoutId() {
		return R.layout.match_tendency1;
	}

	@Override
	public final void initViews() {
		// onResponse writes to these views without null checks, so they must be found before a
		// reply arrives.
		amountsLayout = (LinearLayout) findView(R.id.amounts_layout);
		ratesLayout = (LinearLayout) findView(R.id.rates_layout);
		
		emptyText = (TextView) findView(R.id.empty_message);
		
		summaryText = (TextView) findView(R.id.tendency_summary);
		
		amount1Col0 = (TextView) findView(R.id.amount1_col0);
		amount1Col1 = (TextView) findView(R.id.amount1_col1);
		amount1Col2 = (TextView) findView(R.id.amount1_col2);
		amount1Col3 = (TextView) findView(R.id.amount1_col3);
		amount1Col4 = (TextView) findView(R.id.amount1_col4);
		amount1Col5 = (TextView) findView(R.id.amount1_col5);
		
		amount2Col0 = (TextView) findView(R.id.amount2_col0);
		amount2Col1 = (TextView) findView(R.id.amount2_col1);
		amount2Col2 = (TextView) findView(R.id.amount2_col2);
		amount2Col3 = (TextView) findView(R.id.amount2_col3);
		amount2Col4 = (TextView) findView(R.id.amount2_col4);
		amount2Col5 = (TextView) findView(R.id.amount2_col5);
		
		amount3Col0 = (TextView) findView(R.id.amount3_col0);
		amount3Col1 = (TextView) findView(R.id.amount3_col1);
		amount3Col2 = (TextView) findView(R.id.amount3_col2);
		amount3Col3 = (TextView) findView(R.id.amount3_col3);
		amount3Col4 = (TextView) findView(R.id.amount3_col4);
		amount3Col5 = (TextView) findView(R.id.amount3_col5);
		
		rate1Col0 = (TextView) findView(R.id.rate1_col0);
		rate1Col1 = (TextView) findView(R.id.rate1_col1);
		rate1Col2 = (TextView) findView(R.id.rate1_col2);
		rate1Col3 = (TextView) findView(R.id.rate1_col3);
		
		rate2Col0 = (TextView) findView(R.id.rate2_col0);
		rate2Col1 = (TextView) findView(R.id.rate2_col1);
		rate2Col2 = (TextView) findView(R.id.rate2_col2);
		rate2Col3 = (TextView) findView(R.id.rate2_col3);
		
		rate3Col0 = (TextView) findView(R.id.rate3_col0);
		rate3Col1 = (TextView) findView(R.id.rate3_col1);
		rate3Col2 = (TextView) findView(R.id.rate3_col2);
		rate3Col3 = (TextView) findView(R.id.rate3_col3);
	}

	@Override
	public final void initData() {
		// A missing or empty extra leaves any earlier matchId in place. The load is scheduled in
		// either case.
		if (!StringUtil.isEmpty(getActivity().getIntent()
				.getStringExtra("match_id"))) {
			matchId = getActivity().getIntent()
					.getStringExtra("match_id");
		}
		scheduleLoad();
	}

	private void scheduleLoad() {
		// The new Handler uses the calling thread's looper, so the loader runs after the current
		// call returns rather than inside it.
		Handler handler = new Handler();
		handler.post(new MatchTendencyLoader(this));
	}

	@Override
	protected final void onResponse(Object response) {
		MatchTendencyResponse res = (MatchTendencyResponse) response;
		// A non-zero result code shows only the empty message.
		if (res.result_code == 0) {
			// Any exception in this block is logged, and whatever was drawn so far stays. Examples
			// are a null qry_match_tendency or a row shorter than the columns read.
			try{
				String[] data;
				
				// Clearing first makes each reply replace the previous rows instead of adding to
				// them.
				amountList.clear();
				rateList.clear();
				if(res.qry_match_tendency.jc_amounts != null) {
					amountList.addAll(res.qry_match_tendency.jc_amounts);
				}
				
				if(res.qry_match_tendency.jc_rates != null) {
					rateList.addAll(res.qry_match_tendency.jc_rates);
				}
				
				// When both lists are empty, both tables are hidden and the summary is left
				// unchanged.
				if(amountList.size() == 0 && rateList.size() == 0){
					emptyText.setVisibility(View.VISIBLE);
					amountsLayout.setVisibility(View.GONE);
					ratesLayout.setVisibility(View.GONE);
					return;
				}else{
					emptyText.setVisibility(View.GONE);
				}
				
				if(amountList.size() == 0) {
					amountsLayout.setVisibility(View.GONE);
				}else{
					// Rows past index 2 are read but never drawn. An empty row array skips its row
					// and keeps that row's old text.
					for(int i=0; i<amountList.size(); i++){
						data = amountList.get(i);
						if(i ==0 && data.length != 0){
							setCellText(amount1Col0, 0, data);
							setCellText(amount1Col1, 1, data);
							setCellText(amount1Col2, 2, data);
							setCellText(amount1Col3, 3, data);
							// Colour is set before text in columns 4 and 5. A row needs at least
							// six entries, or the read throws into the catch.
							setCellColor(data, 4, amount1Col4);
							setCellText(amount1Col4, 4, data);
							setCellColor(data, 5, amount1Col5);
							setCellText(amount1Col5, 5, data);
						}
						if(i == 1 && data.length != 0){
							setCellText(amount2Col0, 0, data);
							setCellText(amount2Col1, 1, data);
							setCellText(amount2Col2, 2, data);
							setCellText(amount2Col3, 3, data);
							setCellColor(data, 4, amount2Col4);
							setCellText(amount2Col4, 4, data);
							setCellColor(data, 5, amount2Col5);
							setCellText(amount2Col5, 5, data);
						}
						if(i == 2 && data.length != 0){
							setCellText(amount3Col0, 0, data);
							setCellText(amount3Col1, 1, data);
							setCellText(amount3Col2, 2, data);
							setCellText(amount3Col3, 3, data);
							setCellColor(data, 4, amount3Col4);
							setCellText(amount3Col4, 4, data);
							setCellColor(data, 5, amount3Col5);
							setCellText(amount3Col5, 5, data);
						}
					}
					// The summary is updated only when there are amount rows. With no amount rows
					// it keeps its earlier visibility and text.
					if (!StringUtil.isEmpty(res.qry_match_tendency.sum_desc)) {
						summaryText.setVisibility(View.VISIBLE);
						summaryText.setText(res.qry_match_tendency.sum_desc);
					} else {
						summaryText.setVisibility(View.GONE);
					}
				}
				
				if(rateList.size() == 0) {
					ratesLayout.setVisibility(View.GONE);
				}else{
					for(int i=0; i<rateList.size(); i++) {
						data = rateList.get(i);
						if(i == 0 && data.length != 0) {
							setCellText(rate1Col0, 0, data);
							setCellText(rate1Col1, 1, data);
							setCellText(rate1Col2, 2, data);
							// Rate rows need at least four entries. Column 3 is both coloured and
							// written.
							setHeatColor(data, 3, rate1Col3);
							setCellText(rate1Col3, 3, data);
						}
						if(i == 1 && data.length != 0) {
							setCellText(rate2Col0, 0, data);
							setCellText(rate2Col1, 1, data);
							setCellText(rate2Col2, 2, data);
							setHeatColor(data, 3, rate2Col3);
							setCellText(rate2Col3, 3, data);
						}
						if(i == 2 && data.length != 0) {
							setCellText(rate3Col0, 0, data);
							setCellText(rate3Col1, 1, data);
							setCellText(rate3Col2, 2, data);
							setHeatColor(data, 3, rate3Col3);
							setCellText(rate3Col3, 3, data);
						}
					}
				}
			}catch(Exception e){
				// This only logs the exception, so the views stay as they were at the point of
				// failure.
				Log.i("MatchTendencyFragment1", e.getMessage()+e);
			}
			
		}else{
			emptyText.setVisibility(View.VISIBLE);
			amountsLayout.setVisibility(View.GONE);
			ratesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Null or empty cells are skipped, so the view keeps its previous text.
	 */
	private static void setCellText(TextView textView, int index, String[] data) {
		if(data[index] != null && !"".equals(data[index]))
			textView.setText(data[index]);
	}
	
	private void setCellColor(String[] data, int index, TextView textView){
		if(data[index] != null && !"".equals(data[index])){
			// A leading minus sign turns the cell red: -3 is red, while 5 uses the tendency
			// colour. Null or empty values leave the colour unchanged.
			if("-".equals(data[index].substring(0,1)))
				textView.setTextColor(activity.getResources().getColor(R.color.red));
			else
				textView.setTextColor(activity.getResources().getColor(R.color.tendency_Options_for_details));
		}
	}
	
	// Always reads column 3, whatever index is passed
	private void setHeatColor(String[] data, int index, TextView textView){
		// Only the exact value 热 turns red. Any other non-empty value uses the tendency colour.
		if(data[3] != null && !"".equals(data[3])){
			if("热".equals(data[3]))
				textView.setTextColor(activity.getResources().getColor(R.color.red));
			else
				textView.setTextColor(activity.getResources().getColor(R.color.tendency_Options_for_details));
		}
	}
	
	@Override
	public final void reload() {
		// Repeats the same posted load as initData, without reading matchId again.
		scheduleLoad();
	}
}
