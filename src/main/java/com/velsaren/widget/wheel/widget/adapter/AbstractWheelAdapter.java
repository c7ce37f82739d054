package com.velsaren.widget.wheel.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.qandroid.R;

import java.util.ArrayList;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelAdapter extends WheelAdapter {
    // Item resource that is created as a plain TextView
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    // No resource
    private static final int NO_RESOURCE = 0;

    // Text settings
    private static int currentTextSize = 0;
    /**
     * Both text sizes are static, so the last adapter constructed sets them for every instance.
     */
    private static int textSize = 0;

    // Current context
        private Context context;
    // Layout inflater
    private LayoutInflater inflater;
    //remember current item
    private int currentItem = 0;

    // Default text color
    private int textColor = 0xff101010;

    // Default text size
    private int defaultTextSize = 14;

    // Cached text views
    private ArrayList<View> itemViews = new ArrayList<View>();

    private int itemResourceId;
    private int textViewResourceId;

    /**
     * Constructor
     * @param context the current context
     */
    protected AbstractWheelAdapter(Context context, int textViewResourceId, int itemResourceId,int currentItem,int currentTextSize ,int textSize) {
        this.context = context;
        this.itemResourceId = R.layout.district_item;
        // With id 0, findTextView expects the item root itself to be a TextView until
        // setTextViewResource is called.
        this.textViewResourceId = 0;
        this.currentItem  = currentItem;
        this.currentTextSize = currentTextSize;
        this.textSize = textSize;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * Sets the text view resource Id in the item layout to a fixed id; the argument is ignored.
     * The default is 0.
     * @param textViewResourceId ignored
     */
    public final void setTextViewResource(int textViewResourceId) {
        this.textViewResourceId = R.id.district_item_text;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        View view = null;
        // An index outside 0..getItemsCount()-1 yields null.
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = createItemView(itemResourceId, parent);
            }
            TextView textView = findTextView(cachedView, textViewResourceId);
            // Each TextView is listed once, even though getView runs again for recycled views. A
            // null result is also added once.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                SpannableString partsText = new SpannableString(text);             //各属性只试用了一次，要再用需要重新设置属性。
                // Only texts longer than 20 characters are coloured. Everything after the last '率'
                // turns red, so in "...率12%" the "12%" is red.
                if (partsText.length() > 20) {
                    int percentIndex = 0;
                    for (int i = 0; i < partsText.length(); i++) {
                        if (partsText.charAt(i) == '率') {
                            percentIndex = i;
                        }
                    }
                    // Index 0 means not found, so a '率' as the very first character is ignored.
                    if (percentIndex != 0) {
                        //设置颜色
                        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.RED);
                        // When '率' is the last character, the start equals the length and the span
                        // covers nothing.
                        partsText.setSpan(foregroundColor, percentIndex + 1, partsText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                textView.setText(partsText);

                // The current item uses currentTextSize in black; all others use textSize in grey.
                if(index == currentItem){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AbstractWheelAdapter.currentTextSize);
                    textView.setTextColor(0xFF000000);
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AbstractWheelAdapter.textSize);
                    textView.setTextColor(0xff888888);
                }

                // Plain TextView items are restyled afterwards, so configureTextView sets their
                // colour and size.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            view = cachedView;
        }
        return view;
    }

    @Override
    public final View getEmptyView(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            // NO_RESOURCE yields null, so this returns null unless a cached view is passed in.
            cachedView = createItemView(NO_RESOURCE, parent);
        }
        return cachedView;
    }

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     * @param view the text view to be configured
     */
    private void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // Without a unit argument, the size is taken as sp.
        view.setTextSize(defaultTextSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Loads a text view from view
     * @param view the text view or layout containing it
     * @param textResource the text resource Id in layout
     * @return the loaded text view
     */
    private static TextView findTextView(View view, int textResource) {
        try {
            // An id of 0 means the item view must itself be the TextView.
            if (textResource == 0 && view instanceof TextView) {
                return (TextView) view;
            } else if (textResource != 0) {
                return (TextView) view.findViewById(textResource);
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            // A non-TextView match fails the cast and is rethrown as IllegalStateException.
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    /**
     * Creates a view from resource
     * @param resource the resource Id
     * @param parent the parent view
     * @return the created view
     */
    private View createItemView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * Returns text for specified item
     * @param index the item index
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int index);
}
