/*
 * Lets the user pick photos from the device's image store, grouped by folder, or take a new one,
 * and returns the choice through DataBus under "photos_return". initView finds the widgets.
 * initData reads the limit, preselected ids and crop flag from the intent, builds the grid
 * adapter, loads the albums and selects the one built from a Camera folder. PhotoGridAdapter owns
 * the selected list, which the listeners check against limit. When cropping is needed, the chosen
 * or taken photo is sent to PhotoManager.cutting, and the crop comes back as request 1108.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.file.FileUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.qandroid.util.image.MediaManager;
import com.velsaren.qandroid.util.image.PhotoManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") @NBSInstrumented
public class GalleryActivity extends BaseActivity implements TraceFieldInterface{

    @Override
    public Integer getLayout() {
        return R.layout.activity_gallery2;
    }

    /**
     * Grid whose cell 0 is the camera button, so photo cells are shifted by one position.
     */
    final class PhotoGridAdapter extends BaseListAdapter<PhotoItem> {

        public PhotoGridAdapter(Context context, List<PhotoItem> photos) {
            super(GalleryActivity.this.activity);
            inflater = LayoutInflater.from(context);
            selected = new LinkedList<PhotoItem>();
            replaceItems(photos);
        }

        public void replaceItems(List<PhotoItem> photos) {
        	items.clear();
        	items.addAll(photos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The extra cell is the camera, so 10 photos give 11 cells.
            return super.getCount() + 1;
        }

        @SuppressLint("NewApi")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Sizing happens only when a cell is first inflated; recycled cells keep the square
            // columnWidth.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview_photo, parent, false);
                ImageView iv =  (ImageView) convertView.findViewById(R.id.iv_item);
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                params.width = columnWidth;
                params.height = columnWidth;
                iv.setLayoutParams(params);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_item);
            // The image and background are reset because a recycled view may still carry the
            // camera cell's look.
            iv.setImageResource(R.drawable.photo_default);
            iv.setBackgroundDrawable(null);

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            checkBox.setVisibility(View.VISIBLE);
            if (position == 0) {
                // 第一个是camera
                checkBox.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.camera);
                iv.setBackgroundResource(R.color.chat_bg);
                iv.setOnClickListener(new TakePhotoClickListener(this));
            } else {
                // Cell 5 shows photo index 4, because cell 0 is the camera.
                PhotoItem photo = getItem(position - 1);
                iv.setTag(photo.path);
                imageLoader.setDefaultImageResId(R.drawable.photo_default);
                imageLoader.displayImage(photo.path, iv);

                // The checkbox state is read from selected on each bind, since recycled views keep
                // an old check mark.
                checkBox.setChecked(selected.contains(photo));
                // Listeners are rebuilt on each bind so they hold the photo and checkbox now shown
                // in this cell.
                iv.setOnClickListener(new PhotoCheckListener(this, photo, checkBox));
                checkBox.setOnClickListener(new SelectPictureListener(this, photo, checkBox));

            }

            return convertView;
        }

        private LayoutInflater inflater;

        /**
         * Holds the selection in picking order and is shared with the listeners, the confirm
         * button count and the result.
         */
        public LinkedList<PhotoItem> selected;

        // enclosing activity, reached by the listeners of this package
        final GalleryActivity activity = GalleryActivity.this;

    }

    @SuppressWarnings("deprecation")
	@Override
    public void initView() {
        // The listeners reach the activity through this field for toasts and for PhotoManager.
        activity = this;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        imageLoader = new ImageLoader(activity);
        albumSpinner = (Spinner) findViewById(R.id.spinner);
        gridView = (GridView) findViewById(R.id.gv);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        findViewById(R.id.btn_cancel).setOnClickListener(new FinishClickListener(this));
    }

    @SuppressLint("HandlerLeak")
	@Override
    public void initData() {
        // When the caller gives no limit, one photo may be chosen.
        limit = getIntent().getIntExtra("limit", 1);
        imageIds = getIntent().getStringExtra("IMAGE_IDS");
        needCut = getIntent().getBooleanExtra("isNeedCut", false);

        // The adapter must exist before loadAlbums, because preselected ids are added to
        // photoAdapter.selected during the scan.
        photoAdapter = new PhotoGridAdapter(this, new ArrayList<PhotoItem>());
        gridView.setAdapter(photoAdapter);
        // The albums field is still null during this call, which is what lets loadAlbums apply
        // preselection only once.
        albums = loadAlbums();
        DataBus.clearData();
        // Built after loadAlbums, because that call fills albumNames.
        albumAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, R.id.tv, albumNames);
        albumAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        albumSpinner.setAdapter(albumAdapter);

        albumSpinner.setOnItemSelectedListener(albumListener);

        decodeOptions = new BitmapFactory.Options();

        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_size);
        decodeOptions.outHeight = thumbnailSize;
        decodeOptions.outWidth = thumbnailSize;

        // For example, a 1080 px screen with a 12 px inset gives (1080 - 12) / 3 = 356 px per
        // column.
        columnWidth = (screenWidth - AndroidUtil.dp2px(this, 4.0F)) / 3; // - 2
                                                                      // *
                                                                      // 2大概是padding值
        gridView.setColumnWidth(columnWidth);
        // The grid stays empty until AlbumSelectedListener receives a selection.
        albumSpinner.setSelection(selectedAlbum);
        updateConfirmButton(photoAdapter.selected.size());
    }

    /**
     * Scans the image store newest id first and groups photos by the last segment of their folder
     * path. The storage root becomes "SDCard", and a Camera folder gets the label 相册, with its
     * index kept in selectedAlbum. Albums keep first-seen order, so the folder holding the newest
     * photo comes first, and folders that share a last segment share one album.
     */
    private List<Album> loadAlbums() {
        // Cleared first so a reload after taking a photo doesn't duplicate names.
        albumNames.clear();
        Cursor cur = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.Media._ID + " desc");
        Map<String, Album> albums = new LinkedHashMap<String, Album>();
        try {
            // The cursor columns follow PROJECTION: id first, then file path.
            while (cur.moveToNext()) {
                long photoId = cur.getLong(0);
                String photoPath = cur.getString(1);
                Log.d(TAG,photoPath);
                // A path ending in /DCIM/Camera/a.jpg gives the folder .../DCIM/Camera and the
                // album name Camera.
                String folderLocation = photoPath.substring(0, photoPath.lastIndexOf("/"));
                Log.d(TAG,folderLocation);
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.d(TAG, "sdcard == " + sdcard);
                String albumName;
                if (folderLocation.equalsIgnoreCase(sdcard)) {
                    albumName = "SDCard";
                } else {
                    albumName = folderLocation.substring(folderLocation.lastIndexOf("/") + 1);
                }
                if (albumName.equalsIgnoreCase("Camera")) {
                    albumName = "相册";
                }
                if (!albums.containsKey(albumName)) {
                    if (albumName.equalsIgnoreCase("相册")) {
                        // The map size before put is the index the new album will have in the
                        // returned list.
                        selectedAlbum = albums.size();
                    }
                    Album album = new Album();
                    album.count = 1;
                    PhotoItem item = new PhotoItem(photoPath, photoId);
                    album.photos.add(item);
                    albumNames.add(albumName);
                    albums.put(albumName, album);
                } else {
                    Album album = albums.get(albumName);
                    album.count = album.count + 1;
                    PhotoItem item = new PhotoItem(photoPath, photoId);
                    album.photos.add(item);
                }

                // Preselection applies to the first load only.
                if (this.albums == null && !StringUtil.isEmpty(imageIds)) {
                    // The surrounding commas make the search match whole ids only.
                    imageIds = imageIds + ","; // 防止字符串查找出现错误
                    // With ids "5,12", the id 12 matches as ",12,", while id 2 looks for ",2," and
                    // doesn't match.
                    if (("," + imageIds).contains("," + photoId + ",")) {
                        // The photo just added to this album is the current row, so it is the one
                        // marked selected.
                        PhotoItem item = albums.get(albumName).photos.get(albums.get(albumName).photos.size() - 1);
                        photoAdapter.selected.add(item);
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure, including a null cursor or a path with no slash, ends the scan but
            // keeps the albums gathered so far.
            Log.e("GalleryActivity", "获取相片失败", exception);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // The LinkedHashMap keeps insertion order, matching albumNames index for index.
        return new ArrayList<Album>(albums.values());
    }

    final void updateConfirmButton(int count) {
        confirmButton.setText("确定" + "(" + count + ")");
    }

    /**
     * Looks up the taken file by absolute path in the reloaded albums. If the file isn't in the
     * image store, it builds a new item that uses the current time as its id.
     */
    private PhotoItem findTakenPhoto() {
        String path = takenPhoto.getAbsolutePath();
        for (Album album : albums) {
            for (PhotoItem item : album.photos) {
                if (path.equals(item.path)) {
                    return item;
                }
            }
        }
        return new PhotoItem(path, System.currentTimeMillis());
    }

    @Override
	public void onSuccess(HttpAction action, JSON json){}

    /**
     * With cropping on, an empty selection does nothing, and only the first selected photo is sent
     * to PhotoManager.cutting under request 1108. Without cropping, the whole selected list is
     * returned and the activity finishes.
     */
    public void onCompleteClick(View v) {
        if (needCut) {
            if (photoAdapter.selected.isEmpty()) {
                return;
            }
            String takenPhotoPath = photoAdapter.selected.get(0).path;
            // The crop target goes in the image cache, named with the current milliseconds so each
            // attempt gets a new file.
            cropFile = new File(FileUtil.getCacheImagePath(activity)+"/cut_"+System.currentTimeMillis()+".png");
            FileUtil.createFile(cropFile, true);
            Uri uri = Uri.fromFile(new File(takenPhotoPath));
            PhotoManager.getInstance().cutting(activity, uri, cropFile, 1108, 1, 1, 400, 400, "png");

        } else {
            // The adapter's own list is put on DataBus, so the receiver sees the selection in
            // picking order.
            DataBus.put("photos_return", photoAdapter.selected);
            setResult(RESULT_OK);
            finish();
            ((MainApplication) getApplication()).dispatchResult(getClass(), RESULT_OK, null);
        }
    }

    @Override
    protected void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
    	super.onStart();
    }

    @Override
    protected void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // requestCode is an Integer; comparing it with the int parameter unboxes it, so this
            // is a value comparison against 10000.
            if (requestCode == this.requestCode) {
            	// Only a photo saved under a Camera folder is added to the image store; one saved
            	// to the image cache is not, and findTakenPhoto then falls back to a new item.
            	if ("Camera".equals(takenPhoto.getParentFile().getName())) {
            		MediaManager.getInstance().insert(this, takenPhoto);
				}
                // Reload, then return the taken file, using its media store entry when one exists.
                albums = loadAlbums();
                LinkedList<PhotoItem> list = new LinkedList<PhotoItem>();
                list.add(findTakenPhoto());
                // A taken photo goes straight to cropping at 800 rather than the 400 used for a
                // picked photo; both use request 1108.
                if (needCut) {
					String takenPhotoPath = list.get(0).path;
					cropFile = new File(FileUtil.getCacheImagePath(activity)+"/cut_"+System.currentTimeMillis()+".png");
					FileUtil.createFile(cropFile,true);
					Uri uri = Uri.fromFile(new File(takenPhotoPath));
					PhotoManager.getInstance().cutting(activity, uri, cropFile, 1108, 1, 1, 800, 800, "png");
				}else {
					DataBus.put("photos_return", list);
					setResult(RESULT_OK);
					finish();
					((MainApplication) getApplication()).dispatchResult(getClass(), Activity.RESULT_OK, null);
				}
            }

            else if (requestCode==1108) {
            	// The crop is returned as a single new item with a time-based id; if cropFile is
            	// null, nothing is returned and the activity stays open.
            	if (cropFile!=null) {
            		LinkedList<PhotoItem> list = new LinkedList<PhotoItem>();
            		list.add(new PhotoItem(cropFile.getAbsolutePath(), System.currentTimeMillis()));
                DataBus.put("photos_return", list);
                setResult(RESULT_OK);
                finish();
                ((MainApplication) getApplication()).dispatchResult(getClass(), Activity.RESULT_OK, null);
				}

			}
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    /**
     * The column order here fixes the indexes 0 and 1 read in loadAlbums.
     */
    private static final String[] PROJECTION = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
    /**
     * Null until the first loadAlbums returns; that null is what gates preselection.
     */
    List<Album> albums;
    private ArrayAdapter<String> albumAdapter;
    private List<String> albumNames = new ArrayList<String>();
    PhotoGridAdapter photoAdapter;
    private BitmapFactory.Options decodeOptions;
    private int screenWidth;
    private int thumbnailSize;
    private int columnWidth;
    private GridView gridView;
    Activity activity;
    private Spinner albumSpinner;
    /**
     * Request code for the camera; it also becomes the prefix of each taken photo's file name.
     */
    Integer requestCode = 10000;
    int limit;
    private String imageIds;
    File takenPhoto = null;
    private ImageLoader imageLoader;
    private Button confirmButton;

    /**
     * Index of the Camera album once loadAlbums finds one; otherwise it stays 0, the first album.
     */
    int selectedAlbum = 0;
    private boolean needCut = false;
	private File cropFile;
	/**
	 * Created during field setup with this activity, before initData attaches it to the spinner.
	 */
	private AdapterView.OnItemSelectedListener albumListener = new AlbumSelectedListener(this);
}
