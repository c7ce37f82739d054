package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.text;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J22 the photo picker and the picture viewer, J23 the web detail screens. */
@RunWith(RobolectricTestRunner.class)
public class UserPicturesTest {
    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    @Test
    public void pickerOffersTheCameraWithinItsLimit() {
        GalleryActivity gallery = open(GalleryActivity.class, new Intent().putExtra("limit", 1));
        assertEquals("确定(0)", text(gallery, R.id.btn_confirm));
        GridView grid = (GridView) gallery.findViewById(R.id.gv);
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Shadows.shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void viewerPagesAndCloses() {
        PictureShowActivity viewer = open(PictureShowActivity.class, new Intent()
                .putExtra("images", new String[] {"http://www.scoreapp.example/img/adv_user.png", "http://www.scoreapp.example/img/adv_act.png"})
                .putExtra("currentIndex", 1));
        assertEquals("2/2", text(viewer, R.id.tv_page_counter));
        ((ViewPager) viewer.findViewById(R.id.vp_scroll_image)).setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tv_page_counter));
        tap(viewer, R.id.tv_picture_show_close);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void webDetailsLoadTheirPages() {
        CommonWebViewActivity note = open(CommonWebViewActivity.class, new Intent().putExtra("isNote", true).putExtra("note_id", "n1"));
        assertTrue(Shadows.shadowOf((WebView) note.findViewById(R.id.webview)).getLastLoadedUrl().contains("community/detail.html?note_id=n1"));
        CircleDetailsWebViewActivity wallet = open(CircleDetailsWebViewActivity.class, new Intent().putExtra("game", "myGame"));
        assertTrue(Shadows.shadowOf((WebView) wallet.findViewById(R.id.id_play_webview)).getLastLoadedUrl().contains("buyDiamond.html?type=JB&from=APP"));
    }
}
