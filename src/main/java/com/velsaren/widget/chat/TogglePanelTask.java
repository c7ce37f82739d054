/*
 * Posted 300 ms after the emoji button is clicked. It flips the placeholder, hides the emoji panel
 * and shows the show-face button in place of the keyboard button.
 */
package com.velsaren.widget.chat;

import android.view.View;

/**
 * Class Note:
 * 切换占位视图的显示，并隐藏表情面板
 */
final class TogglePanelTask implements Runnable
{
    private FaceRelativeLayout owner;

    TogglePanelTask(FaceRelativeLayout layout) {
        this.owner = layout;
    }

    public final void run() {
        //切换占位视图的显示状态
        if (this.owner.placeholderView.getVisibility() == View.VISIBLE) {
            this.owner.placeholderView.setVisibility(View.GONE);
        } else {
            this.owner.placeholderView.setVisibility(View.VISIBLE);
        }

        //隐藏表情面板
        this.owner.emojiPanel.setVisibility(View.GONE);
        //显示按钮切换-表情键盘
        this.owner.showFaceButton.setVisibility(View.VISIBLE);
        this.owner.showKeyboardButton.setVisibility(View.GONE);
    }
}
