/*
 * Phone-and-password login screen. Clicking the login button checks both fields, disables the
 * button and sends LOGIN with an MD5 of the password. A LOGIN success gives the token to
 * UserBizHandler and chains a GET_USER request. A GET_USER success saves the profile and closes
 * this screen and LoginIndexActivity. A failure of either request re-enables the button. NBS
 * tracing calls wrap the click handler and the lifecycle callbacks.
 */
package com.velsaren.qandroid.ui.activity.login;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.encrypt.Md5Utils;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.CleanableEditText;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class LoginActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

  private UserBizHandler userBizHandler;
  private TextView titleView;
  private ImageButton backButton;
  private String mobilePhone = null;
  private Activity activity;
  private Button loginButton;
  private CleanableEditText phoneEdit;
  private CleanableEditText passwordEdit;
  private View phoneLine;
  private View passwordLine;
  private TextView resetView;

  public LoginActivity(){
  }

  public Integer getLayout() {
    // A non-null layout resource id, unlike the WeChat activities, which return null.
    return Integer.valueOf(2130903364);
  }

  public void initView() {
    activity = this;
    phoneEdit = ((CleanableEditText)findViewById(2131296799));
    passwordEdit = ((CleanableEditText)findViewById(2131296273));
    backButton = ((ImageButton)findViewById(R.id.back));
    titleView = ((TextView)findViewById(2131296451));
    resetView = ((TextView)findViewById(2131297834));
    phoneLine = findViewById(2131297832);
    passwordLine = findViewById(2131297833);
    loginButton = ((Button)findViewById(2131296806));
    titleView.setText(AppResource.getString(this, "login_title"));
    backButton.setClickable(true);
    backButton.setOnClickListener(this);
    loginButton.setClickable(true);
    loginButton.setOnClickListener(this);
    resetView.setClickable(true);
    resetView.setOnClickListener(this);
    userBizHandler = new UserBizHandler(this);
    // The button starts disabled, and each addBtnReqired call below registers one field's id
    // against the login button's id.
    loginButton.setEnabled(false);
    phoneEdit.setTextWatcher(new BaseActivity.InputWatcher(Integer.valueOf(2131296799)));
    passwordEdit.setTextWatcher(new BaseActivity.InputWatcher(Integer.valueOf(2131296273)));
    // Each field's focus listener changes the background of its own line view, not the field
    // itself.
    phoneEdit.setOnFocusChangeListener(new FocusBackgroundListener(phoneLine));
    passwordEdit.setOnFocusChangeListener(new FocusBackgroundListener(passwordLine));
    addBtnReqired(2131296799, 2131296806);
    addBtnReqired(2131296273, 2131296806);
  }

  public void initData() {
    // Reads phoneEdit, so it relies on initView having already found the view. A mobile_phone
    // extra pre-fills the field, and without it the field keeps its layout text.
    mobilePhone = getIntent().getStringExtra("mobile_phone");

    if (mobilePhone != null)
      phoneEdit.setText(mobilePhone);
  }

  public void onFail(HttpAction action, String code, String error){
    super.onFail(action, code, error);
    // Only the two requests of the login chain re-enable the button, which onClick disabled before
    // sending LOGIN.
    if ((action == HttpAction.LOGIN) || (action == HttpAction.GET_USER))
      loginButton.setEnabled(true);
  }

  public void onSuccess(HttpAction action, JSON json){
    if (action == HttpAction.LOGIN) {
      // The new token goes to loginHandle before Config.getAccessToken is read for the GET_USER
      // request, so this order matters.
      userBizHandler.loginHandle(json.get("access_token"));
      Map params = new HashMap();
      params.put("access_token", Config.getAccessToken());
      super.sendHttp(HttpAction.GET_USER, params, true, true);
    }
    else if (action == HttpAction.GET_USER) {
      Config.setUserInfo(activity, json);
      super.showMessage("登录成功");
      // Closes both this screen and LoginIndexActivity, then re-enables the button.
      super.finishCurrent();
      super.finishActivity(LoginIndexActivity.class);
      loginButton.setEnabled(true);
    }
  }

  public void onClick(View view){
    // Each branch below calls onClickEventExit exactly once to match this enter call, including
    // the back branch before its early return.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    if (view.getId() == 2131296806) {
      // The checks run in order, so with both fields empty only the phone-number prompt shows.
      if (StringUtil.isEmpty(phoneEdit.getText())) {
        super.showMessage("请输入手机号");
        NBSEventTraceEngine.onClickEventExit();
      } else if (StringUtil.isEmpty(passwordEdit.getText())) {
        super.showMessage("请输入密码");
        NBSEventTraceEngine.onClickEventExit();
      } else {
        // Disabled before sending. onFail or the GET_USER success turns it back on.
        loginButton.setEnabled(false);
        Map params = new HashMap();
        params.put("user_acct", phoneEdit.getText());
        // Only the MD5 digest of the password is sent, next to the raw phone text as user_acct.
        params.put("password", Md5Utils.encode(passwordEdit.getText()));
        super.hideKeyboard();
        super.sendHttp(HttpAction.LOGIN, params, true, true);
        NBSEventTraceEngine.onClickEventExit();
      }
    }
    else {
      // Back hides the keyboard and closes the screen. It returns after its own exit call, so the
      // shared exit call at the end is not reached a second time.
      if (view.getId() == R.id.back) {
        super.hideKeyboard();
        finishCurrent();
        NBSEventTraceEngine.onClickEventExit();
        return;
      } 
      // The id resetView was found with opens ResetActivity. Any other id only records the click
      // exit.
      if (view.getId() == 2131297834)
      	super.startActivity(new Intent(this, ResetActivity.class));
      NBSEventTraceEngine.onClickEventExit();
    }
  }
  
  public void onPostCreate(Bundle bundle){
	// Each trace hook records the event under the class name before delegating to the superclass.
	NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
	super.onPostCreate(bundle);
  }
	  
  public void onPostResume(){
	NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
	super.onPostResume();
  }

  /**
   * Focus listener tied to one other view. Gaining focus sets one drawable resource on that view,
   * and losing focus sets another.
   */
  public final class FocusBackgroundListener
    implements View.OnFocusChangeListener
  {
    private View background;

    public FocusBackgroundListener(View view)
    {
      background = view;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
      background.setBackgroundResource(hasFocus ? 2131165271 : 2131165268);
    }
  }
  
  @Override
  public void onStart() {
		// The state monitor is told of a start before super.onStart, and of a stop before
		// super.onStop.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();		
  }
  
  @Override
  public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
  }

}
