/*
 * Builds and sends a photo post from a list of picked photos. The list lives in the static
 * selectedPhotos, which launch() sets and PhotoItemClickListener also passes to album selection.
 * onResume pushes the list into the grid adapter. A camera result appends an item to it, and
 * onDestroy empties it. The send button in the header leads to sendPhotos, which writes one
 * pending album entry through UploadDaoImpl, starts UploadService and closes the page.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Album;
import com.fennelin.parenting.data.bean.MyAlbumInfo;
import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.bean.PhotoItem;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;
import com.fennelin.parenting.manager.service.upload.UploadService;
import com.fennelin.parenting.ui.adapter.PhotoGridAdapter;
import com.fennelin.parenting.ui.dialog.PhotoDialog;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.utils.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发送图片
 */
public class SendPhotoActivity extends BaseActivity implements View.OnClickListener {
    private String tag = getClass().getSimpleName();
    private GridView photoGrid = null;
    private PhotoGridAdapter photoAdapter = null;
    /**
     * Static so that other screens can fill it before this one is shown. launch() stores the
     * caller's own list object here, not a copy.
     */
    public static List<PhotoItem> selectedPhotos = null;
    private Header titleHeader = null;
    EditText titleEdit;
    PhotoDialog popupMenu;
    /**
     * Handles the rows of the add-photo dialog opened from onClick.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate()");
        setContentView(R.layout.activity_selectimg);
        initView();
    }

    private void initView() {
        Log.i(tag, "initView()");
        photoGrid = (GridView) findViewById(R.id.noScrollgridview);
        photoAdapter = new PhotoGridAdapter(this);
        photoAdapter.setOnAddClickListener(this);
        photoGrid.setAdapter(photoAdapter);
        titleEdit = (EditText) findViewById(R.id.edittext_title);
        titleHeader = (Header) findViewById(R.id.header);
        titleHeader.setBack("", new SendPhotoFinishListener(this));
        titleHeader.setRightText(getString(R.string.send), new SendPhotoSubmitListener(SendPhotoActivity.this));
    }

    // Stores the selected photos as a pending album entry and starts the upload
    void sendPhotos() {
        // Does nothing, and leaves the page open, when no photo is selected.
        List<MyAlbumInfo> albumInfos = new ArrayList<>();
        Date now = new Date(System.currentTimeMillis());
        MyAlbumInfo albumInfo = new MyAlbumInfo();
        albumInfo.setDate(now);
        List<Album> albums = new ArrayList<>();
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            MyImages myImages = new MyImages();
            String title = titleEdit.getText().toString();
            myImages.setTitle(title);
            List<String> imagePaths = new ArrayList<>();
            Album album = new Album();
            album.setContent(title);
            album.setPhotos(new String[selectedPhotos.size()]);
            album.setCreateTime(new Date());
            album.setId("");
            for (int index = 0; index < selectedPhotos.size(); index++) {
                PhotoItem item = selectedPhotos.get(index);
                // Each photo is sent by its ID as text. An ID of -1 marks a photo taken by camera,
                // which is sent by its URL instead. For example, IDs 12 and -1 give "12" followed
                // by that item's URL.
                String photo = String.valueOf(item.getPhotoID());
                if (item.getPhotoID() == -1) {
                    photo = item.getUrl();
                }
                imagePaths.add(photo);
                album.getPhotos()[index] = photo;
            }
            myImages.setImgs(imagePaths);
            List<MyImages> imagesList = new ArrayList<>();
            imagesList.add(myImages);
            albumInfo.setMyImages(imagesList);
            // The list is empty at this point, so inserting at index 0 just adds the only entry.
            albumInfos.add(0, albumInfo);
            albums.add(album);
            // Hands the new album to MyAlbumActivity through its static field, in the same order
            // as imagePaths.
            MyAlbumActivity.albumList = albums;
            // The pending entry is stored under the current user's ID before the upload service
            // starts, so the service has data to work on.
            new UploadDaoImpl(this, UserUtil.getInstance().getUser().getId()).insertData(albumInfos);
            UploadService.startUploadService(this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid each time the page returns, because selections made on the album
        // screen change the shared list.
        photoAdapter.setPhotos(selectedPhotos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because launch() stored the caller's list, clear() also empties that same list object
        // for the caller.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, whatever its request code, deletes the file at
        // MyAlbumActivity.photoPath.
        if (resultCode == RESULT_CANCELED) {
            File file = new File(MyAlbumActivity.photoPath);
            file.delete();
        } else if (requestCode == 8888) {
            // ID -1 is the marker that sendPhotos uses to send the URL instead of an ID.
            PhotoItem pi = new PhotoItem(-1);
            pi.setUrl(MyAlbumActivity.photoPath);
            // The list may be null if the page was opened with none, or after onDestroy nulled it.
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            }
            selectedPhotos.add(pi);
            photoAdapter.setPhotos(selectedPhotos);
        }
    }

    public static void launch(Context context, List<PhotoItem> photos) {
        Log.i(SendPhotoActivity.class.getSimpleName(), "start()");
        Intent intent = new Intent();
        intent.setClass(context, SendPhotoActivity.class);
        selectedPhotos = photos;
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Registered as the adapter's add-click listener. The dialog is created once and reused.
        // Its item listener is set each time after show().
        if (popupMenu == null) {
            popupMenu = new PhotoDialog(this);
        }
        popupMenu.show();
        popupMenu.setOnItemClickListener(itemClickListener);
    }

}
