package com.velsaren.qandroid.ui.activity.usercenter;

final class MessageItemClickListener implements MessageListAdapter.MessageItemClickListener {

    private MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {

        // Out-of-range positions are ignored, and the list is not reset for them.
        if (position >= 0 && position < this.activity.messages.size()) {

            // group_type -1 marks a chat room; any other value is passed to deleteMessages as text.
            if (this.activity.messages.get(position).group_type == -1) {// 表示是聊天室

                MessageActivity.deleteLetters(this.activity, this.activity.messages.get(position).chat_id, position);

            } else {
                MessageActivity.deleteMessages(this.activity, this.activity.messages.get(position).group_type + "", position);

            }
            // The swiped row closes after either kind of delete.
            this.activity.listView.closePreviousItem();
        }
    }

}
