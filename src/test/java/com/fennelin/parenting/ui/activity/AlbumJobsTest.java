package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Album;
import com.fennelin.parenting.data.bean.MyAlbumInfo;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;
import com.fennelin.parenting.manager.service.upload.UploadService;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Photo albums: add gallery or camera photos with a caption and upload it; give up a photo after its retries; view and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void cameraPhotoWithCaptionIsUploadedIntoTheTimeline() throws Exception {
		TestServer.signIn("13900003201", "123456");
		ActivityController<MyAlbumActivity> albums = openAlbums();
		sendCameraPhoto(albums, "第一次翻身", true);

		assertTrue("the upload is saved as an album", AppHost.waitFor(AlbumJobsTest::uploadReported));
		Album saved = serverAlbums().get(0);
		assertEquals("第一次翻身", saved.getContent());
		assertEquals(1, saved.getPhotos().length);
		assertTrue(saved.getPhotos()[0].startsWith("http://api.example/media/upload/"));
		assertTrue("the timeline shows the new album", shows(albums.get(), "第一次翻身"));
	}

	@Test
	public void galleryPhotosWithCaptionAreUploadedIntoTheTimeline() throws Exception {
		TestServer.signIn("13900003204", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		for (int color : new int[] { Color.RED, Color.GREEN, Color.YELLOW }) {
			File picture = File.createTempFile("gallery", ".png");
			Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			try (FileOutputStream out = new FileOutputStream(picture)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, picture.getPath());
			row.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
			row.put(MediaStore.Images.Media.BUCKET_ID, "1");
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
		ActivityController<MyAlbumActivity> albums = openAlbums();
		AppHost.clickText(albums.get(), "+ 添加照片");
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		albums.pause();
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoAlbumActivity gallery = Robolectric.buildActivity(PhotoAlbumActivity.class, pick).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview_album);
		assertTrue("the device's pictures", AppHost.waitFor(() -> grid.getChildCount() == 3));
		assertTrue(shows(gallery, "Camera"));
		grid.getChildAt(0).findViewById(R.id.select_container).performClick();
		grid.getChildAt(2).findViewById(R.id.select_container).performClick();
		TextView done = (TextView) gallery.findViewById(R.id.btn_select_count);
		assertTrue("two picked", AppHost.waitFor(() -> "完成（2/9）".equals(done.getText().toString())));
		done.performClick();
		assertTrue(gallery.isFinishing());
		sendWithCaption(albums, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "滑滑梯");

		assertTrue("the upload is saved as an album", AppHost.waitFor(AlbumJobsTest::uploadReported));
		Album saved = serverAlbums().get(0);
		assertEquals("滑滑梯", saved.getContent());
		assertEquals(2, saved.getPhotos().length);
		assertTrue("the timeline shows the new album", shows(albums.get(), "滑滑梯"));
	}

	@Test
	public void aTenthPhotoIsRefusedUntilAnotherIsUnpicked() throws Exception {
		TestServer.signIn("13900003205", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		for (int n = 0; n < 10; n++) {
			File picture = File.createTempFile("gallery", ".png");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, picture.getPath());
			row.put(MediaStore.Images.Media.BUCKET_ID, "1");
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
		PhotoAlbumActivity.selectedPhotos = null;
		PhotoAlbumActivity gallery = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridview_album);
		assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10));
		View[] cells = new View[10];
		for (int n = 0; n < 10; n++) {
			cells[n] = grid.getAdapter().getView(n, null, grid).findViewById(R.id.select_container);
		}
		for (int n = 0; n < 10; n++) {
			cells[n].performClick();
		}
		TextView done = (TextView) gallery.findViewById(R.id.btn_select_count);
		assertTrue(AppHost.waitFor(() -> "完成（9/9）".equals(done.getText().toString())));
		assertEquals("最多能选9张图片", ShadowToast.getTextOfLatestToast());

		cells[0].performClick();
		assertTrue(AppHost.waitFor(() -> "完成（8/9）".equals(done.getText().toString())));
		cells[9].performClick();
		assertTrue("the tenth is picked once there is room", AppHost.waitFor(() -> "完成（9/9）".equals(done.getText().toString())));
	}

	@Test
	public void sendScreenFromAnEmptyGalleryStillOffersToAddAPhoto() throws Exception {
		TestServer.signIn("13900003206", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		PhotoAlbumActivity gallery = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
		AppHost.waitFor(() -> true);
		gallery.findViewById(R.id.btn_select_count).performClick();
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SendPhotoActivity sender = Robolectric.buildActivity(SendPhotoActivity.class, send).setup().get();
		GridView grid = (GridView) sender.findViewById(R.id.noScrollgridview);
		assertTrue("the add cell", AppHost.waitFor(() -> grid.getChildCount() == 1));
		grid.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
		assertTrue("the photo menu", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void photoThatCannotBeSentIsGivenUpAfterRetries() throws Exception {
		TestServer.signIn("13900003202", "123456");
		ActivityController<MyAlbumActivity> albums = openAlbums();
		sendCameraPhoto(albums, "丢失的照片", false);

		assertTrue("the album is still saved, without the photo", AppHost.waitFor(AlbumJobsTest::uploadReported));
		assertEquals("丢失的照片", serverAlbums().get(0).getContent());
		assertEquals(0, serverAlbums().get(0).getPhotos().length);
	}

	@Test
	public void photoIsUploadedAfterAnAppUpdateRebuildsTheUploadTable() throws Exception {
		TestServer.signIn("13900003205", "123456");
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(
				"UPLOAD_DB_" + UserUtil.getInstance().getUser().getId() + ".db", 0, null);
		old.setVersion(4); // left by an earlier version of the app
		old.close();
		ActivityController<MyAlbumActivity> albums = openAlbums();
		sendCameraPhoto(albums, "会走路了", true);

		assertTrue("the upload is saved as an album", AppHost.waitFor(AlbumJobsTest::uploadReported));
		assertEquals("会走路了", serverAlbums().get(0).getContent());
	}

	@Test
	public void albumLeftFromAnEarlierDayIsUploadedAfterTodaysOne() throws Exception {
		TestServer.signIn("13900003206", "123456");
		File picture = File.createTempFile("yesterday", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MyImages photos = new MyImages();
		photos.setTitle("昨天的照片");
		photos.setImgs(new ArrayList<String>(Arrays.asList(picture.getPath())));
		MyAlbumInfo yesterday = new MyAlbumInfo();
		yesterday.setDate(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
		yesterday.setMyImages(new ArrayList<MyImages>(Arrays.asList(photos)));
		new UploadDaoImpl(RuntimeEnvironment.getApplication(), UserUtil.getInstance().getUser().getId())
				.insertData(Arrays.asList(yesterday)); // still waiting from an earlier run
		ActivityController<MyAlbumActivity> albums = openAlbums();
		sendCameraPhoto(albums, "今天的照片", true);

		assertTrue("both days' albums are saved", AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().stream().filter(i -> "com.fennelin.parenting.uploadphoto".equals(i.getAction())).count() == 2));
		assertEquals(2, serverAlbums().size());
	}

	@Test
	public void photoIsViewedAndDeletedAfterConfirm() throws Exception {
		TestServer.signIn("13900003203", "123456");
		saveServerAlbum("http://api.example/media/sign-aries.png,http://api.example/media/sign-leo.png,");

		ActivityController<MyAlbumActivity> albums = openAlbums();
		assertTrue("the album from the server", AppHost.waitFor(() -> shows(albums.get(), "去公园")));
		ImageView photo = firstPhoto(albums.get().getWindow().getDecorView());
		photo.performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), open.getComponent().getClassName());
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
		assertTrue(AppHost.waitFor(() -> pager.deleteButton != null));
		assertTrue("a saved album can be deleted", pager.deleteButton.isEnabled());
		pager.pager.setCurrentItem(1); // on to the album's second photo; the whole album goes

		pager.deleteButton.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tvOK).performClick();
		assertTrue("deleted on the server", AppHost.waitFor(() -> serverAlbums().isEmpty()));
		assertTrue(AppHost.waitFor(pager::isFinishing));
		assertTrue("the timeline drops it", AppHost.waitFor(() -> !shows(albums.get(), "去公园")));
	}

	@Test
	public void viewerKeepsItsPhotosWhenTurnedAndOffersNoDeleteForAPhotoStillWaiting() throws Exception {
		TestServer.signIn("13900003207", "123456");
		saveServerAlbum("http://api.example/media/sign-aries.png,");
		UploadDaoImpl dao = new UploadDaoImpl(RuntimeEnvironment.getApplication(), UserUtil.getInstance().getUser().getId());
		UploadDaoImpl.TmpEntity saved = dao.new TmpEntity();
		saved.url = "http://api.example/media/sign-aries.png";
		saved.title = "去公园";
		saved.date = new Date(2000);
		saved.serverid = serverAlbums().get(0).getId();
		UploadDaoImpl.TmpEntity waiting = dao.new TmpEntity();
		waiting.url = "http://api.example/media/sign-leo.png";
		waiting.date = new Date(1000);
		ImagePagerActivity.start(openAlbums().get(), Arrays.asList(saved, waiting), 0);

		ActivityController<ImagePagerActivity> viewer = Robolectric.buildActivity(ImagePagerActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		viewer.recreate(); // the phone is turned
		ImagePagerActivity pager = viewer.get();
		assertEquals("去公园", ((TextView) pager.findViewById(R.id.text_title)).getText().toString());
		assertTrue(AppHost.waitFor(() -> pager.deleteButton != null));
		pager.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
		assertTrue("deleted on the server", AppHost.waitFor(() -> serverAlbums().isEmpty()));
		assertFalse("the photo still waiting for its upload has no server album to delete",
				pager.deleteButton.isEnabled());
	}

	/** Saves an album 去公园 with these photos on the server, as an earlier upload did. */
	private static void saveServerAlbum(String photos) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", "去公园");
		params.put("address", "");
		params.put("photos", photos);
		params.put("isOk", "true");
		HttpClient.postWithParams(ApiConstants.getSaveAlbumUrl(), params);
	}

	private static ActivityController<MyAlbumActivity> openAlbums() {
		ActivityController<MyAlbumActivity> albums = Robolectric.buildActivity(MyAlbumActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class)).setup();
		AppHost.waitFor(() -> shows(albums.get(), "+ 添加照片"));
		return albums;
	}

	/** Takes a photo through the album menu (the test plays the camera) and sends it with a caption. */
	private static void sendCameraPhoto(ActivityController<MyAlbumActivity> albums, String caption, boolean keepFile)
			throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		AppHost.clickText(albums.get(), "+ 添加照片");
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		menu.performItemClick(null, 1, 1);
		Intent camera = shadowOf(albums.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(MyAlbumActivity.photoPath);
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		albums.pause();
		shadowOf(albums.get()).receiveResult(camera, Activity.RESULT_OK, null);
		if (!keepFile) {
			shot.delete();
		}
		sendWithCaption(albums, shadowOf(albums.get()).getNextStartedActivity(), caption);
	}

	/** Writes the caption on the send screen, sends, and runs the upload service it starts. */
	private static void sendWithCaption(ActivityController<MyAlbumActivity> albums, Intent send, String caption) {
		assertEquals(SendPhotoActivity.class.getName(), send.getComponent().getClassName());
		SendPhotoActivity sender = Robolectric.buildActivity(SendPhotoActivity.class, send).setup().get();
		((EditText) sender.findViewById(R.id.edittext_title)).setText(caption);
		AppHost.clickText(sender, sender.getString(R.string.send));
		assertTrue(sender.isFinishing());

		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("the upload service is started", upload);
		albums.resume();
		assertTrue("the pending album shows at once", AppHost.waitFor(() -> shows(albums.get(), caption)));
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
	}

	/**
	 * The device's media store: its scanner turns the camera's file address into a content address;
	 * it keeps the image rows put in and hands out their files.
	 */
	public static class MediaScanner extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			ContentValues row = rows.get(Integer.parseInt(uri.getLastPathSegment()) - 100);
			return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.Images.Media.DATA)),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			values.put(MediaStore.Images.Media._ID, 100 + rows.size());
			rows.add(values);
			return Uri.withAppendedPath(uri, String.valueOf(100 + rows.size() - 1));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The upload service told the timeline that the album is saved. */
	private static boolean uploadReported() {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.fennelin.parenting.uploadphoto".equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static List<Album> serverAlbums() {
		try {
			String body = HttpClient.get(ApiConstants.getAlbumsUrl(1, 20));
			return (List<Album>) ((MyApiResult<?>) new ApiResultParser(Album.class, true).parse(body)).getResult();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static ImageView firstPhoto(View view) {
		if (view instanceof ImageView && view.isShown() && view.hasOnClickListeners()) {
			return (ImageView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView found = firstPhoto(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean shows(Activity activity, String text) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(activity.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

}
