/*
 * Exercises the media picker against a fake MediaStore. Three PNG files are written and registered
 * with dates added 1, 2 and 3, and the picker is opened through its contract for pictures with a
 * minimum and maximum of two. The test then checks its refusal tips and its final result. The
 * result is read back with the same contract that built the intent, so the request code and paths
 * round-trip through it.
 */
package com.telrovik.overtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovik.overtime.AppTestBase;
import com.telrovik.overtime.R;
import com.telrovik.overtime.entity.PickerMediaParameter;
import com.telrovik.overtime.entity.PickerMediaResult;
import com.telrovik.overtime.view.PickerMediaContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerMediaTest extends AppTestBase {

    /** The device's MediaStore: one table of the rows the test inserts. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, which is lost when closed.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns -1 on failure, and that value would then appear as the
            // last path segment.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    @Test
    public void picksTwoOfThreeImagesWithinMinAndMax() throws Exception {
        MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 4 x 4 PNG is written so that each file is a readable image.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            // Dates added of 1, 2 and 3 make p3 the newest.
            row.put(MediaStore.MediaColumns.DATE_ADDED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }

        PickerMediaContract contract = new PickerMediaContract();
        PickerMediaActivity picker = start(PickerMediaActivity.class, contract.createIntent(
                RuntimeEnvironment.getApplication(), new PickerMediaParameter().picture().min(2).max(2).requestCode(7)));
        RecyclerView grid = picker.findViewById(R.id.recyclerPickerMedia);
        // The grid fills after loading, so the test waits until all three rows are there.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        click(picker, "确定");
        assertTip("请选择图片");
        // From here each step is expected to raise a tip: first with none picked, then with one
        // picked, below the minimum of two, then with a third pick, above the maximum.
        grid.getChildAt(0).performClick();
        click(picker, "确定");
        assertTip("最少2张图片");
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        // The asserted result holds only the images of children 0 and 1, so the third tap is
        // refused and the selection stays at two.
        assertTip("最多2张图片");

        click(picker, "确定");
        assertTrue(picker.isFinishing());
        PickerMediaResult result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(7, result.getRequestCode());
        List<String> paths = new ArrayList<>();
        result.getResultData().forEach(m -> paths.add(m.getPath()));
        // newest first: p3, p2
        assertEquals(List.of(new File(dir, "p3.png").getPath(), new File(dir, "p2.png").getPath()), paths);
        // The nested provider's private field is reachable from the enclosing test; closing it
        // frees the in-memory table.
        media.db.close();
    }

    /**
     * Looks only in the latest dialog, so the tip must be showing as a dialog; with no dialog,
     * getLatestDialog returns null and this fails.
     */
    private static void assertTip(String text) {
        assertNotNull(text, findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }
}
