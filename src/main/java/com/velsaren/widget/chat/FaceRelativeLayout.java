/*
 * Hosts the chat input's emoji panel. After inflation it builds one GridView per page from
 * ChatFaceParser's pages and puts them in a ViewPager between two transparent blank pages, with a
 * matching row of dots. Button clicks hide or toggle the soft keyboard and, after a short Handler
 * delay, run TogglePanelTask or ShowPanelTask to switch the panel and the placeholder. A grid
 * click either deletes text before the cursor or appends the emoji as an EmojiSpan, and
 * selectedEmojis counts inserted emojis up to a limit. currentPage, kept by PageChangeListener,
 * chooses which adapter a grid click reads from.
 */
package com.velsaren.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏的表情面板：分页显示表情，点击后插入到输入框
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    //context
    private Context context;
    //Log tag标记
    private String tag = "FaceRelativeLayout";

    //表情分页数据
    private List<List<EmojiItem>> emojiPages;
    //ViewPage视图集合
    private ArrayList<View> pageViews;
    //表情适配器集合
    private List<FaceAdapter> adapters;
    //emoji容器布局
    private LinearLayout dotLayout;//表情页数的小圆点
    //表情面板下方视图-表情页容器
    ViewPager viewPager;//表情页界面
    //表情面板下方视图-输入框
    private EditText editText;//消息输入框
    //表情面板下方视图-占位视图
    View emojiPanel;//表情图标面板
    //表情面板下方视图-占位视图
    View placeholderView;//占位窗口，替代键盘区域
    //表情占位键盘视图
    ImageButton showKeyboardButton;//表情面板切换为键盘
    //表情键盘切换表情按钮
    ImageButton showFaceButton;//键盘切换为表情面板

    //表情按钮
    private ImageView emojiButton;
    //小圆点集合
    ArrayList<ImageView> dots;
    //已插入表情的计数
    private List<String> selectedEmojis = new ArrayList<String>();
    //表情接口定义
    private OnFaceListener listener;

    //当前ViewPage在第几页
    int currentPage = 0;

    /**
     * 表情接口
     */
    public interface OnFaceListener {

        //切换表情面板或键盘前回调
        void onReset();

    }

    /**
     * 绑定面板事件
     *
     * @param listener
     */
    public final void setListener(OnFaceListener listener) {
        this.listener = listener;
    }

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 自动回调方法-绑定布局
     */
    @Override
    protected void onFinishInflate() {//此方法会在加载完xml布局文件后进行调用。
        super.onFinishInflate();

        // Reads the shared pages as they are at inflation, so loadEmojis must have run by then.
        // With no pages, the pager holds only the two blank pages.
        emojiPages = ChatFaceParser.getInstance().pages;
        viewPager = (ViewPager) findViewById(R.id.panel);//面板ViewPage
        editText = (EditText) findViewById(R.id.editor);//消息输入框
        dotLayout = (LinearLayout) findViewById(R.id.dots);//各表情页小圆点导航

        //表情按钮
        emojiButton = (ImageView) findViewById(R.id.emoji_button);
        showFaceButton = (ImageButton) findViewById(R.id.show_face_button);
        showKeyboardButton = (ImageButton) findViewById(R.id.show_keyboard_button);

        //表情按钮添加监听
        emojiButton.setOnClickListener(this);
        showFaceButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        editText.setOnClickListener(this);

        emojiPanel = findViewById(R.id.chat_emos);
        placeholderView = findViewById(R.id.emos_placeholder);

        pageViews = new ArrayList<View>();
        // A blank page at each end lets the user swipe past the last emoji page, and
        // PageChangeListener then sends the pager back. Pager position p shows emoji page p - 1.
        View leadingBlank = new View(context);
        leadingBlank.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(leadingBlank);

        //adapters是负责GridView的Adapter的集合
        adapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojiPages.size(); i++) {//每一页表情对应一个GridView
            //GridView布局
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.chat_face_gridview, null).findViewById(R.id.grid_view);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            //FaceAdapter基于emojiPages数据进行的加载
            FaceAdapter faceAdapter = new FaceAdapter(context, emojiPages.get(i));
            gridView.setAdapter(faceAdapter);
            //适配器集合添加新元素
            adapters.add(faceAdapter);
            //绑定gridView监听事件
            gridView.setOnItemClickListener(this);
            //将gridView加入ViewPage的页面集合
            pageViews.add(gridView);
        }

        View trailingBlank = new View(context);
        trailingBlank.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(trailingBlank);

        //处理左右导航小圆点
        initDots();

        //初始化ViewPage适配器对象
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        //设置ViewPage适配器
        viewPager.setAdapter(vpAdapter);
        // Keeps up to five pages on each side alive, so nearby grids are not destroyed and rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        //从第一个表情页开始（首页为空白页）
        viewPager.setCurrentItem(1);

        //ViewPage监听
        currentPage = 0;
        // The listener is attached only after setCurrentItem(1), so that move never reaches it;
        // that is why currentPage is set to 0 by hand just above.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 过滤用户点击按钮
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            //表情按钮被点击
            case R.id.emoji_button:{
                // 未登录时跳转登录页
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    // Without an access token, the login screen opens and the panel is left as it
                    // is.
                    Intent intent = new Intent(context, LoginIndexActivity.class);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The listener's onReset runs first. The keyboard is then hidden, and 300 ms later
                // TogglePanelTask switches the placeholder and hides the emoji panel.
                this.resetSelection();

                //隐藏软键盘
                this.toggleKeyboard();

                //延时300毫秒，切换表情视图
                new Handler().postDelayed(new TogglePanelTask(this), 300);
                break;
            }
            //表情键盘切换按钮被点击
            case R.id.show_face_button:{
                // Focus moves to the editor before the keyboard is hidden. 100 ms later,
                // ShowPanelTask shows the panel in place of the placeholder.
                editText.setFocusable(true);
                editText.requestFocus();

                this.resetSelection();
                //隐藏软键盘
                this.toggleKeyboard();

                //延时100毫秒，显示表情面板
                new Handler().postDelayed(new ShowPanelTask(this), 100);

                //进行按钮切换-表情键盘
                showFaceButton.setVisibility(View.GONE);
                showKeyboardButton.setVisibility(View.VISIBLE);
                break;
            }
            //表情占位键盘视图点击切换为用户自带键盘
            case R.id.show_keyboard_button:{
                //进行按钮切换-标准键盘
                showKeyboardButton.setVisibility(View.GONE);
                showFaceButton.setVisibility(View.VISIBLE);

                //切换软键盘
                try {
                    InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                    // shown. A failure is only logged.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    Log.e(this.tag, e.getMessage());
                }
                break;
            }
            //点击聊天输入框，恢复表情按钮
            case R.id.editor: {
                //进行按钮切换-标准键盘
                showKeyboardButton.setVisibility(View.GONE);
                showFaceButton.setVisibility(View.VISIBLE);
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 通知监听器
     */
    private void resetSelection() {
        if (this.listener != null)
            this.listener.onReset();
    }

    /**
     * 隐藏软键盘
     */
    private void toggleKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard for the panel, then hides it through the panel's window token,
            // so the final request is to hide. Any failure is logged and ignored.
            imm.showSoftInput(this.emojiPanel, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(this.emojiPanel.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }
    }

    /**
     * 初始化各表情界面下方的小圆点
     */
    private void initDots() {
        dots = new ArrayList<ImageView>();

        //根据ViewPage数量处理导航
        for (int i = 0; i < pageViews.size(); i++) {
            // One dot is made per pager page, blank pages included, so dot i matches pager
            // position i.
            ImageView itemDot = new ImageView(this.context);
            //给ImageView控件添加背景图
            itemDot.setBackgroundResource(R.drawable.chat_remark_dot_blue);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置控件的外边距与宽高
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 20;
            params.height = 20;

            dotLayout.addView(itemDot, params);

            //首尾页小圆标不显示
            if (i == 0 || i == pageViews.size() - 1) {
                itemDot.setVisibility(View.GONE);
            }

            //默认第二个点是被选中状态
            if (i == 1)
                itemDot.setBackgroundResource(R.drawable.chat_remark_dot_blue_highlight);
            dots.add(itemDot);
        }
    }

    /**
     * 选择点
     * @param position
     */
    public final void selectDot(int position) {
        // Highlights the dot at position and resets every other dot from index 1 up. Dot 0 is
        // never touched, and a position outside the range leaves all of them plain.
        for (int i = 1;; i++){
            if(i >= this.dots.size())
                return;
            if(position == i)
                this.dots.get(i).setBackgroundResource(R.drawable.chat_remark_dot_blue_highlight);
            else
                this.dots.get(i).setBackgroundResource(R.drawable.chat_remark_dot_blue);
        }
    }

    /**
     * 选择图片
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Reads the item through currentPage, not through parent, so the result matches the tapped
        // grid only while currentPage matches the page shown.
        EmojiItem emojiItem = (EmojiItem) adapters.get(currentPage).getItem(position);

        //删除图标 按下删除图标
        if (emojiItem.getResId() == R.drawable.face_del_btn_selector) {
            //获取光标的位置
            int selection = editText.getSelectionStart();
            //获取editText文件的内容
            String text = editText.getText().toString();

            //判断光标的位置
            if (selection > 0) {
                // The substring runs from selection - 1 to the end of the text, so it equals "]"
                // only when the cursor is at the end and the last character is ']'. Example:
                // "hi[ab]" with the cursor at 6 deletes indexes 2 to 5, leaving "hi". In any other
                // case, one character before the cursor is removed.
                String tail = text.substring(selection - 1);//“]”
                if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    editText.getText().delete(start, end);
                    // Removing a whole bracketed token lowers the emoji count by one.
                    // Single-character deletes leave the count as it is.
                    if (selectedEmojis != null && selectedEmojis.size() > 0) {
                        selectedEmojis.remove(0);//表情计数减一
                    }
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                editText.getText().delete(selection - 1, selection);//删除一个字符
            }
        }

        //每次点击一个表情，都以span形式文本添加到editText视图
        if (!TextUtils.isEmpty(emojiItem.getText())) {
            // The delete item has no text, so this block is skipped after a delete.
            ChatFaceParser.getInstance();
            Context ctx = getContext();
            int resId = emojiItem.getResId();
            String faceText = emojiItem.getText();
            SpannableString emojiText;
            if (TextUtils.isEmpty(faceText)) {
                emojiText = null;
            } else {
                // Inserted emojis are drawn at 18 dp square, smaller than the 52 dp images that
                // parse uses.
                Bitmap bitmap = Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(),
                        resId), AndroidUtil.dp2px(ctx, 18.0F), AndroidUtil.dp2px(ctx, 18.0F), true);
                // The span covers the whole emoji name, so the editor's text keeps the name while
                // the image is drawn over it.
                EmojiSpan emojiSpan = new EmojiSpan(ctx, bitmap);
                emojiText = new SpannableString(faceText);
                emojiText.setSpan(emojiSpan, 0, faceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With 20 counted the check still passes, so the 21st emoji is added and the 22nd is
            // refused with a toast.
            if (selectedEmojis.size() > 20) {//限制表情数量
                Toast.makeText(this.context, "不能超过20个表情哦", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            //选择的表情数量计数器
            selectedEmojis.add("1");
            //往editText视图添加值
            editText.append(emojiText);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /***
     * 每当提交完MSG之后，需要进行表情总数值的重置，使下一个MSG提交不受影响
     */
    public final void clearSelectedEmojis(){
       // Nothing else here clears the count, so this must be called after each sent message for
       // the limit to start again from zero.
       if(this.selectedEmojis != null){
           this.selectedEmojis.clear();
       }
    }

}
