/*
 * Loads the signed-in user's profile with GET_USER, shows up to four photos, nickname, signature,
 * grade and gender, and sends edits back with EDIT_USER_INFO. Nickname and signature are edited in
 * child pages whose results come back through onActivityResult, while gender comes from the radio
 * group. A new photo goes through gallery pick, crop and file upload (IMAGE_UPLAOD), and then an
 * EDIT_USER_INFO call carries the returned image ids; uploadingPhoto tells that follow-up call
 * apart from a user save. Each successful EDIT_USER_INFO reply reloads the profile and broadcasts
 * to other pages, and a delete-picture broadcast also triggers a reload.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.qandroid.util.image.PhotoManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用户资料编辑页面
 */
@NBSInstrumented
public class DataEditActivity extends BaseActivity implements
	View.OnClickListener, RadioGroup.OnCheckedChangeListener, TraceFieldInterface {

	private ImageButton backButton; // 返回按钮
	private TextView saveText; // 保存按钮
	private RelativeLayout headerLayout; // 编辑个人资料按钮

	private RelativeLayout gradeLayout;
	private Button gradeButton;

	private TextView nickNameText;
	private TextView signatureText;
	private RadioGroup genderGroup; // 性别按钮
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private RadioButton secretRadio;

	/**
	 * Image ids from an upload reply, overwritten only when a reply carries non-empty image_ids;
	 * they go into the photos entry of the next EDIT_USER_INFO call.
	 */
	private String imageIds;

	/**
	 * Child-page request codes stay below 1000, so onActivityResult never confuses them with
	 * gallery codes 1000 to 1003 or crop codes 1010 to 1013.
	 */
	private int nickNameRequestCode = 2;
	private int signatureRequestCode = 4;

	private JSON userInfo;
	/**
	 * Set just before the EDIT_USER_INFO call that follows an upload; while set, submitChanges
	 * sends a request even with no text changes, and a success reply clears it without closing the
	 * page.
	 */
	private boolean uploadingPhoto = false;
	private boolean hasChanges = false; // 是否有修改文本如昵称、签名、性别
	private File tempPhotoFile = null;

	private int gender; // 性别
	/**
	 * Photo slot chosen by the last tap: image_photo_1 gives 3 and image_photo_4 gives 0. It is
	 * compared with photoList.size() and marks which of the four comma-separated photos entries
	 * carries the new ids.
	 */
	private int selectedIndex = 0;
	/**
	 * Counts the other way from selectedIndex: 0 names photoView4 and 3 names photoView1. Set when
	 * a cropped photo is shown, so resetPhotoView knows which view to clear when the upload fails.
	 */
	private int pendingPhotoIndex = 3;

	/**
	 * photoViewN shows slot N-1 of the loaded photos; initView binds photoView1 to image_photo_4
	 * and photoView4 to image_photo_1.
	 */
	private CircleImageView photoView1,photoView2,photoView3,photoView4;
	private ImageLoader imageLoader;

	private BroadcastReceiver refreshReceiver; //图片删除成功后重新刷新用户资料
	/**
	 * photoList holds the loaded photo URLs and photoUrls the same URLs as the array handed to the
	 * picture viewer.
	 */
	private List<String> photoList = new ArrayList<String>();
	private String[] photoUrls;
	
	@Override
	public Integer getLayout() {
		return R.layout.data_edit_activity;
	}

	@Override
	public void initView() {
		mContent = this;

		//返回& 保存
		backButton = (ImageButton) findViewById(R.id.back);
		saveText = (TextView) findViewById(R.id.save_btn);
		//编辑个人资料
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

		//用户等级
		gradeLayout = (RelativeLayout) findViewById(R.id.grade_layout);
		gradeButton = (Button) findViewById(R.id.grade_btn);

		//昵称、签名
		nickNameText = (TextView) findViewById(R.id.nick_name_txt);
		signatureText = (TextView) findViewById(R.id.signature_txt);

		// 用户头像
		photoView4 = (CircleImageView) findViewById(R.id.image_photo_1);
		photoView3 = (CircleImageView) findViewById(R.id.image_photo_2);
		photoView2 = (CircleImageView) findViewById(R.id.image_photo_3);
		photoView1 = (CircleImageView) findViewById(R.id.image_photo_4);

		//性别
		genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		maleRadio = (RadioButton) genderGroup.findViewById(R.id.gender_male);
		femaleRadio = (RadioButton) genderGroup.findViewById(R.id.gender_female);
		secretRadio = (RadioButton) genderGroup.findViewById(R.id.gender_secret);

		imageLoader = new ImageLoader(this);
		// Unregistered in onDestroy; the callback reruns initData so the profile and photos are
		// fetched again.
		refreshReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.delete_picture_success",new DataEditRefreshCallback(this));

		backButton.setOnClickListener(this);
		saveText.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		photoView4.setOnClickListener(this);
		photoView3.setOnClickListener(this);
		photoView2.setOnClickListener(this);
		photoView1.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(this);
		nickNameText.setOnClickListener(this);
		signatureText.setOnClickListener(this);
		findViewById(R.id.user_address_btn).setOnClickListener(this);
	}


	@Override
	public void initData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());

		this.sendHttp(HttpAction.GET_USER, params, true, true);
	}
	@Override
	public void onSuccess(HttpAction action, JSON json) {

		// Replies that arrive after finish() has been called are dropped, so nothing below touches
		// the views of a closing page.
		if(mContent == null || mContent.isFinishing()){
			return;
		}
		if (HttpAction.GET_USER.equals(action)) {

			if (json != null) {
				userInfo = json;

				//保存用户当前信息
				Config.setUserInfo(mContent, json);

				// Slot i goes to photoView(i+1) and into photoUrls, and slots from the list size
				// up to 3 get the default icon. Example: with 2 photos, photoView1 and photoView2
				// load them while photoView3 and photoView4 show the default.
				photoList = json.getList("photos");
				photoUrls = new String[photoList.size()];
				if (photoList != null && photoList.size()>0) {
					for (int i = 0; i < photoList.size(); i++) {
						if (i == 0) {
							imageLoader.displayImage(photoList.get(i), photoView1);
						} else if (i == 1) {
							imageLoader.displayImage(photoList.get(i), photoView2);
						} else if (i == 2){
							imageLoader.displayImage(photoList.get(i), photoView3);
						} else if (i == 3) {
							imageLoader.displayImage(photoList.get(i), photoView4);
						}
						photoUrls[i] = photoList.get(i);
					}
					for (int i = photoList.size(); i < 4; i++) {
						if (i == 0) {
							photoView1.setImageResource(R.drawable.icon_default_100);
						}
						if (i == 1) {
							photoView2.setImageResource(R.drawable.icon_default_100);
						} else if (i == 2) {
							photoView3.setImageResource(R.drawable.icon_default_100);
						} else if (i == 3) {
							photoView4.setImageResource(R.drawable.icon_default_100);
						}
					}
				} else {
					photoView1.setImageResource(R.drawable.icon_default_100);
					photoView2.setImageResource(R.drawable.icon_default_100);
					photoView3.setImageResource(R.drawable.icon_default_100);
					photoView4.setImageResource(R.drawable.icon_default_100);
				}

				if (!StringUtil.isEmpty(json.get("nick_name"))) {
					// originalNickName and originalSignature keep the shown text, placeholder
					// included, so submitChanges and differsFromLoaded only react to text the user
					// actually changed.
					originalNickName = json.get("nick_name");
					nickNameText.setText(json.get("nick_name"));
				} else {
					originalNickName = "没有昵称，设置个吧！";
					nickNameText.setText("没有昵称，设置个吧！");
				}

				if(!StringUtil.isEmpty(json.get("grade_level"))){
					gradeButton.setText("LV"+json.get("grade_level"));
				}else{
					gradeButton.setText("LV0");
				}
				
				// gender keeps its previous value when the reply has none; 1 checks male, 2 female
				// and anything else the secret option, and a change of the checked radio also runs
				// onCheckedChanged.
				if ((json.getInteger("gender") != null)) {
					gender = json.getInteger("gender");
				}
				if (1 == gender) {
					maleRadio.setChecked(true);
				} else if (2 == gender) {
					femaleRadio.setChecked(true);
				} else {
					secretRadio.setChecked(true);
				}

				if (!StringUtil.isEmpty(json.get("signature"))) {
					signatureText.setText(json.get("signature"));
					originalSignature = json.get("signature");
				} else {
					signatureText.setText("最足球，跟我一起玩儿吧！");
					originalSignature = "最足球，跟我一起玩儿吧！";
				}

			}
			if (json != null ) {
				//保存用户当前信息
				Config.setPaySuccessUserInfo(mContent, json);
			}
		} else if (HttpAction.IMAGE_UPLAOD.equals(action)) {

			Log.e("IMAGE_UPLAOD", "上传图片成功");

			if (!StringUtil.isEmpty(json.get("image_ids"))) {
				imageIds = json.get("image_ids");
			}

			Map<String, Object> params = new HashMap<String, Object>();
			// Builds four comma-separated entries with the ids at selectedIndex and 0 elsewhere;
			// with selectedIndex 3 and ids 57 it sends 0,0,0,57. No photos entry is sent when no
			// ids are known.
			if (!StringUtil.isEmpty(imageIds)) {
				String p = "";
				for (int i = 0; i < 4; i++) {
					if (i > 0) {
						p += ",";
					}
					if (i == selectedIndex) {
						p += imageIds;
					} else {
						p += "0";
					}
				}
				params.put("photos", p);
			}
			params.put("access_token", Config.getAccessToken());

			// Set before submitChanges so a request goes out even when no text changed, and so its
			// success reply keeps the page open.
			uploadingPhoto = true;
			submitChanges(params);
		}

		if (HttpAction.EDIT_USER_INFO.equals(action)) {
			if (uploadingPhoto) {
				uploadingPhoto = false;
			} else {
				Toast.makeText(this.mContent, "保存成功", Toast.LENGTH_SHORT).show();
				
				//关闭编辑界面，并且刷新数据
				if(!isFinishing()){
					finish();
				}
			}
			// Both paths keep the edited profile the reply carries (the reload below comes back
			// after a closing page has stopped taking answers), reload it and notify other pages.
			Config.setPaySuccessUserInfo(mContent, json);
			initData();
			mContent.sendBroadcast(new Intent("com.velsaren.match_user_center_data_edit"));
		}
	}


	/**
	 * 上传图片、提交修改失败时的处理
	 */
	@Override
	public void onFail(HttpAction action, String message, String detailData) {
		super.onFail(action, message, detailData);
		// An upload failure, or an EDIT_USER_INFO failure while the photo follow-up is pending,
		// puts the default icon back into the view that showed the cropped photo.
		if (HttpAction.IMAGE_UPLAOD == action) {
			uploadingPhoto = false;
			Toast.makeText(mContent, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
			resetPhotoView();
		} else if (HttpAction.EDIT_USER_INFO == action && uploadingPhoto) {
			Toast.makeText(mContent, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
			resetPhotoView();
		}
	}
	
	/**
	 * 上传图片发生异常时，头像控件恢复默认值
	 */
	private void resetPhotoView() {
		// Maps pendingPhotoIndex 3, 2, 1, 0 to photoView1 to photoView4, matching crop results
		// 1013 down to 1010 in onActivityResult; any other value changes nothing.
		if (pendingPhotoIndex == 3) {
			photoView1.setImageResource(R.drawable.icon_default_100);
		} else if (pendingPhotoIndex == 2) {
			photoView2.setImageResource(R.drawable.icon_default_100);
		} else if(pendingPhotoIndex == 1){
			photoView3.setImageResource(R.drawable.icon_default_100);
		} else if(pendingPhotoIndex == 0){
			photoView4.setImageResource(R.drawable.icon_default_100);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Click tracing wraps the whole switch; the exit call runs after whichever branch was
		// taken.
		NBSEventTraceEngine.onClickEventEnter(v, this);

		switch (v.getId()) {
		case R.id.back:  //返回& 保存
			super.hideKeyboard();
			// Unsaved text or gender changes are submitted, but the page finishes right away
			// instead of waiting for the reply.
			if (hasChanges) {
				saveUserInfo();
			}
			finish();
			break;
		case R.id.save_btn: //保存修改
			saveUserInfo();
			break;
		case R.id.nick_name_txt: // 昵称
			// Without an access token the login page opens instead of the editor.
			if(StringUtil.isEmpty(Config.getAccessToken())){
				Intent intent =new Intent(mContent, LoginIndexActivity.class);
				mContent.startActivity(intent);
			}else{
				// 判断用户是否有修改权限，如果有，跳转修改界面，如果没有，提示用户已经修改过了
				//1:有权限修改 0：没有权限，修改过
				if(userInfo==null || userInfo.getInteger("is_nick_edit") == null || 1==userInfo.getInteger("is_nick_edit")){
					Intent intent = new Intent(mContent, CompileNickNameActivity.class);
					intent.putExtra("nickNameText", nickNameText.getText().toString());
					// The editor's answer returns to onActivityResult under nickNameRequestCode as
					// the newNickName extra.
					mContent.startActivityForResult(intent, nickNameRequestCode);
				}else{
					Toast.makeText(mContent, "昵称只能修改一次，不能再进行修改", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.signature_txt: //签名
			
			if(StringUtil.isEmpty(Config.getAccessToken())){
				Intent intent =new Intent(mContent, LoginIndexActivity.class);
				mContent.startActivity(intent);
			}else{
				Intent intent = new Intent(mContent, CompileSignatureActivity.class);
				intent.putExtra("signatureText", signatureText.getText().toString());
				// The answer returns under signatureRequestCode as the newSingature extra.
				mContent.startActivityForResult(intent, signatureRequestCode);
			}
			break;
		case R.id.image_photo_1:
			selectedIndex = 3;
			// A filled slot opens the viewer at this index in edit mode; an empty slot opens the
			// gallery with code 1000, which onActivityResult turns into a crop (1010) shown in
			// photoView4.
			if (selectedIndex <photoList.size()) {
				Intent viewerIntent = new Intent(mContent, PictureShowActivity.class);
				viewerIntent.putExtra("currentIndex", selectedIndex);
				viewerIntent.putExtra("images", photoUrls);
				viewerIntent.putExtra("isEdit", true);
				startActivity(viewerIntent);
			} else {
				Intent galleryIntent = new Intent(this.mContent, GalleryActivity.class);
				startActivityForResult(galleryIntent, 1000);
			}
			break;
		case R.id.image_photo_2:
			// Same flow for slot 2: gallery code 1001, crop code 1011, shown in photoView3.
			selectedIndex = 2;
			if (selectedIndex < photoList.size()) {
				Intent viewerIntent = new Intent(mContent, PictureShowActivity.class);
				viewerIntent.putExtra("currentIndex", selectedIndex);
				viewerIntent.putExtra("images", photoUrls);
				viewerIntent.putExtra("isEdit", true);
				startActivity(viewerIntent);
			} else {
				Intent galleryIntent = new Intent(this.mContent, GalleryActivity.class);
				startActivityForResult(galleryIntent, 1001);
			}
			break;
		case R.id.image_photo_3:
			// Same flow for slot 1: gallery code 1002, crop code 1012, shown in photoView2.
			selectedIndex =1 ;
			if (selectedIndex <photoList.size()) {
				Intent viewerIntent = new Intent(mContent, PictureShowActivity.class);
				viewerIntent.putExtra("currentIndex", selectedIndex);
				viewerIntent.putExtra("images", photoUrls);
				viewerIntent.putExtra("isEdit", true);
				startActivity(viewerIntent);
			} else {
				Intent galleryIntent = new Intent(this.mContent, GalleryActivity.class);
				startActivityForResult(galleryIntent, 1002);
			}
			break;
		case R.id.image_photo_4:
			// Same flow for slot 0: gallery code 1003, crop code 1013, shown in photoView1.
			selectedIndex = 0;
			if (selectedIndex < photoList.size()) {
				Intent viewerIntent = new Intent(mContent, PictureShowActivity.class);
				viewerIntent.putExtra("currentIndex", selectedIndex);
				viewerIntent.putExtra("images", photoUrls);
				viewerIntent.putExtra("isEdit", true);
				startActivity(viewerIntent);
			} else {
				Intent galleryIntent = new Intent(this.mContent, GalleryActivity.class);
				startActivityForResult(galleryIntent, 1003);
			}
			break;
		case R.id.grade_layout:
			Intent webIntent = new Intent(this.mContent,WebActivity.class);
			webIntent.putExtra("url", Config.getUserGradeDescPage());
			startActivity(webIntent);
			break;
			case R.id.user_address_btn: //用户地址
				Intent i= new Intent(mContent, WebActivity.class);

				i.putExtra("url", Config.getUserAddress());
				mContent.startActivity(i);
				break;
		}
		
		NBSEventTraceEngine.onClickEventExit();
	}
	
	
	/**
	 * 请求发起修改用户信息的HTTP请求
	 */
	private void saveUserInfo() {
		
		// Starts from an empty map; submitChanges adds only the fields that differ, or closes the
		// page when nothing does.
		Map<String, Object> params = new HashMap<String, Object>();
		
		submitChanges(params);
	}
	
	/**
	 * 上传用户头像
	 * @param file
	 */
	private void uploadPhoto(File file){
		// Nothing is uploaded when file is null.
		if (file != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tag", "10");

			AsyncHttpClient httpClient = new AsyncHttpClient(this);
			httpClient.excuteFileUpload(HttpAction.IMAGE_UPLAOD, params, null, file);
		}
	}
	
	/**
	 * Baselines taken from the last GET_USER reply; submitChanges and differsFromLoaded compare
	 * the shown text against them.
	 */
	private String originalNickName = "";
	private String originalSignature = "";
	/**
	 * 提交用户资料的修改
	 * @param params
	 */
	private void submitChanges(Map<String, Object> params) {

		String newNickName = nickNameText.getText().toString();
		String newSignature = signatureText.getText().toString();
		// Reads gender from the radios with the same codes used when loading: 1 male, 2 female, 0
		// secret.
		int checkedGender = 0;  // 0保密
		if (maleRadio.isChecked()) {
			checkedGender = 1;
		} else if (femaleRadio.isChecked()) {
			checkedGender = 2;
		} else if(secretRadio.isChecked()){
			checkedGender = 0;
		}

		// With nothing changed and no photo pending the page just closes without a request.
		// Otherwise only changed fields join params, next to any photos entry the caller added.
		if (originalNickName.equals(newNickName) &&
				originalSignature.equals(newSignature) &&
				gender==checkedGender && !uploadingPhoto) {
			finish();
		} else {

			if (!originalNickName.equals(newNickName)) {
				params.put("nick_name", newNickName);
			}
			if (!originalSignature.equals(newSignature)) {
				params.put("signature", newSignature);
			}
			if (gender!=checkedGender) {
				params.put("gender", checkedGender);
			}

			params.put("access_token", Config.getAccessToken());

			sendHttp(HttpAction.EDIT_USER_INFO, params, true, true);
		}
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			
			try {
				
				// 图片选择
				if (requestCode >= 1000 && requestCode <= 1003) {
					// 图片起始标识为1000，可根据requestCode判断是哪个头像
					@SuppressWarnings("unchecked")
					LinkedList<PhotoItem> selectedImageFiles = (LinkedList<PhotoItem>) DataBus.get("photos_return");
					if (selectedImageFiles != null) {
						if (selectedImageFiles.size() != 1) {
							return;
						}
						String photopath = selectedImageFiles.get(0).path;
						// The crop target is a per-slot file in the image cache; for example,
						// request 1002 writes haha1002.jpg, and the crop result later reads the
						// same file back through tempPhotoFile.
						tempPhotoFile = new File(FileUtil.getCacheImagePath(mContent)+ "/haha" + requestCode + ".jpg");
						
						FileUtil.createFile(tempPhotoFile, true);
						
						Uri sourceUri = Uri.fromFile(new File(photopath));
						// 按1:1比例裁剪为800x800的jpg，结果的requestCode为原值加10
						PhotoManager.getInstance().cutting(mContent, sourceUri,tempPhotoFile, requestCode + 10, 1, 1, 800, 800, "jpg");
					}
				//显示裁剪、设置头像
				} else if (requestCode >= 1010) {
					// Crop results decode the cropped file, show it at once in the matching view
					// and start the upload. Example: tapping image_photo_2 gives 1001, then 1011,
					// which fills photoView3 and sets pendingPhotoIndex 1.
					Bitmap photoBitmap = NBSBitmapFactoryInstrumentation.decodeStream(mContent.getContentResolver().openInputStream(Uri.fromFile(tempPhotoFile)));
					if (requestCode == 1010) {
						photoView4.setImageBitmap(photoBitmap);
						pendingPhotoIndex = 0;
						uploadPhoto(tempPhotoFile);
					} else if (requestCode == 1011) {
						photoView3.setImageBitmap(photoBitmap);
						pendingPhotoIndex = 1;
						uploadPhoto(tempPhotoFile);
					} else if (requestCode == 1012) {
						photoView2.setImageBitmap(photoBitmap);
						pendingPhotoIndex = 2;
						uploadPhoto(tempPhotoFile);
					} else if (requestCode == 1013) {
						photoView1.setImageBitmap(photoBitmap);
						pendingPhotoIndex = 3;
						uploadPhoto(tempPhotoFile);
					}

				//修改昵称
				} else if (null!=data && nickNameRequestCode==requestCode) {
					String newNickName = data.getStringExtra("newNickName");
					// hasChanges compares all shown values with the loaded ones. An empty result
					// does not replace the shown text.
					if (!StringUtil.isEmpty(newNickName)) {
						nickNameText.setText(newNickName);
					}
					hasChanges = differsFromLoaded();
					
				//修改签名
				} else if (null!=data && signatureRequestCode==requestCode) {
					
					// As with the nickname, empty text keeps the old signature on screen.
					String newSignature = data.getStringExtra("newSingature");
					if (!StringUtil.isEmpty(newSignature)) {
						signatureText.setText(newSignature);
					}
					hasChanges = differsFromLoaded();
				}
				
			} catch (FileNotFoundException e) {
				// Reached when the cropped file can't be opened; the view update and the upload
				// are skipped.
				Log.i("DataEditActivity", "设置肖像异常" + e.getMessage() + e);
			}
			
		}
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		int checkedGender = 0;  // 0保密
		// Maps the checked radio id to 1, 2 or 0; an unknown id counts as 0.
		switch (checkedId) {
		case R.id.gender_male:
			checkedGender = 1;
			break;
		case R.id.gender_female:
			checkedGender = 2;
			break;
		case R.id.gender_secret:
			checkedGender = 0;
			break;
		default:
			break;
		}
		
		// True only while the checked gender or a shown text differs from the loaded one.
		hasChanges = gender!=checkedGender || differsFromLoaded();
	}

	/**
	 * Reads gender from the radios (1 male, 2 female, else 0) and compares it and both shown texts
	 * with the values from the last load; used to recompute hasChanges after each edit.
	 */
	private boolean differsFromLoaded() {
		int checkedGender = maleRadio.isChecked() ? 1 : (femaleRadio.isChecked() ? 2 : 0);
		return gender != checkedGender || !originalNickName.equals(nickNameText.getText().toString())
				|| !originalSignature.equals(signatureText.getText().toString());
	}
	
	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the delete broadcast can no longer call initData
		// on this page.
		if (refreshReceiver != null){
			AndroidUtil.unregisterReceiver(mContent, refreshReceiver);
		}
		
		super.onDestroy();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key follows the back button's rule: submit when hasChanges is set,
		// then finish, and the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasChanges) {
				saveUserInfo();
			}
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * This hook and the three below it report to the tracing agent before calling through to the
	 * base class.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
