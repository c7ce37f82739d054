/*
 * Draws the letters as equal rows over the view's height and maps a touch's y position onto the
 * same rows. Moving into a new row marks it as chosen, tells the listener, shows the letter in the
 * hint view and redraws with that row highlighted. Further events inside the same row do nothing.
 * Lifting or cancelling clears the choice and hides the hint.
 */
package com.velsaren.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of section letters beside a list: touching or sliding over a letter tells the
 * listener that letter and shows it in the hint view until the finger lifts.
 */
public class SideBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private List<String> letters = new ArrayList<String>();
	private OnLetterChangedListener listener;
	private TextView letterHint;
	/**
	 * -1 means no row is chosen. It also lets the first touch on row 0 count as a change.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLetters(List<String> letters) {
		// Copies the list, so later changes by the caller do not alter the rows until setLetters
		// is called again.
		this.letters = new ArrayList<String>(letters);
		invalidate();
	}

	public void setLetterHint(TextView letterHint) {
		this.letterHint = letterHint;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		float rowHeight = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == chosen ? 0xFF3C8CE6 : 0xFF666666);
			// Centers each letter in its row. Adding a third of the text size moves the baseline
			// down so the glyphs sit near the middle of the row.
			canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * i + rowHeight / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (letterHint != null) {
				letterHint.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Guards the division below, and still returns true so the rest of the gesture keeps
		// coming here.
		if (letters.isEmpty() || getHeight() == 0) {
			return true;
		}
		// The row comes from the touch's share of the height: y 150 on a 300 px bar with 26
		// letters gives 13. An index outside 0 to size minus 1, as from a finger dragged past the
		// bottom, is ignored.
		int index = (int) (event.getY() / getHeight() * letters.size());
		if (index >= 0 && index < letters.size() && index != chosen) {
			chosen = index;
			String letter = letters.get(index);
			if (listener != null) {
				listener.onLetterChanged(letter);
			}
			if (letterHint != null) {
				letterHint.setText(letter);
				letterHint.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
