/*
 * Tests the photo picker, the picture viewer and three web detail screens. Photos is registered as
 * MediaStore's provider. It answers every query with two JPEG files written into the cache's
 * DCIM/Camera folder, and answers a call with the file its argument names. The gallery shows these
 * photos after a leading tile that opens the camera, and returns what was picked through DataBus
 * under photos_return. UserAccountTest's profile photo test uses Photos too.
 */
package com.velsaren.qandroid.user;

import static com.velsaren.qandroid.user.UserScreens.open;
import static com.velsaren.qandroid.user.UserScreens.tap;
import static com.velsaren.qandroid.user.UserScreens.text;
import static com.velsaren.qandroid.user.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CommonWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.UserCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The photo picker and the picture viewer, the web detail screens. */
@RunWith(RobolectricTestRunner.class)
public class UserPicturesTest {
    @Before
    public void signedOut() {
        StandIn.reset();
        Config.loginOut();
    }

    /** The phone's photos: two in the camera folder. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and order are ignored: every query gets both photos, goal.jpg (id 2)
            // first. addRow needs as many values as the projection has columns, so the query must
            // ask for two, the id and then the path.
            MatrixCursor photos = new MatrixCursor(projection);
            photos.addRow(new Object[] {2L, photo("goal.jpg")});
            photos.addRow(new Object[] {1L, photo("kickoff.jpg")});
            return photos;
        }

        private String photo(String name) {
            // Writes a real 4x4 JPEG on each query, so a file exists at the path returned. mkdirs
            // creates DCIM/Camera under the cache dir first.
            File file = new File(getContext().getCacheDir(), "DCIM/Camera/" + name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file.getPath();
        }

        /**
         * Returning true marks the provider as loaded.
         */
        public boolean onCreate() { return true; }

        /** The scan of a new shot answers the shot's own file. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Wraps the argument in a file Uri under EXTRA_STREAM, so arg must be a file path.
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickerReturnsThePhotosPickedWithinItsLimit() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // limit 1 caps the selection at one photo. The grid has 3 items: the camera tile at 0 and
        // the two photos.
        GalleryActivity gallery = open(GalleryActivity.class, new Intent().putExtra("limit", 1));
        GridView grid = (GridView) gallery.findViewById(R.id.gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Item 1 is goal.jpg, the first row of the query.
        tap(grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_item));
        assertEquals("确定(1)", text(gallery, R.id.btn_confirm));
        // With one photo picked, both a second photo and the camera tile are refused with the same
        // limit toast.
        tap(grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_item));
        assertEquals("你最多只能选择1张照片", toast());
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item));
        assertEquals("你最多只能选择1张照片", toast());
        tap(gallery, R.id.btn_confirm);
        // The picked list is read back from DataBus under photos_return, where the caller finds
        // it.
        assertTrue(((List<PhotoItem>) DataBus.get("photos_return")).get(0).path.endsWith("DCIM/Camera/goal.jpg"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cameraShotIsTheOneReturned() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        GalleryActivity gallery = open(GalleryActivity.class, new Intent());
        GridView grid = (GridView) gallery.findViewById(R.id.gv);
        // Tile 0 starts the camera with an EXTRA_OUTPUT path. A RESULT_OK must return exactly that
        // path as the only photo.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item));
        Intent camera = Shadows.shadowOf(gallery).getNextStartedActivity();
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        Shadows.shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, ((List<PhotoItem>) DataBus.get("photos_return")).get(0).path);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cropPickerConfirmedWithNothingPickedStaysOpen() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // With isNeedCut set, confirming an empty selection must neither finish the screen nor
        // start a crop.
        GalleryActivity gallery = open(GalleryActivity.class, new Intent().putExtra("isNeedCut", true));
        tap(gallery, R.id.btn_confirm);
        assertFalse(gallery.isFinishing());
        assertEquals(null, Shadows.shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void viewerPagesAndCloses() {
        // currentIndex 1 opens on the second of two images, shown as 2/2. Paging to item 0 shows
        // 1/2.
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
        // Each screen builds the address it loads. The note id n1 must appear in the note page's
        // query, and the other two screens are checked by page name.
        CommonWebViewActivity note = open(CommonWebViewActivity.class, new Intent().putExtra("isNote", true).putExtra("note_id", "n1"));
        assertTrue(Shadows.shadowOf((WebView) note.findViewById(R.id.webview)).getLastLoadedUrl().contains("detail.html?note_id=n1"));
        CircleDetailsWebViewActivity wallet = open(CircleDetailsWebViewActivity.class, new Intent().putExtra("game", "myGame"));
        assertTrue(Shadows.shadowOf((WebView) wallet.findViewById(R.id.id_play_webview)).getLastLoadedUrl().contains("buyDiamond.html?type=JB&from=APP"));
        UserCardActivity card = open(UserCardActivity.class, new Intent().putExtra("share_id", "s1"));
        assertTrue(Shadows.shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl().contains("clubCard.html"));
    }
}
