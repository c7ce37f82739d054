/*
 * An ImageSpan that centres its image vertically in the line. getSize sets the line's font metrics
 * to the image height, split evenly around the text's middle, and draw offsets the image to the
 * line's centre.
 */
package com.velsaren.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Class Note:
 * 继承ImageSpan，使表情图片与文字垂直居中对齐
 */
public final class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * 获取图片空间大小
     */
    @Override
    public final int getSize(Paint paintInput, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        //取出对应的图片的Rect的矩形框
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paintInput.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: font height 40 and image height 60 give top 20 and bottom 40. Ascent -40
            // and descent 20 then make a 60-pixel line.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;

            fm.bottom = top;
            fm.descent = top;
        }

        // The width is taken from the right edge of the bounds.
        return rect.right;
    }

    /**
     * 绘制图片，使其在行内垂直居中
     */
    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable d = getDrawable();

        //保存
        canvas.save();

        int transY;
        //垂直居中
        transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
        //移动图标的位置
        canvas.translate(x, transY);

        //画图标
        d.draw(canvas);

        //恢复
        canvas.restore();
    }

}
