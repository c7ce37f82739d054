package com.velsaren.qandroid.start;

import android.content.Intent;
import android.webkit.WebView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.GuideActivity2;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local web package: bundled, downloaded, merged, and the remote pages behind it. */
@RunWith(RobolectricTestRunner.class)
public class H5PackageTest extends AppCase {

    @Test
    public void theBundledPackageIsUnpackedThenUpdatedFromTheServer() throws Exception {
        // first start: remote pages while the bundled package unpacks; the start config asks for local pages
        Robolectric.buildActivity(GuideActivity2.class).setup();
        // Two seconds of passed time let the bundled package finish unpacking and the start config
        // be stored before the version is read.
        Phone.pass(2000);
        assertEquals("1.3.3", Config.getConfigCache(true, "h5_version"));
        File app = new File(FileUtil.getAppPath(RuntimeEnvironment.getApplication()));
        assertTrue(new File(app, "1.3.3/ny3G/game-byzq/recommend/focus.html").isFile());
        // next start: the local pages, and the update N-1.3.4.zip of the start config is downloaded
        Phone.restart();
        // The second start serves pages from the unpacked version directory, so the web host
        // becomes a file: URL ending in that version.
        assertEquals("file:" + app + "/1.3.3", Config.getWebHost());
        // the download service works on a thread of its own: time passes until it is done
        for (int i = 0; i < 40 && !"N-1.3.4".equals(Config.getConfigCache(false, "zip_ready")); i++) {
            Phone.pass(250);
        }
        assertEquals("N-1.3.4", Config.getConfigCache(false, "zip_ready"));
        // the start after: the update is merged into the unpacked pages
        Phone.restart();
        for (int i = 0; i < 40 && !"1.3.4".equals(Config.getConfigCache(true, "h5_version")); i++) {
            Phone.pass(250);
        }
        assertEquals("1.3.4", Config.getConfigCache(true, "h5_version"));
        assertTrue(new String(Files.readAllBytes(new File(app, "1.3.4/ny3G/game-byzq/game/index.html").toPath()), "UTF-8").contains("H5 1.3.4"));
        // The merged 1.3.4 directory must still hold the recommend pages checked under 1.3.3, not
        // only the update's game page.
        assertTrue(new File(app, "1.3.4/ny3G/game-byzq/recommend/focus.html").isFile());
    }

    @Test
    public void aMissingLocalPageFallsBackToTheRemotePage() {
        String local = "file:" + FileUtil.getAppPath(RuntimeEnvironment.getApplication()) + "/1.3.3";
        Config.setWebHost(local);
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", local + "/ny3G/game-byzq/none.html")).setup().get();
        WebView webView = page.findViewById(R.id.web_page);
        // Raised by hand as the WebView would for a local file that is not there.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -1, "net::ERR_FILE_NOT_FOUND", local + "/ny3G/game-byzq/none.html");
        Phone.pass(0);
        // The path after the local root is kept and put after the remote root's /v1.
        assertEquals("http://www.scoreapp.example/v1/ny3G/game-byzq/none.html", shadowOf(webView).getLastLoadedUrl());
    }
}
