/*
 * Starts the application and idles the main looper, then reads the emoji pages that ChatFaceParser
 * built. The first page holds 21 items: emojis first, then the delete button's drawable in the
 * last slot. parse turns each known bracketed name into an ImageSpan and leaves unknown names as
 * plain text.
 */
package com.velsaren.qandroid.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.velsaren.qandroid.R;
import com.velsaren.widget.chat.ChatFaceParser;
import com.velsaren.widget.chat.EmojiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Chat emojis: the app's start pages the asset list for the panel, and "[name]" in a comment shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

	@Test
	public void emojiListPagesAndReplacesNames() {
		Application app = RuntimeEnvironment.getApplication();
		// Idling lets the work posted during startup finish before the pages are read.
		ShadowLooper.idleMainLooper();
		ChatFaceParser parser = ChatFaceParser.getInstance();
		List<EmojiItem> page = parser.pages.get(0);
		assertEquals(21, page.size());
		assertEquals("[微笑]", page.get(0).getText());
		assertEquals(R.drawable.face_del_btn_selector, page.get(20).getResId());

		SpannableString text = parser.parse(app, "好球[微笑]再来[未知][晕]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// "[未知]" is not a known name, so only two of the three bracketed names get a span.
		assertEquals(2, spans.length);
		// "好球" is two characters, so the first span starts at index 2.
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals("[晕]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
	}
}
