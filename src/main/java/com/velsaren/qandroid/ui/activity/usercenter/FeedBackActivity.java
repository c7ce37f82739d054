/*
 * Lets the user type feedback and attach pictures from a grid. Submitting with no pictures posts
 * the text at once; otherwise all pictures are first uploaded in one multipart request, and the
 * image ids it returns go with the text to the feedback endpoint. Picked pictures arrive in
 * onActivityResult through DataBus under "photos_return" and are appended to images, the list the
 * grid adapter reads. Tapping a picture opens PictureShowActivity on file URIs of all of them, and
 * the feedback post reports to FeedbackSubmitCallback.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ImageUploadResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：文字加图片，图片先上传，再连同图片id提交反馈.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    Button submitButton;
    private EditText contentEdit;
    private ImageGridAdapter gridAdapter;
    /** 最多可以附带的图片数 */
    int maxImageCount = 9;
    /**
     * Order matches the grid cells and the index passed to the picture viewer.
     */
    private List<PhotoItem> images = new ArrayList<PhotoItem>();

    @Override
    public Integer getLayout() {
        return R.layout.activty_feedback;
    }

    @Override
    public void initView() {
        mContent = this;
        submitButton = (Button) findViewById(R.id.feedback_submit);
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        GridView gridView = (GridView) findViewById(R.id.feedback_images);
        gridAdapter = new ImageGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        submitButton.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.back)).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            hideKeyboard();
            finish();
        } else if (v.getId() == R.id.feedback_submit) {
            // Blank or whitespace-only text is refused before anything is sent.
            if (StringUtil.isEmpty(contentEdit.getText().toString().trim())) {
                showMessage("请输入反馈内容");
                return;
            }
            // The label shows progress during the upload; the error paths below put it back.
            submitButton.setText("提交中...");
            if (images.isEmpty()) {
                // With nothing attached the feedback goes out with an empty image id string.
                submitFeedback("");
                return;
            }
            File[] files = new File[images.size()];
            String[] keys = new String[images.size()];
            // Every file goes under the same form key "file"; keys[i] belongs to files[i].
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(images.get(i).path);
                keys[i] = "file";
            }
            try {
                // The upload answers through this callback: a good reply submits the feedback, an
                // error shows a message and restores the button for another try.
                OkHttpClientManager.postAsyn("/app-web/api/resource/imageUpload", new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onResponse(Object obj) {
                        ImageUploadResponse imageuploadresponse = (ImageUploadResponse) obj;
                        handleUploadResponse(imageuploadresponse);
                    }

                    @Override
                    public void onError(Request request, Exception exception) {
                        showMessage("\u4E0A\u4F20\u56FE\u7247\u5931\u8D25,\u8BF7\u91CD\u8BD5");
                        submitButton.setText("\u63D0\u4EA4");
                        submitButton.setBackgroundResource(R.drawable.bg_feedback_button);
                    }

                    /**
                     * Submits only when result_code is 0 and imageUpload is present; any other response shows a
                     * message and restores the submit button so the user can try again.
                     */
                    public void handleUploadResponse(ImageUploadResponse imageuploadresponse) {
                        if (imageuploadresponse != null && imageuploadresponse.result_code == 0) {
                            if (imageuploadresponse.imageUpload != null) {
                                // The id string from the upload is passed to submitFeedback
                                // unchanged.
                                String s = imageuploadresponse.imageUpload.image_ids;
                                FeedBackActivity feedbackactivity = FeedBackActivity.this;
                                feedbackactivity.submitFeedback(s);
                                return;
                            }
                        }
                        showMessage("\u4E0A\u4F20\u56FE\u7247\u5931\u8D25,\u8BF7\u91CD\u8BD5");
                        submitButton.setText("\u63D0\u4EA4");
                        submitButton.setBackgroundResource(R.drawable.bg_feedback_button);
                    }
                }, files, keys, ImageUploadResponse.class);
            } catch (IOException e) {
                // Thrown by the postAsyn call itself; the label is restored so the user can submit
                // again.
                showMessage("上传图片失败,请重试");
                submitButton.setText("提交");
            }
        }
    }

    /** 提交反馈内容和已上传图片的id */
    final void submitFeedback(String imageIds) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token is sent only when one is set, so feedback can be submitted without it.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        params.put("content", contentEdit.getText().toString().trim());
        params.put("image_ids", imageIds);
        // Device code and platform match what BaseActivity puts in its common head.
        params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
        params.put("s_m", "Android");
        OkHttpClientManager.postAsyn(mContent, "/app-web/api/feedback/add_feedback", new FeedbackSubmitCallback(this),
                BaseResponse.class, params);
    }

    /** 查看已选的图片 */
    final void onImageClick(int position) {
        String[] paths = new String[images.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "file://" + images.get(i).path;
        }
        Intent intent = new Intent(mContent, PictureShowActivity.class);
        intent.putExtra("images", paths);
        intent.putExtra("currentIndex", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 0 with RESULT_OK is taken; a cancelled pick changes
        // nothing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            @SuppressWarnings("unchecked")
            LinkedList<PhotoItem> picked = (LinkedList<PhotoItem>) DataBus.get("photos_return");
            if (picked != null) {
                // Appended, so repeated picks accumulate; the same picture picked twice appears
                // twice.
                images.addAll(picked);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片格子：已选的图片，最后一格是+号.
     */
    final class ImageGridAdapter extends BaseAdapter {
        Context context;
        final FeedBackActivity feedBackActivity = FeedBackActivity.this;
        private ImageLoader imageLoader;

        ImageGridAdapter(Context context) {
            this.context = context;
            imageLoader = new ImageLoader(context);
        }

        @Override
        public int getCount() {
            // The last cell is always the add button.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it returns null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; both branches set the image and the listener, so a reused
            // cell keeps nothing from its old position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_gridview, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.feedback_image);
            if (position < images.size()) {
                imageLoader.displayImage(images.get(position).path, imageView);
                // The position is passed on so tapping picture i can open the viewer at i; with
                // two pictures, positions 0 and 1 are pictures and position 2 is the add cell.
                imageView.setOnClickListener(new ImageClickListener(this, position));
            } else {
                imageView.setImageResource(R.drawable.feedback_add_image);
                imageView.setOnClickListener(new GalleryOpenListener(this, position));
            }
            return convertView;
        }
    }
}
