package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.velsaren.qandroid.R;
import com.velsaren.widget.chat.ChatFaceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat emojis: the asset list pages the panel, and "[name]" in a comment shows its picture. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class EmojiTest {

	@Test
	public void emojiListPagesAndReplacesNames() {
		Application app = RuntimeEnvironment.getApplication();
		ChatFaceParser parser = ChatFaceParser.getInstance();
		parser.loadEmojis(app);
		assertEquals(1, parser.pages.size());
		assertEquals(21, parser.pages.get(0).size());
		assertEquals(R.drawable.face_del_btn_selector, parser.pages.get(0).get(20).getResId());

		SpannableString text = parser.parse(app, "好球[微笑]再来[未知][晕]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals("[晕]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
	}
}
