/*
 * Seeds the local download database with finished packages. It then checks that the downloads
 * screen lists, sizes and deletes them, and that the download queue passes over a package with no
 * voice files. store writes one spot row keyed by place id plus language code, and one point row
 * per voice file that points at a small file in the cache directory. That lets a test check both
 * the rows and the files after a delete. The two DAO fields are set inside each test before store
 * is called, because store writes through them.
 */
package com.renvitix.lvcheng.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitix.device.Device;
import com.renvitix.lvcheng.AppTestCase;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.download.DownLoad;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.mine.MineScreens;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyDownloadActivityTest extends AppTestCase {
    private IBaseDao<SpotDownadModel> spots;
    private IBaseDao<PointDownloadModel> points;

    /** One finished package as SpotMapActvity's download stores it: the place row and one row per voice file. */
    private File[] store(String placeId, String lang, String name, int... sizes) throws Exception {
        SpotDownadModel spot = new SpotDownadModel();
        // The spot id joins the place id and the language code, so "2001" and "1" give "20011".
        // Each point row carries this as its parent id, and the delete check queries it.
        spot.setSpotId(placeId + lang);
        spot.setExt1(lang);
        spot.setSpot_name(name);
        spot.setIs_download("1");
        spots.insertOrReplace(spot);
        File[] files = new File[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), placeId + lang + "_" + i + ".mp3");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // Only the file's existence matters here; the listed size comes from setFileSize,
                // not from the 16 bytes written.
                out.write(new byte[16]);
            }
            PointDownloadModel point = new PointDownloadModel();
            // Point ids are the place id, then a "0", then the file index. The three files of
            // place 2001 get 200100, 200101 and 200102.
            point.setPointId(placeId + "0" + i);
            point.setParentId(placeId + lang);
            point.setFileSize(String.valueOf(sizes[i]));
            point.setCacheUrl(files[i].getAbsolutePath());
            point.setIs_download("1");
            point.setPoint_type(lang);
            points.insert(point);
        }
        return files;
    }

    private String row(ListView list, int n, int id) {
        return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void packagesAreListedAndDeleted() throws Exception {
        MineScreens.login("10001");
        spots = DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), SpotDownadModel.class);
        points = DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), PointDownloadModel.class);
        File[] xihu = store("2001", "1", "西湖", 2048, 2048, 3072);
        store("4001", "2", "浙江省博物馆", 1024);
        store("4001", "3", "浙江省博物馆", 1024);

        MyDownloadActivity downloads = launch(MyDownloadActivity.class);
        ListView list = downloads.findViewById(R.id.lv_mydownload);
        // The same place stored in two languages gives two rows, so the three stored packages make
        // three rows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("every row lays out", 3, list.getChildCount());
        assertEquals("西湖", row(list, 0, R.id.tv_item_mydownload_spot_name));
        assertEquals("(普通话)", row(list, 0, R.id.tv_item_mydownload_language_type));
        // The three sizes 2048 + 2048 + 3072 sum to 7168, which is shown as 7MB, so 1024 of these
        // units make one MB.
        assertEquals("语音7MB", row(list, 0, R.id.tv_item_mydownload_size));
        // The voice count is the number of point rows under the package, three here.
        assertEquals("讲解数3个", row(list, 0, R.id.tv_item_mydownload_language_num));
        assertEquals("下载完成", row(list, 0, R.id.tv_item_mydownload_stop));
        assertEquals("(上海话)", row(list, 1, R.id.tv_item_mydownload_language_type));

        View first = list.getAdapter().getView(0, null, list);
        // Deleting asks for confirmation in a dialog, and the row goes only once the dialog's
        // confirm button is tapped.
        first.findViewById(R.id.ib_item_mydownload_delete).performClick();
        Device.idle();
        MineScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("浙江省博物馆", row(list, 0, R.id.tv_item_mydownload_spot_name));
        // The DAO's query may give null or an empty list when nothing matches, so either one
        // counts as deleted.
        assertTrue(points.query("parentid=?", new String[] {"20011"}) == null
                || points.query("parentid=?", new String[] {"20011"}).isEmpty());
        for (File f : xihu) assertFalse(f.exists());
    }

    @Test
    public void aSpotWithoutPointsDoesNotBlockTheQueue() throws Exception {
        spots = DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), SpotDownadModel.class);
        points = DaoFactory.createGenericDao(RuntimeEnvironment.getApplication(), PointDownloadModel.class);
        // A package stored with no sizes gets a spot row and no point rows.
        store("5001", "1", "空包");
        store("2001", "1", "西湖", 2048);
        // Resetting every spot to not-downloaded puts both packages in the queue that
        // startDownload works through.
        for (SpotDownadModel spot : spots.queryAll()) {
            spot.setIs_download("0");
            spots.update(spot, "spotid=?", spot.getSpotId());
        }
        DownLoad.getInstance().startDownload();
        Device.idle();
        // The empty package ends up marked downloaded, so the queue did not stall on it.
        assertEquals("1", spots.query("spotid=?", new String[] {"50011"}).get(0).getIs_download());
    }
}
