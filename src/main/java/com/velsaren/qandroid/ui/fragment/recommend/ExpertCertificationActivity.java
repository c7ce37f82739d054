/*
 * Expert certification form where the user fills in text fields, ticks categories in a grid, picks
 * a bank from a popup and chooses three photos from a gallery. All eight inputs share one text
 * watcher and one focus listener, and updateSubmitEnabled copies every input into the
 * validate-value fields and gates the submit button. On submit, validateAndSubmit checks formats
 * and that all three photo files are set, then starts by uploading the first photo, which
 * uploadImage shrinks and recompresses. applyExpert posts the captured fields and the three
 * picture URL fields. Lifecycle hooks also report to a tracing agent before calling super.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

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
import java.util.List;
import java.util.regex.Pattern;

/**
 * 专家认证
 */
@NBSInstrumented
public class ExpertCertificationActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    /**
     * Grid adapter for a fixed list of option labels, with one checked flag per label kept in
     * checkedStates at the same index.
     */
    final class OptionAdapter
            extends BaseListAdapter<String> {
        final class ViewHolder {
            CheckedTextView checkedText;
        }

        /**
         * Stays null when the adapter is built with null options; getSelectedNames treats that
         * case as nothing selected.
         */
        public Boolean[] checkedStates;

        /**
         * Each label is copied into items and its flag starts as false, so nothing is ticked at
         * first.
         */
        public OptionAdapter(Context pContext, String[] options) {
            super(pContext);
            items = new ArrayList<String>();
            if (options != null) {
                checkedStates = new Boolean[options.length];
                int index = 0;
                for (String option : options) {
                    items.add(option);
                    checkedStates[index] = false;
                    index++;
                }
            }
        }

        /**
         * Recycles the row view through a ViewHolder tag and redraws both the text and the checked
         * state from checkedStates on every bind.
         */
        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_certification_option, null);
                holder = new ViewHolder();
                holder.checkedText = (CheckedTextView) view.findViewById(R.id.checkedText);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.checkedText.setText(items.get(position));
            holder.checkedText.setChecked(checkedStates[position]);
            // A fresh listener is attached on every bind because a recycled row can now show a
            // different position.
            holder.checkedText
                    .setOnClickListener(new OnCertificationCheckClickListener(this, position, holder));
            return view;
        }

        /**
         * Joins the checked labels with commas; for example, with indexes 0 and 2 ticked, "亚盘" and
         * "对阵历史" first build ",亚盘,对阵历史" and then become "亚盘,对阵历史".
         */
        public final String getSelectedNames() {
            String selectedNames = "";
            if (checkedStates == null) {
                return selectedNames;
            }
            for (int i = 0; i < checkedStates.length; i++) {
                if (checkedStates[i]) {
                    selectedNames += "," + items.get(i);
                }
            }
            // Drops the leading comma; with nothing ticked the string stays "" and is returned as
            // is.
            if (selectedNames.length() > 1) {
                selectedNames = selectedNames.substring(1);
            }
            return selectedNames;
        }
    }

    ImageView placeholderThree;
    private ImageView photoOneView;
    private ImageView photoTwoView;
    private ImageView photoThreeView;
    private MyGridView categoryGrid;
    OptionAdapter categoryAdapter;
    CheckBox agreeCheckBox;
    ScrollView scrollView;
    private String[] bankNames;
    String[] bankValues;
    private StringListPopupWindow bankTypePopup;
    CheckedTextView bankTypeView;
    ProgressBar progressBar;
    EditText leaguesInput;
    EditText introductionInput;
    EditText realNameInput;
    EditText idNumberInput;
    EditText bankAccountInput;
    EditText mobileInput;
    EditText wechatInput;
    EditText emailInput;
    View bankTypeRow;

    // validate values
    String leagues;
    String references;
    String introduction;
    String realName;
    String idNumber;
    String bankAccount;
    String mobile;
    String wechatName;
    String email;
    String bankType;

    String personPicUrl;
    String idFrontPicUrl;
    String idBackPicUrl;

    Button submitButton;
    private LinearLayout tipLayout;
    private ImageView placeholderOne;
    private ImageView placeholderTwo;
    private String[] categoryNames =
            { "亚盘", "欧盘", "对阵历史", "天气", "球队战绩", "球队打法", "赛前信息", "其他" };

    /**
     * Slots 0, 1 and 2 are filled by onActivityResult for request codes 10001, 10002 and 10003,
     * and uploadImage receives the slot index.
     */
    File[] idCardFiles = new File[3];

    /**
     * -1 means no bank has been picked yet; otherwise it indexes bankValues.
     */
    int selectedBankIndex = -1;

    /**
     * Reads the form values and enables the submit button only when all required fields are filled.
     */
    final void updateSubmitEnabled() {
        leagues = leaguesInput.getText().toString();
        references = categoryAdapter.getSelectedNames();
        introduction = introductionInput.getText().toString();
        realName = realNameInput.getText().toString();
        idNumber = idNumberInput.getText().toString();
        bankAccount = bankAccountInput.getText().toString();
        mobile = mobileInput.getText().toString();
        wechatName = wechatInput.getText().toString();
        email = emailInput.getText().toString();
        // bankType is refreshed only after a bank has been picked; until then it keeps whatever
        // value it already had.
        if (selectedBankIndex != -1) {
            bankType = bankValues[selectedBankIndex];
        }
        // wechatName, email and the category list are optional here; the format checks happen
        // later in validateAndSubmit.
        boolean enabled = agreeCheckBox.isChecked()
                && !StringUtil.isEmpty(leagues)
                && !StringUtil.isEmpty(introduction)
                && !StringUtil.isEmpty(realName)
                && !StringUtil.isEmpty(idNumber)
                && !StringUtil.isEmpty(mobile)
                && !StringUtil.isEmpty(bankAccount)
                && !StringUtil.isEmpty(bankType);
        submitButton.setEnabled(enabled);
    }

    /**
     * Sends the values last captured by updateSubmitEnabled, so that method must have run after
     * the latest edits; the three picture URL fields must already hold the uploaded image
     * addresses, since they are sent unchanged.
     */
    final void applyExpert() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", Config.getAccessToken());
        params.put("leagues", leagues);
        params.put("introduction", introduction);
        params.put("realname", realName);
        params.put("certi_no", idNumber);
        params.put("mobile", mobile);
        params.put("wx_name", wechatName);
        params.put("bank_acct", bankAccount);
        params.put("bank_type", bankType);
        params.put("references", references);
        params.put("email", email);
        params.put("p_pic", personPicUrl);
        params.put("f_pic", idFrontPicUrl);
        params.put("b_pic", idBackPicUrl);
        // The server response goes to ApplyExpertCallback and not to onSuccess.
        OkHttpClientManager.postAsyn(mContent, "/app-web/api/expert/apply_expert", new ApplyExpertCallback(this),
                BaseResponse.class, params);
    }

    @Override
    public Integer getLayout() {
        return R.layout.certification;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // mContent is set first because the adapter, the bank popup and the image cache path all
        // use it later.
        mContent = this;
        progressBar = (ProgressBar) findViewById(R.id.progaddictionProgress);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.checkRules).setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrol);

        tipLayout = (LinearLayout) findViewById(R.id.tipLayout);

        placeholderOne = (ImageView) findViewById(R.id.placeholderOne);
        placeholderTwo = (ImageView) findViewById(R.id.placeholderTwo);
        placeholderThree = (ImageView) findViewById(R.id.placeholderThree);

        photoOneView = (ImageView) findViewById(R.id.photoOneView);
        photoTwoView = (ImageView) findViewById(R.id.photoTwoView);
        photoThreeView = (ImageView) findViewById(R.id.photoThreeView);

        leaguesInput = (EditText) findViewById(R.id.leaguesInput);
        introductionInput = (EditText) findViewById(R.id.introductionInput);
        realNameInput = (EditText) findViewById(R.id.realNameInput);
        idNumberInput = (EditText) findViewById(R.id.idNumberInput);
        bankAccountInput = (EditText) findViewById(R.id.bankAccountInput);
        bankTypeRow = findViewById(R.id.bankTypeRow);
        mobileInput = (EditText) findViewById(R.id.mobileInput);
        wechatInput = (EditText) findViewById(R.id.wechatInput);
        emailInput = (EditText) findViewById(R.id.emailInput);
        bankTypeView = (CheckedTextView) findViewById(R.id.bankTypeView);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
        submitButton = (Button) findViewById(R.id.submitButton);
        categoryGrid = (MyGridView) findViewById(R.id.categoryGrid);
        agreeCheckBox.setOnFocusChangeListener(new SearchFocusListener(this));

        // One watcher and one focus listener instance serve all eight inputs, so they must work
        // out which field changed without keeping per-field state.
        CertificationTextWatcher textWatcher = new CertificationTextWatcher(this);
        CertificationFocusListener focusListener = new CertificationFocusListener(this);
        leaguesInput.setOnFocusChangeListener(focusListener);
        introductionInput.setOnFocusChangeListener(focusListener);
        realNameInput.setOnFocusChangeListener(focusListener);
        idNumberInput.setOnFocusChangeListener(focusListener);
        bankAccountInput.setOnFocusChangeListener(focusListener);
        mobileInput.setOnFocusChangeListener(focusListener);
        wechatInput.setOnFocusChangeListener(focusListener);
        emailInput.setOnFocusChangeListener(focusListener);
        leaguesInput.addTextChangedListener(textWatcher);
        introductionInput.addTextChangedListener(textWatcher);
        realNameInput.addTextChangedListener(textWatcher);
        idNumberInput.addTextChangedListener(textWatcher);
        bankAccountInput.addTextChangedListener(textWatcher);
        mobileInput.addTextChangedListener(textWatcher);
        wechatInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);

        submitButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        photoOneView.setOnClickListener(this);
        photoTwoView.setOnClickListener(this);
        photoThreeView.setOnClickListener(this);
        findViewById(R.id.rulesLink).setOnClickListener(this);
        bankTypeView.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The adapter gets the eight fixed category labels, so getSelectedNames returns a subset
        // of them in the same order.
        categoryAdapter = new OptionAdapter(mContent, categoryNames);
        categoryGrid.setAdapter(categoryAdapter);

        bankNames = getResources().getStringArray(R.array.bank_names);
        bankValues = getResources().getStringArray(R.array.bank_values);
        CertificationPickerListener pickerListener = new CertificationPickerListener(this);
        // bankNames and bankValues are parallel arrays: the popup shows the names, and
        // selectedBankIndex picks the value that is sent as bank_type.
        bankTypePopup = new StringListPopupWindow(mContent, bankNames, pickerListener, selectedBankIndex);
    }

    @Override
    public void onClick(View v) {
        // The trace enter call and exit call wrap the whole switch, so every branch must fall
        // through to the exit call rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.backBtn:
            finish();
            break;
        case R.id.close:
            tipLayout.setVisibility(View.GONE);
            break;
        case R.id.checkRules:
        case R.id.rulesLink:
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", Config.getTuiJianGuiZePage() + "?from=APP");
            startActivity(intent);
            break;
        case R.id.photoOneView:
            // Each photo view uses its own request code so that onActivityResult can tell which
            // slot to fill.
            startActivityForResult(new Intent(this, GalleryActivity.class), 10001);
            break;
        case R.id.photoTwoView:
            startActivityForResult(new Intent(this, GalleryActivity.class), 10002);
            break;
        case R.id.photoThreeView:
            startActivityForResult(new Intent(this, GalleryActivity.class), 10003);
            break;
        case R.id.submitButton:
            validateAndSubmit();
            break;
        case R.id.bankTypeView:
            // The bank row is marked checked before the popup opens, as an open-state cue anchored
            // under the view.
            bankTypeView.setChecked(true);
            bankTypePopup.showAsDropDown(bankTypeView);
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Loads the photo, shrinks and compresses it into the cache directory, then uploads the
     * result, falling back to the original file when any step fails.
     */
    final void uploadImage(final File file, final int idx) {
        File newFile = null;
        // 缓存路径
        final String mCachePath = FileUtil.getCachePath(mContent) + "/" + file.getName();
        try {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode only reads the width and height into opts, so that a sample size
            // can be chosen before the pixels are loaded.
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
            int max = opts.outHeight;
            if (opts.outWidth > opts.outHeight) {
                max = opts.outWidth;
            }
            // The sample size is the longer side divided by 800, rounded; for example, 2400x1800
            // gives 3.0 and so sample 3, about 800x600, while 1000 gives 1.25, which rounds to 1
            // and means no downsampling.
            if (max > 800) {
                float ratio = (float) max / 800;
                int sampleSize = Math.round(ratio);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
            } else {
                opts.inJustDecodeBounds = false;
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
            }
            // The compressed bitmap is written to the cache path, and the recompressed file is
            // used only when the save reports success.
            Bitmap imgBitmap = FileUtil.compressImage(bitmap);
            final boolean saveResult = FileUtil.saveBitmap2file(imgBitmap, mCachePath);
            newFile = saveResult ? new File(mCachePath) : file;// 保存成功才使用压缩后的文件
            imgBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            newFile = file;
        }

        // The upload sends the image as the multipart field "file" together with the form field
        // src set to "5"; the index goes to ImageUploadCallback so it knows which photo this was.
        OkHttpClientManager.Param param = new OkHttpClientManager.Param("src", "5");
        try {
            OkHttpClientManager.postAsyn("/app-web/api/resource/imageUpload", new ImageUploadCallback(this, idx), newFile,
                    "file", ImageUploadResponse.class, param);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isEmail(String text) {
        return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(text).matches();
    }

    // Every character must be a CJK ideograph or CJK/full-width punctuation
    private static boolean isChinese(String text) {
        char[] chars = text.toCharArray();
        // An empty string returns true because the loop never runs; "张三" passes, while "张3" fails
        // on the digit.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(chars[i]);
            if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    && block != Character.UnicodeBlock.GENERAL_PUNCTUATION
                    && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return false;
            }
        }
        return true;
    }

    /**
     * The checks run in order and only the first failing one shows a message; email and real name
     * are checked only when they are not empty.
     */
    private void validateAndSubmit() {
        boolean validated = true;
        String idCard = idNumber;

        // Accepts 15 digits, 18 digits, or 17 digits followed by x or X; "11010119900101123X"
        // passes, while a 16-digit number fails.
        if (!(idCard.matches("[0-9]{17}x") || idCard.matches("[0-9]{17}X") || idCard.matches("[0-9]{15}") || idCard
                .matches("[0-9]{18}"))) {
            showMessage("请输入正确的身份证号");
            validated = false;
        } else if (!mobile.matches("[0-9]{11}")) {
            showMessage("请输入正确的手机号");
            validated = false;
        } else if (!StringUtil.isEmpty(email) && !isEmail(email)) {
            showMessage("请输入正确的联系邮箱");
            validated = false;
        } else if (!StringUtil.isEmpty(realName) && !isChinese(realName)) {
            showMessage("真实姓名不能输入非中文");
            validated = false;
        }
        if (validated) {

            // All three photo slots must be filled before anything is uploaded.
            for (File file : idCardFiles) {
                if (file == null || StringUtil.isEmpty(file.getAbsolutePath())) {
                    showMessage("身份证照片不能为空");
                    return;
                }
            }
            progressBar.setVisibility(View.VISIBLE);

            submitButton.setEnabled(false);
            submitButton.setText("提交中...");
            // Only the first photo is uploaded here, and its slot index 0 goes to the upload
            // callback.
            uploadImage(idCardFiles[0], 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Handler created here is bound to the main thread's looper, so the runnable runs after
        // this method returns.
        Handler handler = new Handler();
        handler.post(new OnScrollToBottomRunnable(this));
        // The result code is not checked; the picked photos are read from DataBus under
        // "photos_return", and only the first item is used.
        List<PhotoItem> photoItems = (LinkedList<PhotoItem>) DataBus.get("photos_return");
        if (photoItems != null && photoItems.size() != 0) {
            PhotoItem item = photoItems.get(0);
            // Each request code updates its own preview, hides the matching placeholder and stores
            // the file in the matching idCardFiles slot.
            if (requestCode == 10001) {
                ImageLoader.getInstance().displayImage("file://" + item.path, photoOneView);
                placeholderOne.setVisibility(View.GONE);
                idCardFiles[0] = new File(item.path);
            }
            if (requestCode == 10002) {
                ImageLoader.getInstance().displayImage("file://" + item.path, photoTwoView);
                placeholderTwo.setVisibility(View.GONE);
                idCardFiles[1] = new File(item.path);
            }
            if (requestCode == 10003) {
                ImageLoader.getInstance().displayImage("file://" + item.path, photoThreeView);
                placeholderThree.setVisibility(View.GONE);
                idCardFiles[2] = new File(item.path);
            }
        }
    }

    /**
     * Requests from this activity pass their own callback objects, so this hook does nothing.
     */
    @Override
    public void onSuccess(HttpAction method, JSON data) {
    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        // Creation and resume events are reported to the tracing agent before the base class
        // handles them.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the app-state monitor before the base class handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
