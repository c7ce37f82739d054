/*
 * Posted 100 ms after the show-face button is clicked. It shows the emoji panel and removes the
 * placeholder from the layout.
 */
package com.velsaren.widget.chat;

import android.view.View;

/**
 * Class Note:
 * 显示表情面板，隐藏占位视图
 *
 */
final class ShowPanelTask implements Runnable
{
    private FaceRelativeLayout owner;

    ShowPanelTask(FaceRelativeLayout layout)
    {
        this.owner = layout;
    }

    public final void run()
    {
        //显示出表情容器
        this.owner.emojiPanel.setVisibility(View.VISIBLE);
        //表情占位符GONE
        this.owner.placeholderView.setVisibility(View.GONE);
    }
}
