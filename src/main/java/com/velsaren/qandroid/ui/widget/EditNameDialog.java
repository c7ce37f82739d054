/*
 * A frameless dialog for editing a nickname, which reports the result through SubmitDataListener.
 * The constructor inflates the layout and finds views through the held view before onCreate
 * attaches it, so setName works before show. ChineseOrEnglishTextWatcher strips disallowed
 * characters and caps the length, with wide characters counting double. It also enables the send
 * button only for non-empty text. onClick then validates the input and either submits it or asks
 * the listener to dismiss.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameDialog extends Dialog implements View.OnClickListener{

	private EditText editNameEt;
	private Button sendBtn;
	private Context mContext;
	private String oldName;
	private View view;
	
	public EditNameDialog(Context context) {
		super(context, R.style.noFrameDialog);
		this.mContext=context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(mContext).inflate(R.layout.fragment_sys_setting_note_dialog, null);
		editNameEt = (EditText) $(R.id.editDialog_content);
		sendBtn = (Button) $(R.id.editDialog_send);
		$(R.id.editDialog_cancle).setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		// The limit is 12 length units: characters 0 to 127 count one unit and all others count
		// two, so at most six Chinese characters fit.
		editNameEt.addTextChangedListener(new ChineseOrEnglishTextWatcher(editNameEt, 12));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}
	
	
	public void setName(String name) {
		// An empty name is ignored, and oldName and the field stay unchanged.
		if(!StringUtil.isEmpty(name)){
			oldName=name;
			editNameEt.setText(name);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
		// A null context makes every click a no-op.
		if(mContext== null){
			NBSEventTraceEngine.onClickEventExit();
				return;
		}
		switch (v.getId()) {
		case R.id.editDialog_cancle:
			// Cancel only notifies the listener; the dialog itself is not dismissed here.
			if(listener!=null){
				listener.dismissEditNameDialog();
			}
			break;
		case R.id.editDialog_send:
			if (StringUtil.isEmpty(editNameEt.getText().toString())) {

				Toast.makeText(mContext, "输入的昵称不能为空", Toast.LENGTH_SHORT)
				.show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// An unchanged name is not resubmitted; the listener is only asked to dismiss. Without
			// a listener, the following check also does nothing.
			if(!StringUtil.isEmpty(oldName) && oldName.equals(editNameEt.getText().toString()) && listener!=null){
				listener.dismissEditNameDialog();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if(listener!=null){
				listener.submitData(editNameEt.getText().toString());
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private View $(int id){
		return view.findViewById(id);
	}
	
	public void setOnSubmitDataListener(SubmitDataListener listener){
		this.listener=listener;
	}
	
	private SubmitDataListener listener;

	public static interface SubmitDataListener{
		public void submitData(String name);
		public void dismissEditNameDialog();
	}
	
	@Override
	public void dismiss() {
		// mContext is cast to Activity, so the dialog must be built with an Activity context.
		// Dismissing while it is not showing, or while the activity is finishing, is a no-op and
		// does not notify the listener.
		if(!isShowing() || mContext==null || ((Activity)mContext).isFinishing()) return ;
		super.dismiss();
		if(listener!=null){
			listener.dismissEditNameDialog();
		}
	};
	
	
	class ChineseOrEnglishTextWatcher implements TextWatcher {
		private int length;
		private EditText mFilter;
		
		public ChineseOrEnglishTextWatcher(EditText filter, int length) {
			this.mFilter = filter;
			this.length = length;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				Editable editable;
				String text;
				// The flag is cleared before setText, so the onTextChanged call that setText
				// triggers skips the filtering; afterTextChanged sets it again for the next edit.
				if(textFlag ) {
					textFlag = false;
					text =mFilter.getText().toString();
					mFilter.setText(getTextValue(text));
					mFilter.setSelection(mFilter.getText().length());
				}
				int count_num = 0;
				editable = mFilter.getText();
				char chars[] = editable.toString().toCharArray();
				for (int i = 0; i < chars.length; i++) {
					// Casting to byte and back leaves only chars 0 to 127 unchanged, so every
					// other char counts two units; for "ab中" the count is 1 + 1 + 2 = 4.
					if ((char) (byte) chars[i] != chars[i]) {
						count_num += 2;
					} else {
						count_num++;
					}
					// Once the count passes the limit at index i, the text is cut to its first i
					// chars, dropping that char and all after it, and the old cursor end is
					// clamped to the new length.
					if (count_num > length) {
						int selEndIndex = Selection.getSelectionEnd(editable);
						text = editable.toString();
						String newStr = text.substring(0, i );
						mFilter.setText(newStr);
						editable = mFilter.getText();
						if(selEndIndex > editable.length()) {
							selEndIndex = editable.length();
						}
						Selection.setSelection(editable, selEndIndex);
						Toast.makeText(mContext,"您的输入已达到最大限制数",Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}catch (Exception e) {
				Log.e("DataEditActivity","输入签名和昵称异常"+e+e.getMessage());
			}
		}
		
		
		private boolean textFlag = true;
		@Override
		public void afterTextChanged(Editable s) {
			// Sending is allowed only while the field has text.
			textFlag = true;
			if(s!=null && sendBtn!=null){
				if(StringUtil.isEmpty(s.toString())){
					sendBtn.setEnabled(false);
				}else{
					sendBtn.setEnabled(true);
				}
			}
		}
		
		
		private String getTextValue(String editStr){
			// Each char is tested alone against letters, digits, underscore, comma, period,
			// semicolon and the ideograph range. Any other char is dropped, so "a b!" becomes
			// "ab".
			String concaiRegStr = "^[a-zA-Z0-9_,.;\u4e00-\u9fa5]+$";
			String newStr=new String();
			for(int i=0;i<editStr.length();i++){
				String str=editStr.substring(i, i+1);
				Log.i("text_info",str);
				Pattern concaiPattern1  = Pattern.compile(concaiRegStr);
				Matcher concaiMatcher1 = concaiPattern1.matcher(str);
				if(concaiMatcher1.matches()){
					newStr+=str;
				}
			}
			return newStr.trim();
		}
	}
	
}
