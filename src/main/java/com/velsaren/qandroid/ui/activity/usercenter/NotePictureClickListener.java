/*
 * Opens PictureShowActivity when a note picture is tapped. It passes every picture string as
 * images and the tapped position as currentIndex, and it turns off the fragment's options menu
 * before starting the activity.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.Intent;

import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.ui.adapter.NoteAdapter;

final class NotePictureClickListener
  implements NoteAdapter.PicClickCallback
{
  private NoteFragment fragment;
  
  NotePictureClickListener(NoteFragment noteFragment)
  {
    this.fragment = noteFragment;
  }
  
  @Override
  public final void onPicClick(String[] pics, int currentIndex)
  {
    Intent imagesPage = new Intent(this.fragment.getActivity(), PictureShowActivity.class);
    imagesPage.putExtra("images", pics);
    // currentIndex indexes into pics; for example, 2 points at the third picture.
    imagesPage.putExtra("currentIndex", currentIndex);
    this.fragment.setHasOptionsMenu(false);
    this.fragment.setMenuVisibility(false);
    this.fragment.startActivity(imagesPage);
  }
}
