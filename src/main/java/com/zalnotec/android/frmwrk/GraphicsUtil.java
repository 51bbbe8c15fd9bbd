/*
 * Loads bitmaps from the app's assets through BaseActivity.activity, optionally caching them in a
 * map. It also reads image dimensions from encoded bytes.
 */
package com.zalnotec.android.frmwrk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class GraphicsUtil {
  /**
   * With loadAndPut false it only looks up the key and returns null if it is absent; with true it
   * always decodes and overwrites the entry.
   */
  public static Bitmap loadBitmapFromAssetsToMap(String path, boolean loadAndPut, Map<AppMapKey, Bitmap> map, AppMapKey key) {
    Bitmap bitmap;
    if (!loadAndPut) {
      bitmap = map.get(key);
    } else {
      bitmap = loadBitmapFromAssets(path);
      map.put(key, bitmap);
    }
    return bitmap;
  }
  public static Bitmap loadBitmapFromAssets(String path) {
    try {
      AssetManager assets = BaseActivity.activity.getAssets();
      InputStream in = assets.open(path);
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      in.close();
      return bitmap;
    } catch (IOException e) {
      // The null return is reached only if errorWithExit returns.
      Tracer.errorWithExit("GraphicsUtil - loadBitmapFromAssets. Error.", e);
      return null;
    }
  }
  public static int[] getImageSize(byte[] byteData) {
    // Decodes the whole bitmap just to read its width and height.
    Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
    return new int[] { bitmap.getWidth(), bitmap.getHeight() };
  }
}
