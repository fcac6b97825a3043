/*
 * Supplies drawables for images in Html text. getDrawable returns an empty URLDrawable at once and
 * starts an AsyncTask that downloads the image over HTTP and scales it to the screen width at a
 * 16:9 height. The task then puts the result inside that URLDrawable and asks the TextView to lay
 * out again. The context must be an Activity, because the bounds come from its window manager.
 */
package com.fennelin.parenting.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLImageParser implements Html.ImageGetter {
	Context context;
	TextView textView;

	public URLImageParser(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String urlString) {
		// The placeholder is returned before the download finishes, so the text shows without the
		// image until onPostExecute fills it in.
		URLDrawable urlDrawable = new URLDrawable(context);
		// get the actual source				
		ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);		
		asyncTask.execute(urlString);

		// return reference to URLDrawable
		return urlDrawable;
	}

	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;

		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// change the reference of the current drawable to the result
			// from the HTTP call
			if (result!=null) {				
				urlDrawable.drawable = result;

				// redraw the image by invalidating the container
				URLImageParser.this.textView.requestLayout();
			}

		}

		@Override
		protected Drawable doInBackground(String... params) {
			return fetchDrawable(params[0]);
		}

		public Drawable fetchDrawable(String urlString) {
			InputStream is = null;
			try {
				is = fetch(urlString);
				
				Rect bounds =getDefaultImageBounds(context);
				// A stream that cannot be decoded gives a null bitmap. The scaling call then
				// throws, and the generic catch turns that into a null result.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				Bitmap	newBitmap = Bitmap.createScaledBitmap(bitmap, bounds.right, bounds.bottom, true);
				Drawable drawable = new BitmapDrawable(newBitmap);	
				drawable.setBounds(bounds);
				return drawable;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		private InputStream fetch(String urlString)
 throws ClientProtocolException, IOException {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(urlString);
			HttpResponse response = httpClient.execute(request);
			return response.getEntity().getContent();
		}
	}
	
	
	public static Rect getDefaultImageBounds(Context context) {
		int 	deviceWidth =((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		// On a screen 1080 pixels wide, integer division gives a height of 1080*9/16 = 607.
		int 	deviceHeight =deviceWidth*9/16;
		return new Rect(0, 0, deviceWidth, deviceHeight);
	}

}
