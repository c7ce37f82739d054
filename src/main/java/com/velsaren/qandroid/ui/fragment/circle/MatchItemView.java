/*
 * Wraps one inflated match row with three options, win, draw and lose, keyed by the codes 3, 1 and
 * 0; the level decides their labels and whether the draw option is used. bind fills in the
 * company, handicap, odds and result colouring from a ContentEntity. enableClicks wires the rows
 * to one shared MatchItemClickListener, which checks the optional SelectionGuard and calls back
 * into toggleSelection and clearSelection. getSelectedCodes then reports the checked options as a
 * pipe-joined code string.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.ContentEntity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;

import java.text.DecimalFormat;

public final class MatchItemView
{
	private Context context;

	/**
	 * The package-private box, label and icon fields are read and toggled directly by
	 * MatchItemClickListener.
	 */
	CheckedTextView loseBox;
	
	CheckedTextView drawLabel;
	CheckedTextView loseLabel;
    CheckedTextView winLabel;
    public RelativeLayout root;
    private TextView letBallText;
    CheckedTextView winBox;
    private TextView companyText;
    private LinearLayout loseRow;
    CheckedTextView drawBox;
    ImageView loseIcon;
    ImageView drawIcon;
    ImageView winIcon;
    /**
     * The constructor clamps this to at least 1. bind picks label texts for levels 1, 2 and 3, and
     * any level above 1 drops the draw odds and the draw click.
     */
    int level;
    /**
     * Both icons are shared by all options. checkedIcon marks a picked or settled option; reset
     * and toggleSelection restore uncheckedIcon.
     */
    private Bitmap checkedIcon;
    private TextView noticeText;
    private Bitmap uncheckedIcon;
    /**
     * Codes compared against the entity's codes and result strings; they match the values
     * getSelectedCodes writes.
     */
    private String winCode = "3";
    private String drawCode = "1";
    private String loseCode = "0";
    private LinearLayout winRow;
    private View divider;
    private LinearLayout topRow;
    private LinearLayout drawRow;
    private LinearLayout bottomRow;
    private View.OnClickListener clickListener;
    
    public MatchItemView(Context context, int level)
    {
     this.context = context;
     int value = level;
     // A level of 0 or below becomes 1, so the three-way labels and the draw option apply.
     if (level <= 0)
       value = 1;
    
     this.level = value;
     this.root = ((RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_match_item, null));
     this.checkedIcon = BitmapUtils.readBitMap(context, R.drawable.mobius_form_tag_win);
     this.uncheckedIcon = BitmapUtils.readBitMap(context, R.drawable.mobius_form_tag_normal);
     this.companyText = ((TextView)this.root.findViewById(R.id.match_company_name_text));
     this.letBallText = ((TextView)this.root.findViewById(R.id.match_let_ball_text));
     this.noticeText = ((TextView)this.root.findViewById(R.id.match_notice_text));
     this.winBox = ((CheckedTextView)this.root.findViewById(R.id.check_text_3));
     this.drawBox = ((CheckedTextView)this.root.findViewById(R.id.check_text_1));
     this.loseBox = ((CheckedTextView)this.root.findViewById(R.id.check_text_0));
     this.winLabel = ((CheckedTextView)this.root.findViewById(R.id.check_text_3_l));
     this.drawLabel = ((CheckedTextView)this.root.findViewById(R.id.check_text_1_l));
     this.loseLabel = ((CheckedTextView)this.root.findViewById(R.id.check_text_0_l));
     this.winIcon = ((ImageView)this.root.findViewById(R.id.check_icon_3));
     this.drawIcon = ((ImageView)this.root.findViewById(R.id.check_icon_1));
     this.loseIcon = ((ImageView)this.root.findViewById(R.id.check_icon_0));
     this.winRow = ((LinearLayout)this.root.findViewById(R.id.check_bg_3));
     this.drawRow = ((LinearLayout)this.root.findViewById(R.id.check_bg_1));
     this.loseRow = ((LinearLayout)this.root.findViewById(R.id.check_bg_0));
     this.topRow = ((LinearLayout)this.root.findViewById(R.id.top_bg));
     this.bottomRow = ((LinearLayout)this.root.findViewById(R.id.bottom_bg));
     this.divider = this.root.findViewById(R.id.match_divider);
     this.clickListener = new MatchItemClickListener(this);
     // The notice stays hidden until showNotice gets non-empty text; a later empty text does not
     // hide it again.
     this.noticeText.setVisibility(View.GONE);
    }

    public final void showNotice(String notice)
    {
     if (!StringUtil.isEmpty(notice))
     {
       this.noticeText.setVisibility(View.VISIBLE);
       this.noticeText.setText(notice);
     }
    }

    public final void setPrice(String price)
    {
     this.price = price;
    }

    public final void showRows()
    {
     this.topRow.setVisibility(View.VISIBLE);
     this.bottomRow.setVisibility(View.VISIBLE);
     this.divider.setVisibility(View.VISIBLE);
    
    }

    public final void setGuard(SelectionGuard guard)
    {
    this.guard = guard;
    }

    /**
     * Fills the row from entity and keeps the entity for getContentEntity and applyState. Labels
     * depend on level, which the constructor has already fixed.
     */
    public final void bind(ContentEntity entity)
    {
    this.contentEntity = entity;
    this.companyText.setText(this.contentEntity.company_name);
    if (!StringUtil.isEmpty(this.contentEntity.let_ball))
      this.letBallText.setText("(" + this.contentEntity.let_ball + ")");
    if (this.level == 3)
    {
      this.winLabel.setText("大");
      this.drawLabel.setText("");
      this.loseLabel.setText("小");
      this.drawLabel.setTextColor(this.context.getResources().getColor(R.color.list_header_text));
    }
    else if (this.level == 2)
    {
      this.winLabel.setText("主");
      this.drawLabel.setText("");
      this.loseLabel.setText("客");
    }
    else if (this.level == 1)
    {
      this.winLabel.setText("胜");
      this.drawLabel.setText("平");
      this.loseLabel.setText("负");
    }
    // Odds are used only when they form exactly three comma-separated numbers, each shown with two
    // decimals: "1.5,3.2,4" becomes (1.50), (3.20) and (4.00). If parsing fails, the boxes already
    // written keep their text and the remaining ones are skipped.
    if (this.contentEntity.odds.contains(","))
    try
    {
       DecimalFormat format = new DecimalFormat("#0.00");

    	 String[] oddsParts = this.contentEntity.odds.split(",");
         if (oddsParts.length == 3)
         {
           this.winBox.setText("(" + format.format(Double.parseDouble(oddsParts[0])) + ")");
           if (1 == this.level)
           {
             this.drawBox.setText("(" + format.format(Double.parseDouble(oddsParts[1])) + ")");
           }
           else
           {
             // Without a draw outcome, the middle column shows the handicap instead, at 12sp
             // converted to pixels.
             this.drawBox.setText("");
             this.drawLabel.setText(this.contentEntity.handicap);
             this.drawLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidUtil.sp2px(this.context, 12.0F));
           }
           this.loseBox.setText("(" + format.format(Double.parseDouble(oddsParts[2])) + ")");
         }
    }
    catch (Exception ignored)
    {
    }
    // Result colouring runs only when the entity has chosen codes.
    if (!StringUtil.isEmpty(this.contentEntity.codes))
    {
      applyState(this.contentEntity.codes, this.contentEntity.result, this.winIcon, this.winLabel, this.winBox, this.winCode);
      applyState(this.contentEntity.codes, this.contentEntity.result, this.drawIcon, this.drawLabel, this.drawBox, this.drawCode);
      applyState(this.contentEntity.codes, this.contentEntity.result, this.loseIcon, this.loseLabel, this.loseBox, this.loseCode);
    }
    }

/**
 * Shows or hides one option's icon and colours its label and box from the chosen codes and the
 * match result. Above level 1, an option whose code equals the whole codes string is coloured by
 * is_hit. In all other cases, an option whose code appears in codes is coloured by whether the
 * result contains that code, or with the select colour when there is no result; an option not in
 * codes loses its icon. Example at level 1 with codes "3|1" and result "3": win gets the light
 * colour, draw the header colour, and lose is hidden.
 */
private void applyState(String codes, String result, ImageView icon, CheckedTextView label, CheckedTextView box, String code)
{
    // A null result is treated the same as an empty one.
    String resultText = result;
    if (result == null)
      resultText = "";
    if (!StringUtil.isEmpty(codes))
    {
      // An exact match, such as codes "3" for the win option, uses is_hit. Codes "3|0" fall
      // through to the contains branch below.
      if ((this.level > 1) && (!StringUtil.isEmpty(resultText)) && (codes.equals(code)))
      {
        icon.setVisibility(View.VISIBLE);
        if (this.contentEntity.is_hit == 1)
        {
          label.setTextColor(this.context.getResources().getColor(R.color.light_text_color));
          box.setTextColor(this.context.getResources().getColor(R.color.light_text_color));
          icon.setImageBitmap(this.checkedIcon);
          return;
        }
      
          label.setTextColor(this.context.getResources().getColor(R.color.list_header_text));
          box.setTextColor(this.context.getResources().getColor(R.color.list_header_text));
          icon.setImageBitmap(this.checkedIcon);
        
      }
      else
      {
        if (codes.contains(code))
        {
          icon.setVisibility(View.VISIBLE);
          if (!StringUtil.isEmpty(resultText))
          {
            if (resultText.contains(code))
            {
              label.setTextColor(this.context.getResources().getColor(R.color.light_text_color));
              box.setTextColor(this.context.getResources().getColor(R.color.light_text_color));
              icon.setImageBitmap(this.checkedIcon);
              return;
            }
          
              label.setTextColor(this.context.getResources().getColor(R.color.list_header_text));
              box.setTextColor(this.context.getResources().getColor(R.color.list_header_text));
              icon.setImageBitmap(this.checkedIcon);
            
          }
          else
          {
            label.setTextColor(this.context.getResources().getColor(R.color.mobi_select_color));
            box.setTextColor(this.context.getResources().getColor(R.color.mobi_select_color));
            icon.setImageBitmap(this.checkedIcon);
          }
          return;
        }
      
          icon.setVisibility(View.GONE);
        
      }
    }
}

    
    /**
     * The win and lose rows always get the shared listener; the draw row gets it only at level 1.
     */
    public final void enableClicks(boolean enabled)
    {
     this.mode = 1;
     this.winRow.setOnClickListener(this.clickListener);
     this.loseRow.setOnClickListener(this.clickListener);
     if (this.level > 1)
     {
       this.mode = 1;
       
     }
     else
     {
       this.drawRow.setOnClickListener(this.clickListener);
     }
    }

    /**
     * Unchecks every option and restores the unchecked icon. Above level 1 the draw icon is hidden
     * instead, since the draw row takes no clicks there.
     */
    public final void reset()
    {
     this.winBox.setChecked(false);
     this.winLabel.setChecked(false);
     this.winIcon.setImageBitmap(this.uncheckedIcon);
     if (this.level == 1)
     {
       this.drawBox.setChecked(false);
       this.drawLabel.setChecked(false);
       this.drawIcon.setImageBitmap(this.uncheckedIcon);
     }
     else
     {
       this.drawIcon.setVisibility(View.GONE);
     }
     this.loseBox.setChecked(false);
     this.loseLabel.setChecked(false);
     this.loseIcon.setImageBitmap(this.uncheckedIcon);
     
    }

  /**
   * Adds or subtracts one from checkedCount on every call, whatever the option's previous state.
   * It then checks or unchecks box and label together and shows the icon only when checked.
   */
  final void toggleSelection(CheckedTextView box, CheckedTextView label, ImageView icon, boolean checked)
  {
    if (checked)
      this.checkedCount = (1 + this.checkedCount);
    else
      this.checkedCount = (-1 + this.checkedCount);
    box.setChecked(checked);
    label.setChecked(checked);
    icon.setImageBitmap(checked ? this.checkedIcon : this.uncheckedIcon);
    icon.setVisibility(checked ? 0 : 8);
  }

  public final ContentEntity getContentEntity()
  {
    return this.contentEntity;
  }

  /**
   * Joins the checked options in win, draw, lose order with "|" and drops the leading bar. With
   * win and lose checked, "|3|0" is returned as "3|0"; with nothing checked, the result is an
   * empty string.
   */
  public final String getSelectedCodes()
  {
    String codes = "";
    if (this.winBox.isChecked())
      codes = new StringBuilder().append(codes).append("|").append("3").toString();
    if (this.drawBox.isChecked())
      codes = codes + "|1";
    if (this.loseBox.isChecked())
      codes = codes + "|0";
    if (codes.length() > 1)
    	codes = codes.substring(1);
    return codes;
  }

  public final void clearSelection()
  {
    toggleSelection(this.winBox, this.winLabel, this.winIcon, false);
    toggleSelection(this.drawBox, this.drawLabel, this.drawIcon, false);
    toggleSelection(this.loseBox, this.loseLabel, this.loseIcon, false);
    // Each of the three unchecking calls subtracts one from the count, so the count is set back to
    // 0 afterwards.
    this.checkedCount = 0;
  }

  /**
   * Asked before each row click. The click listener ignores the click when it answers false.
   */
  public static abstract interface SelectionGuard
  {
    public abstract boolean canSelect();
  }


/**
 * Set by bind; it is null until then.
 */
private ContentEntity contentEntity;
 /**
  * Optional; when null, every click is let through.
  */
 SelectionGuard guard;
/**
 * Read by the click listener: with 1, a click on a row whose first child is unchecked clears all
 * options first.
 */
int mode = 1;
/**
 * Running count changed by toggleSelection and reset to 0 by clearSelection.
 */
private int checkedCount = 0;
 /**
  * Price text stored by setPrice; it defaults to 0.
  */
 String price = "0";
}
