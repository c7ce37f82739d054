/*
 * Runs the expert certification form in one of two modes, chosen once in initView from the
 * "isShizhan" intent extra: the full expert form or the shorter shizhan form, which hides the
 * leagues, introduction, real-name, ID-number and bank rows. Each mode restores a comma-separated
 * draft from the config cache into its inputs. checkShizhanInput and checkExpertInput reread every
 * input into the String fields, write the draft back and enable or disable the submit button.
 * onClick submits from those fields: the shizhan path posts at once, while the expert path
 * validates formats and then starts uploading the ID photos stored in photos by onActivityResult.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.widget.ListPickerDialog;
import com.velsaren.widget.MyGridView;
import com.velsaren.widget.StringListPopupWindow;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener for the back, tip-close, rule, photo, bank-type and
 * submit views, and routes each one by view id in onClick.
 */
@NBSInstrumented
public class ExpertCertificationActivity2 extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

	ProgressBar progressBar;
	TextView ruleText;
	/**
	 * initView hides these rows in shizhan mode, so that form never shows the leagues,
	 * introduction, real-name, ID-number or bank inputs.
	 */
	private LinearLayout leaguesRow,/*最擅长联赛*/
	introRow,/*专家简介*/
	realnameRow,/*真实姓名*/
	certiNoRow,/*证件号码*/
	bankRow,/*银行卡*/
	tipPanel;/*上传图片提示面板*/
	private LinearLayout shizhanSection;
	EditText leaguesInput,introInput,realnameInput,certiNoInput,bankAcctInput,bankBranchInput/*开户网点*/,mobileInput,wxInput,emailInput;
	ImageView leaguesIcon, placeholderIcon, introIcon,realnameIcon,certiNoIcon,bankIcon,mobileIcon,wxIcon,emailIcon,photoIcon;
	TextView handHint;
	private TextView frontHint,backHint;
	private TextView bankHintText;/*开户网点*/
	private ImageView frontPhoto,backPhoto,handPhoto;
	private MyGridView photoGrid;
	TextView typeText;/*银行卡类型*/
	CheckBox agreeCheckBox;
	Button submitButton;
	
	/**
	 * Labels for the statistics grid. StatItemAdapter keeps one selected flag per label, and
	 * submitExpertApply joins the chosen labels into the "references" parameter.
	 */
	private String[] statItems = new String[]{"亚盘数据","欧赔数据","积分排名","历史交锋","近期状态","战术打法","球员伤停","其他信息"};
	String[] typeValues;
	/**
	 * Slot 0 holds the front ID photo, slot 1 the back and slot 2 the hand-held photo, filled by
	 * onActivityResult for request codes 10001, 10002 and 10003.
	 */
	File[] photos = new File[3];
	
	/**
	 * Text snapshot of the inputs, refreshed by the check methods and read by the submit code.
	 * pPic, fPic and bPic are sent as p_pic, f_pic and b_pic.
	 */
	String leagues,introduction,realname,certiNo,bankAcct,mobile,wxName,email,bankType,bankBranch /*开户网点*/,pPic,fPic,bPic;
	private TextView titleText;
	private FrameLayout overlayLayout;
	ScrollView scrollView;
	String[] typeNames;
	private ListPickerDialog pickerDialog;
	private StatItemAdapter statAdapter;
	/**
	 * Index into typeNames and typeValues for the chosen bank card type; -1 means none has been
	 * chosen. A draft that stored -1 keeps it at -1.
	 */
	int selectedType = -1;
	boolean isShizhan = false;
	
	@Override
	public Integer getLayout() {
		return R.layout.expertcertification2;
	}

	@Override
	public void initView() {
		
		mContent = this;
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		findViewById(R.id.back2).setOnClickListener(this);//返回按钮
		overlayLayout = (FrameLayout) findViewById(R.id.overlay);
		overlayLayout.setOnClickListener(this);
		overlayLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		titleText = (TextView) findViewById(R.id.title);//标题
		leaguesRow = (LinearLayout) findViewById(R.id.row_leagues);
		introRow = (LinearLayout) findViewById(R.id.row_introduction);
		realnameRow = (LinearLayout) findViewById(R.id.row_realname);
		certiNoRow = (LinearLayout) findViewById(R.id.row_certino);
		bankRow = (LinearLayout) findViewById(R.id.row_bank);
		bankHintText = (TextView) findViewById(R.id.hint_bank_branch);
		tipPanel = (LinearLayout) findViewById(R.id.tip_panel);//上传图片提示面板
		frontHint = (TextView) findViewById(R.id.text_upload_front);
		backHint = (TextView) findViewById(R.id.text_upload_back);
		handHint = (TextView) findViewById(R.id.text_upload_hand);
		shizhanSection = (LinearLayout) findViewById(R.id.shizhan_section);
		frontPhoto = (ImageView) findViewById(R.id.image_front_shot);
		backPhoto = (ImageView) findViewById(R.id.image_back_shot);
		handPhoto = (ImageView) findViewById(R.id.image_hand_shot);
		leaguesInput = (EditText) findViewById(R.id.input_leagues);
		introInput = (EditText) findViewById(R.id.input_introduction);
		realnameInput = (EditText) findViewById(R.id.input_realname);
		certiNoInput = (EditText) findViewById(R.id.input_certino);
		bankAcctInput = (EditText) findViewById(R.id.input_bank_account);
		bankBranchInput = (EditText) findViewById(R.id.input_bank_branch);
		mobileInput = (EditText) findViewById(R.id.input_mobile);
		wxInput = (EditText) findViewById(R.id.input_weixin);
		emailInput = (EditText) findViewById(R.id.input_email);
		typeText = (TextView) findViewById(R.id.input_bank_type);//银行卡类型
		ruleText = (TextView) findViewById(R.id.rule);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_accept);
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		photoGrid = (MyGridView) findViewById(R.id.grid_biz);
		
		leaguesIcon = (ImageView) findViewById(R.id.icon_leagues);
		placeholderIcon = (ImageView) findViewById(R.id.icon_placeholder);
		introIcon = (ImageView) findViewById(R.id.icon_introduction);
		realnameIcon = (ImageView) findViewById(R.id.icon_realname);
		certiNoIcon = (ImageView) findViewById(R.id.icon_certino);
		bankIcon = (ImageView) findViewById(R.id.icon_bank);
		mobileIcon = (ImageView) findViewById(R.id.icon_mobile);
		wxIcon = (ImageView) findViewById(R.id.icon_weixin);
		emailIcon = (ImageView) findViewById(R.id.icon_email);
		photoIcon = (ImageView) findViewById(R.id.icon_photos);
		
		// The mode is read once here, and every later branch on isShizhan depends on it.
		isShizhan = getIntent().getBooleanExtra("isShizhan", false);//专家类型  状态
		titleText.setText(isShizhan?"实战高手认证":"专家认证");
		leaguesRow.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		introRow.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		realnameRow.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		certiNoRow.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		bankRow.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		bankHintText.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		shizhanSection.setVisibility(isShizhan?View.GONE:View.VISIBLE);
		
		// The bank type names are read before the draft below restores the chosen type.
		typeNames = getResources().getStringArray(R.array.certificate_type_names);//银行卡类型
		typeValues = getResources().getStringArray(R.array.certificate_type_values);//银行卡类型值
		if(isShizhan){
			//实战高手
			String shizhan_value = Config.getConfigCache(false,"ExpertCertificationValue_shizhan");
			if(!StringUtil.isEmpty(shizhan_value)){
				try {
					String[] values = shizhan_value.split(",");
					// The shizhan draft is saved as
					// realname,certiNo,bankAcct,mobile,bankBranch,selectedType, so the type sits
					// at index 5. It is parsed first, so a bad number throws before any input is
					// filled and the catch leaves the whole form empty.
					selectedType = Integer.parseInt(values[5]);//下标5是银行卡类型
					if(selectedType!=-1){
						// Shows the stored type by name. The index is used as it stands, so it
						// must fall inside typeNames.
						typeText.setText(typeNames[selectedType]);
					}
					realnameInput.setText(values[0]);//真实姓名
					certiNoInput.setText(values[1]);//证件号码
					bankAcctInput.setText(values[2]);//银行账户
					mobileInput.setText(values[3]);//手机号码
					// Indexes 0 to 4 follow the field order saved by checkShizhanInput. Java's
					// split drops only trailing empty parts, and the last part is the type number,
					// so empty middle fields still keep their positions.
					bankBranchInput.setText(StringUtil.isEmpty(values[4])?"":values[4]);//开户网点
				} catch (Exception e) {
				}
			}
		}else{
			//普通专家认证
			String csvValue = Config.getConfigCache(false,"ExpertCertificationValue");
			//录入信息缓存
			if(!StringUtil.isEmpty(csvValue)){
				try {
					String[] values = csvValue.split(",");
					// The expert draft stores ten parts in the order
					// leagues,introduction,realname,certiNo,bankAcct,mobile,wxName,email,bankBranch,selectedType.
					// For example, with every field empty and no type chosen, the draft is nine
					// commas followed by -1.
					selectedType = Integer.parseInt(values[9]); //下标9是银行卡类型
					if(selectedType!=-1){
						typeText.setText(typeNames[selectedType]);
					}
					leaguesInput.setText(values[0]);//擅长联赛
					introInput.setText(values[1]);//专家简介
					realnameInput.setText(values[2]);//真实姓名
					certiNoInput.setText(values[3]);//证件号码
					bankAcctInput.setText(values[4]);//银行账户
					mobileInput.setText(values[5]);//手机号码
					wxInput.setText(values[6]);//微信账号
					emailInput.setText(values[7]);//联系邮箱
					bankBranchInput.setText(StringUtil.isEmpty(values[8])?"":values[8]);//开户网点
				} catch (Exception e) {
					
				}
			}
		}
		//规则条款复选框
		agreeCheckBox.setOnCheckedChangeListener(new Certification2CheckedListener(this));
		//初始化焦点失焦 和 改变事件执行
		Certification2FocusListener focusListener = new Certification2FocusListener(this);
		// One focus listener instance is shared by all nine inputs, including those hidden in
		// shizhan mode.
		leaguesInput.setOnFocusChangeListener(focusListener);
		introInput.setOnFocusChangeListener(focusListener);
		realnameInput.setOnFocusChangeListener(focusListener);
		certiNoInput.setOnFocusChangeListener(focusListener);
		bankAcctInput.setOnFocusChangeListener(focusListener);
		mobileInput.setOnFocusChangeListener(focusListener);
		wxInput.setOnFocusChangeListener(focusListener);
		emailInput.setOnFocusChangeListener(focusListener);
		bankBranchInput.setOnFocusChangeListener(focusListener);
		
		// One text watcher is also shared by the same nine inputs, so a change in any of them goes
		// through the same handler.
		Certification2TextWatcher textWatcher = new Certification2TextWatcher(this);
		leaguesInput.addTextChangedListener(textWatcher);
		introInput.addTextChangedListener(textWatcher);
		realnameInput.addTextChangedListener(textWatcher);
		certiNoInput.addTextChangedListener(textWatcher);
		bankAcctInput.addTextChangedListener(textWatcher);
		mobileInput.addTextChangedListener(textWatcher);
		wxInput.addTextChangedListener(textWatcher);
		emailInput.addTextChangedListener(textWatcher);
		bankBranchInput.addTextChangedListener(textWatcher);
		
		submitButton.setOnClickListener(this);//提交按钮
		findViewById(R.id.icon_close_tip).setOnClickListener(this);//关闭提示按钮
		frontPhoto.setOnClickListener(this);//身份证正面图
		backPhoto.setOnClickListener(this);//身份证反面照
		handPhoto.setOnClickListener(this);//手持身份证照
		findViewById(R.id.intent_rule).setOnClickListener(this);//专家推荐规则
		findViewById(R.id.intent_rule2).setOnClickListener(this);//银行卡类型选择
		typeText.setOnClickListener(this);//银行卡类型
		
	}

	@Override
	public void initData() {
		
		// The adapter copies statItems and starts every item unselected.
		statAdapter = new StatItemAdapter(mContent,statItems);//亚盘 
		photoGrid.setAdapter(statAdapter);
		pickerDialog = new ListPickerDialog(mContent);//银行卡类型pickerDialog
		
		PopupSelectListener popupSelectListener = new PopupSelectListener(this);
		// The popup receives the current selectedType, so it is built after initView has restored
		// the draft.
		new StringListPopupWindow(mContent,typeNames,popupSelectListener,selectedType);
		// The picker lists typeNames and has its listener attached here; onClick fills its items
		// each time it opens.
		pickerDialog.setOnItemClickListener(new PickerSelectListener(this));//pickerListener
		
	}

	@Override
	public void onClick(View view) {
		// The trace enter and exit calls bracket the whole switch. No case returns early, so the
		// exit call runs after every branch.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.back2://返回按钮
			finish();
			break;
		
		case R.id.icon_close_tip://关闭提示按钮
			tipPanel.setVisibility(View.GONE);//上传图片提示面板
			break;
		// Tapping the overlay falls through to the rule link and opens the same rules page in
		// WebActivity, with "?from=APP" added to the URL.
		case R.id.overlay://蒙层
		case R.id.intent_rule://专家推荐规则
			Intent recommendIntent = new Intent(this,WebActivity.class);
			recommendIntent.putExtra("url",Config.getTuiJianGuiZePage()+"?from=APP");
			startActivity(recommendIntent);
			break;
		// Each photo slot opens the gallery with its own request code, and onActivityResult maps
		// that code back to a slot in photos.
		case R.id.image_front_shot:
			startActivityForResult(new Intent(this,GalleryActivity.class), 10001);//身份证正面照
			break;
		case R.id.image_back_shot:
			startActivityForResult(new Intent(this,GalleryActivity.class), 10002);//身份证反面照
			break;
		case R.id.image_hand_shot:
			startActivityForResult(new Intent(this,GalleryActivity.class), 10003);//手持身份证照
			break;
		case R.id.btn_submit:
			// In shizhan mode the request is built straight from the snapshot fields, with no
			// format checks, and apply_type is "1" (the expert path sends "0"). bankType stays
			// null until a type has been chosen and a check method has run.
			if(isShizhan){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("access_token", Config.getAccessToken());
				map.put("realname", realname);//真实姓名
				map.put("mobile", mobile);//手机号码
				map.put("bank_acct", bankAcct);//银行账户
				map.put("bank_type", bankType);//银行卡类型
				map.put("bank_brance", bankBranch);//开户网点
				map.put("apply_type", "1");
				
				submitApplyRequest(map);//实战高手请求
			}else{
				submitApplication();
			}
			
			break;
		case R.id.intent_rule2://银行卡类型
			
			// The dialog is shown first, and then its items and button text are set.
			pickerDialog.show();
			pickerDialog.setItems(typeNames);
			pickerDialog.setButtonText("确定");
			
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}//onClick()

	/*实战高手:保存录入信息并检查必填项*/
	void checkShizhanInput() {
		// filled tracks the real name and mobile number. enabled can become true only in the last
		// bank branch, so all bank fields and the agreement box are required as well. The ID
		// number is saved to the draft but not checked.
		boolean enabled = false;
		boolean filled = true;
		realname = realnameInput.getText().toString();
		certiNo = certiNoInput.getText().toString();
		bankAcct = bankAcctInput.getText().toString();
		mobile = mobileInput.getText().toString();
		bankBranch = bankBranchInput.getText().toString();
		if(selectedType!=-1){
			bankType = typeValues[selectedType];
		}
		// Writes the draft in the order that initView reads it back. A comma typed inside a field
		// would add an extra part and shift every later index.
		Config.putConfigCache(false, "ExpertCertificationValue_shizhan",
				realname+","+certiNo+","+bankAcct+","+mobile+","+bankBranch+","+selectedType);
		Config.updateConfigCache(false);
		if(StringUtil.isEmpty(realname)){
			realnameIcon.setVisibility(View.GONE);
			filled = false;
		}else{
			realnameIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(mobile)){
			mobileIcon.setVisibility(View.GONE);
			filled = false;
		}else{
			mobileIcon.setVisibility(View.VISIBLE);
		}
		// The bank icon shows only when type, account and branch are all filled and the agreement
		// box is checked. The first missing item hides it.
		if(StringUtil.isEmpty(bankType)){
			bankIcon.setVisibility(View.GONE);
		}else if(StringUtil.isEmpty(bankAcct)){
			bankIcon.setVisibility(View.GONE);
		}else if(StringUtil.isEmpty(bankBranch)){
			bankIcon.setVisibility(View.GONE);
		}else if(!agreeCheckBox.isChecked()){
			bankIcon.setVisibility(View.GONE);
		}else{
			bankIcon.setVisibility(View.VISIBLE);
			enabled = filled;
		}
		submitButton.setEnabled(enabled);
	}

	/*专家认证:保存录入信息并检查必填项*/
	void checkExpertInput() {
		leagues = leaguesInput.getText().toString();
		introduction = introInput.getText().toString();
		realname = realnameInput.getText().toString();
		certiNo = certiNoInput.getText().toString();
		bankAcct = bankAcctInput.getText().toString();
		mobile = mobileInput.getText().toString();
		wxName = wxInput.getText().toString();
		email = emailInput.getText().toString();
		bankBranch = bankBranchInput.getText().toString();
		if(selectedType!=-1){
			bankType = typeValues[selectedType];
		}
		// Same draft idea as the shizhan form, using ten parts with the type number last at index
		// 9.
		Config.putConfigCache(false, "ExpertCertificationValue",
				leagues+","+introduction+","+realname+","+certiNo+","+bankAcct+","
				+mobile+","+wxName+","+email+","+bankBranch+","+selectedType);
		Config.updateConfigCache(false);
		boolean enabled;
		// The leagues result sets the starting value of enabled; each later required field can
		// only turn it off.
		if(StringUtil.isEmpty(leagues)){
			leaguesIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			leaguesIcon.setVisibility(View.VISIBLE);
			enabled = true;
		}
		if(StringUtil.isEmpty(null)){
			placeholderIcon.setVisibility(View.GONE);
		}else{
			placeholderIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(introduction)){
			introIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			introIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(realname)){
			realnameIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			realnameIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(certiNo)){
			certiNoIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			certiNoIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(mobile)){
			mobileIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			mobileIcon.setVisibility(View.VISIBLE);
		}
		// WeChat name and email change only their icons and are never required to enable submit.
		if(StringUtil.isEmpty(wxName)){
			wxIcon.setVisibility(View.GONE);
		}else{
			wxIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(email)){
			emailIcon.setVisibility(View.GONE);
		}else{
			emailIcon.setVisibility(View.VISIBLE);
		}
		if(StringUtil.isEmpty(bankType)){
			bankIcon.setVisibility(View.GONE);
			enabled = false;
		}else if(StringUtil.isEmpty(bankAcct)){
			bankIcon.setVisibility(View.GONE);
			enabled = false;
		}else if(StringUtil.isEmpty(bankBranch)){
			bankIcon.setVisibility(View.GONE);
			enabled = false;
		}else if(!agreeCheckBox.isChecked()){
			bankIcon.setVisibility(View.GONE);
			enabled = false;
		}else{
			bankIcon.setVisibility(View.VISIBLE);
		}
		// The photo icon shows only when all three slots hold a file. Missing photos do not
		// disable submit; submitApplication checks them again.
		boolean photosReady = true;
		for (File file : photos) {
			if(file==null || StringUtil.isEmpty(file.getAbsolutePath())){
				photosReady = false;
				break;
			}
		}
		photoIcon.setVisibility(photosReady?View.VISIBLE:View.GONE);
		submitButton.setEnabled(enabled);
	}

	/*身份证照片上传完毕后提交专家申请*/
	void submitExpertApply() {
		// Built from the snapshot fields as they were last saved by checkExpertInput, plus the
		// three picture values stored in pPic, fPic and bPic.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("access_token", Config.getAccessToken());
		map.put("leagues", leagues);//擅长联赛
		map.put("introduction", introduction);//专家简介
		map.put("realname", realname);//真实姓名
		map.put("certi_no", certiNo);//证件号码
		map.put("mobile", mobile);//手机号码
		map.put("wx_name", wxName);//微信账号
		map.put("bank_acct", bankAcct);//银行账户
		map.put("bank_type", bankType);//银行卡类型
		map.put("bank_brance", bankBranch);//开户网点
		map.put("apply_type", "0");
		// Joined labels of the checked statistics items, or an empty string if none are checked.
		map.put("references", statAdapter.joinSelected());
		map.put("email", email);//联系邮箱
		map.put("p_pic", pPic);
		map.put("f_pic", fPic);
		map.put("b_pic", bPic);
		submitApplyRequest(map);
	}

	private void submitApplication() {
		// The checks run in a fixed order (ID number, mobile, email, real name, photos), and the
		// first failure shows its message and stops.
		boolean certiNoOk = false;
		boolean mobileOk = false;
		// Email and real name are checked for format only when they are non-empty. The ID number
		// and mobile number are always checked.
		boolean emailOk = !StringUtil.isEmpty(email);
		boolean realNameOk = !StringUtil.isEmpty(realname);//真实姓名
		certiNoOk = validateCertiNo();//证件号码
		if(!certiNoOk){
			//检查证件号码格式
			showMessage("请输入正确的身份证号");
			return;
		}
		
		// Exactly eleven digits with nothing else. A ten-digit number or one with a leading +
		// fails.
		mobileOk = mobile.matches("[0-9]{11}");
		if(!mobileOk){
			//检查手机号格式
			showMessage("请输入正确的手机号");
			return;
		}
		
		if(emailOk && !validateEmail()){
			//检查邮箱格式
			showMessage("请输入正确的联系邮箱");
			return;
		}
		
		if(realNameOk && !validateRealName()){
			//检查真实姓名格式
			showMessage("真实姓名不能输入非中文");
			return;
		}
		
		// Every slot must be filled. For example, if only the front and back photos are chosen,
		// slot 2 is null and the photo message is shown.
		for (File file : photos) {
			if(file==null || StringUtil.isEmpty(file.getAbsolutePath())){
				showMessage("身份证照片不能为空");
				return;
			}
		}
		// Shows progress and locks the button before the asynchronous upload so it cannot be
		// pressed twice.
		progressBar.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);
		submitButton.setText("提交中...");
		// The upload starts with slot 0, and the index goes with the callback so it knows which
		// photo finished.
		compressAndUpload(photos[0], 0);
	}/*验证证件号码*/
	final boolean validateCertiNo(){
		// Accepts 15 digits, 18 digits, or 17 digits followed by x or X. For example, 17 digits
		// plus "X" passes, but 16 digits plus "X" fails.
		String noWithX = certiNo;
		return noWithX.matches("[0-9]{17}x") || noWithX.matches("[0-9]{17}X") || noWithX.matches("[0-9]{15}") || noWithX.matches("[0-9]{18}");
	}
	
	final boolean validateEmail(){
		// The local part allows letters, digits, underscore, hyphen and dot. The domain is either
		// dotted labels ending in a 2 to 4 letter suffix, or a bracketed dotted numeric form, with
		// an optional closing bracket.
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(regex);
		Matcher mc = pattern.matcher(email);
		return mc.matches();
	}
	
	final boolean validateRealName(){
		// Every character must fall in one of the listed CJK, punctuation or full-width blocks, or
		// the method returns false. A name with a Latin letter or an ASCII digit fails.
		boolean isChinese = true;
		String content = realname;
		char[] contentChar = content.toCharArray();
		//检查真实姓名是非中文
		for (int i = 0; i < content.length(); i++) {
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(contentChar[i]);
			if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				
			} else {
				isChinese = false;
				break;
			}
		}
		return isChinese;
	}
	
	
	//图片上传处理
	final void compressAndUpload(File photo, final int index){
		File tmpFile = null;
		// The compressed copy goes into the cache directory under the source file's own name.
		String newName = FileUtil.getCachePath(mContent) + "/" + photo.getName();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the image's width and height, without allocating the
			// bitmap.
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(photo.getAbsolutePath(), options);
			int max = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
			int scale = 800;
			
			Bitmap bitmap = null;
			// The sample size is the longer side divided by 800, rounded. A 3000×2000 photo gives
			// 3000/800 = 3.75, which rounds to 4 and decodes at about 750×500. Images of 800
			// pixels or less are decoded at full size.
			if(max>scale){
				float temp = (float)max/(float)scale;
				int sampleSize = Math.round(temp);
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photo.getAbsolutePath(), options);
			}else{
				options.inJustDecodeBounds = false;
				bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photo.getAbsolutePath(), options);
			}
			
			// The bitmap is further compressed by FileUtil before it is saved to the cache path.
			Bitmap newBitmap = FileUtil.compressImage(bitmap);
			boolean flag = FileUtil.saveBitmap2file(newBitmap,newName);
			// If the compressed copy could not be saved, or decoding threw an exception, the
			// original file is uploaded instead.
			tmpFile = flag?new File(newName):photo;
			newBitmap.recycle();
		} catch (Exception e) {
			tmpFile = photo;
		}
		
		// Each image upload sends the form parameter src="5" together with the file part named
		// "file".
		OkHttpClientManager.Param type = new OkHttpClientManager.Param("src", "5");

		try {
			// PhotoUploadCallback is given the index of the photo being sent. An IOException here
			// is only printed, so the progress bar and the disabled button stay as they were.
			OkHttpClientManager.postAsyn("/app-web/api/resource/imageUpload", new PhotoUploadCallback(this,index), tmpFile,"file", ImageUploadResponse.class,type);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	final void submitApplyRequest(HashMap<String, Object> params){
		
		// Both modes post through this method; ApplySubmitCallback receives the BaseResponse.
		OkHttpClientManager.postAsyn(mContent, "/app-web/api/expert/apply_expert", new ApplySubmitCallback(this), BaseResponse.class, params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//让滑动窗口自动滑到底部
		new Handler().post(new Runnable() {
				@Override
				public void run() {
					scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight()-scrollView.getHeight());
				}
		});
			
		@SuppressWarnings("unchecked")
		LinkedList<PhotoItem> photos = (LinkedList<PhotoItem>) DataBus.get("photos_return");
		if(photos==null || photos.size()==0){
			return;
		}
		// Only the first item of the list is used for each slot.
		PhotoItem item = photos.get(0);
		if(requestCode==10001){
			ImageLoader.getInstance().displayImage("file://"+item.path, frontPhoto);
			frontHint.setVisibility(View.GONE);
			this.photos[0] = new File(item.path);
		}
		if(requestCode==10002){
			ImageLoader.getInstance().displayImage("file://"+item.path, backPhoto);
			backHint.setVisibility(View.GONE);
			this.photos[1] = new File(item.path);
		}
		if(requestCode==10003){
			ImageLoader.getInstance().displayImage("file://"+item.path, handPhoto);
			handHint.setVisibility(View.GONE);
			this.photos[2] = new File(item.path);
		}
	}/*onActivityResult回调*/
	
	/**
	 * Grid adapter for the statistics labels, with a selected array that runs parallel to items.
	 */
	final class StatItemAdapter extends BaseListAdapter<String>{
		public Boolean[] selected;
		ExpertCertificationActivity2 activity = ExpertCertificationActivity2.this;
		public StatItemAdapter(Context context,String[] items) {
			super(context);
			this.items = new ArrayList<String>();//界面显示
			if(items!=null){
				// selected runs parallel to the list, one flag per item, and all start false. With
				// null items both stay empty or null.
				selected = new Boolean[items.length];
				int i=0;
				for (String item : items) {
					this.items.add(item);//亚盘 ,,,其他
					selected[i] = false;
					i++;
				}
			}
		}
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			if(convertView==null){
				// A new row is inflated only when no view is given for reuse, and its holder is
				// kept in the tag for later reuse.
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_expertstat, null);
				holder = new ItemViewHolder();
				holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.grid_item_biz);//亚盘 ,,,
				convertView.setTag(holder);
			}else{
				holder = (ItemViewHolder) convertView.getTag();
			}
			
			String text = items.get(position);
			holder.checkedText.setText(text);//亚盘 
			holder.checkedText.setChecked(selected[position]);
			// Each bind attaches a new listener with the current position, so a reused view always
			// toggles its own item's flag.
			holder.checkedText.setOnClickListener(new StatItemClickListener(this,position,holder));
			return convertView;
		}
		
		final class ItemViewHolder{
			CheckedTextView checkedText;
		}
		
		/**
		 * Adds ",label" for each checked item and then drops the leading comma. For example, with
		 * items 0 and 2 checked the result is "A,C"; with none checked it is an empty string.
		 */
		public final String joinSelected(){
			if(selected==null){
				return "";
			}
			String string = "";
			for (int i = 0; i < selected.length; i++) {
				if(selected[i]){
					string += ","+items.get(i);
				}
			}
			
			if(string.length()>1){
				string = string.substring(1);
			}
			return string;
		}
	}
	
	
	
	@Override
	public void onSuccess(HttpAction action, JSON json) {
		
		
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// These lifecycle overrides report the class name to the NBS agent before calling the
		// super implementation.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}
	
}
