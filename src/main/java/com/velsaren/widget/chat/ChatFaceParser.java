/*
 * Loads one shared set of emoji data and turns emoji names in text into images. loadEmojis reads
 * the emoji file, maps each emoji name to a drawable name, and splits the emojis whose drawable
 * exists into pages. parse then finds bracketed tokens, and applySpans covers each one that maps
 * to an existing drawable with a 52 dp square image. Decoded bitmaps are cached until clearCache
 * runs. loadEmojis must run before parse can match anything and before the panel reads pages.
 */
package com.velsaren.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析与分页
 * [单例设计模式]
 */
public final class ChatFaceParser {

    //表情对象（设计模式：单例设计模式）
    private static ChatFaceParser instance;

    //每页表情数
    private int pageSize = 20;
    //hash映射集合，存放表情名以及相对应的资源名
    private HashMap<String, String> resourceNames = new HashMap<String, String>();
    //全部表情
    private List<EmojiItem> allEmojis = new ArrayList<EmojiItem>();

    //表情分页，每个页面最大20个，多则进行分页存储
    public List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();
    //Bitmap映射集合，存放资源id对应的bitmap
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    //实例化对象
    public static ChatFaceParser getInstance() {
        // The object is created on the first call and never replaced, so every caller shares the
        // same maps, pages and bitmap cache.
        if (instance == null) {
            instance = new ChatFaceParser();
        }
        return instance;
    }

    //单例设计模式：空构造函数，目的是确保外界无法新建该类的实例
    private ChatFaceParser() {

    }

    /**
     * 将文本中的表情关键字替换为表情图片
     *
     * @param ctx
     * @param textString
     * @return
     */
    public final SpannableString parse(Context ctx, String textString) {
        SpannableString spannableString = new SpannableString(textString);
        // Matches a run of non-']' characters between '[' and ']', such as "[abc]" in "hi[abc]!".
        // Only tokens that are keys in resourceNames get an image.
        Pattern patten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            // If an exception is thrown, spans stop at that point. The string still comes back
            // with the spans set before it.
            applySpans(ctx, spannableString, patten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }

        return spannableString;
    }

    /**
     * 从start位置起为匹配到的表情关键字设置图片
     *
     * @param ctx
     * @param builder
     * @param patten
     * @param start
     */
    private void applySpans(Context ctx, SpannableString builder, Pattern patten, int start) throws Exception {
        // Sets a span on the first usable match at or after start, recurses from that match's end,
        // and then stops its own loop. Each recursive call rescans from the beginning and skips
        // earlier matches, so the recursion depth equals the number of images set. Unknown tokens
        // and tokens with missing drawables are passed over.
        Matcher matcher = patten.matcher(builder);

        //为原文字内容添加表情样式
        while (matcher.find()) {
            // 获取key
            String key = matcher.group();
            // 跳过start之前的匹配
            if (matcher.start() < start) {
                continue;
            }
            // 获取值从HashMap
            String value = resourceNames.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // 获取id
            int rId = ctx.getResources().getIdentifier(value, "drawable", ctx.getPackageName());
            // 资源不存在则跳过
            if (rId == 0)
                continue;

            Bitmap bitmap;

            // 缩放bitmap并缓存
            if (bitmapCache.containsKey(rId + "")) {
                bitmap = bitmapCache.get(rId + "");
            } else {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(), rId);
                bitmap = Bitmap.createScaledBitmap(bitmap, AndroidUtil.dp2px(ctx, 52), AndroidUtil.dp2px(ctx, 52), true);
                bitmapCache.put(rId + "", bitmap);
            }
            ImageSpan imageSpan = new ImageSpan(bitmap);
            // Example: a token "[ab]" found at index 3 gives end 7. The span covers indexes 3 to
            // 6, and the next search starts at 7.
            int end = matcher.start() + key.length();
            builder.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < builder.length()) {
                // 匹配下一个
                applySpans(ctx, builder, patten, end);
            }
            break;
        }

    }

    /**
     * 读取表情配置并分页
     */
    public final void loadEmojis(Context ctx) {
        //读取资源
        List<String> emojisString = FileUtil.getEmojiFile(ctx);
        try {
            if (emojisString == null) return;
            for (String emoji : emojisString) {
                //每行格式：文件名,表情名
                String[] emojiInfo = emoji.split(",");
                // 获取资源名
                String rName = emojiInfo[0].substring(0, emojiInfo[0].lastIndexOf("."));
                // The name is mapped even when the drawable is missing, so parse looks it
                // up and then skips it.
                resourceNames.put(emojiInfo[1], rName);
                // 获取drawable资源id
                int rId = ctx.getResources().getIdentifier(rName, "drawable", ctx.getPackageName());
                // 资源不存在则跳过
                if (rId == 0) {
                    continue;
                }
                EmojiItem emojiItem = new EmojiItem();
                emojiItem.setResId(rId);
                emojiItem.setText(emojiInfo[1]);
                allEmojis.add(emojiItem);
            }
            // 计算表情数据分页
            int pageIndex = (int) Math.ceil(allEmojis.size() / (double) pageSize);
            //分页装载表情数据
            for (int i = 0; i < pageIndex; i++) {
                int start = i * pageSize;
                int end = start + pageSize;
                if (end > allEmojis.size()) end = allEmojis.size();
                List<EmojiItem> emojis = new ArrayList<EmojiItem>();
                emojis.addAll(allEmojis.subList(start, end));
                //如果不足20个，用空白项补足20个
                if (emojis.size() < pageSize) {
                    for (int i1 = emojis.size(); i1 < pageSize; i1++) {
                        emojis.add(new EmojiItem());
                    }
                }
                //最后追加删除图标
                if (emojis.size() == pageSize) {
                    EmojiItem emojiItem = new EmojiItem();
                    emojiItem.setResId(R.drawable.face_del_btn_selector);
                    emojis.add(emojiItem);
                }
                pages.add(emojis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空bitmap缓存
     */
    public final void clearCache() {
        // Only bitmaps are dropped. Name mappings and pages stay loaded, and parse decodes again
        // when needed.
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

}
