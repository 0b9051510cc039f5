/*
 * Boots a Cordova web view under Robolectric from the app's config.xml, then drives the "gesture"
 * plug-in through the bridge object that the page's script would call. Setup answers the gap_init
 * prompt to get the bridge secret, which every exec and message read must pass. Each swipe is a
 * synthetic down/up pair, and the plug-in's queued results are read back as one encoded string.
 * The tests check that only startListen's callback receives swipe reports.
 */
package com.ixdevio.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Xml;
import android.view.MotionEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.io.FileReader;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Runs the plug-in inside Cordova's web view, with the test playing the page's part of the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    private WebView web;
    private ExposedJsApi page;
    private int secret;

    @Before
    public void startApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigXmlParser config = new ConfigXmlParser();
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new FileReader("src/main/res/xml/config.xml"));
        config.parse(xml);
        CordovaWebViewImpl app = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, config.getPreferences()));
        app.init(new CordovaInterfaceImpl(activity), config.getPluginEntries(), config.getPreferences());
        web = (WebView) app.getView();
        page = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative");
        // The receiver is empty because only the stored string result is read afterwards.
        JsPromptResult init = new JsPromptResult(result -> { });
        web.getWebChromeClient().onJsPrompt(web, "file:///android_asset/www/index.html", "", "gap_init:0", init);
        // The prompt's result carries the secret that the exec and retrieveJsMessages calls below
        // must pass.
        secret = Integer.parseInt(init.getStringResult());
    }

    private String exec(String action, String callbackId) throws Exception {
        return page.exec(secret, "gesture", action, callbackId, "[]");
    }

    private String swipe(float x1, float y1, float x2, float y2) throws Exception {
        // false: the plug-in's listener leaves each touch to the web view
        assertFalse(web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0)));
        // The up event comes 10 ms after the down, at the end point.
        assertFalse(web.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0)));
        // This returns null when nothing was queued, which the short-move test relies on.
        return page.retrieveJsMessages(secret, false);
    }

    @Test
    public void startListenReportsEachSwipeToTheKeptCallback() throws Exception {
        assertNull(exec("startListen", "gesture1"));
        // A 300-pixel move on both axes reports a horizontal and a vertical direction, each
        // prefixed by its length: 18 is the length of "S11 gesture1 sleft".
        assertEquals("18 S11 gesture1 sleft16 S11 gesture1 sup", swipe(100, 100, 400, 400));
        assertEquals("19 S11 gesture1 sright18 S11 gesture1 sdown", swipe(400, 400, 100, 100));
    }

    @Test
    public void aMoveOf200PixelsOrLessReportsNothing() throws Exception {
        exec("startListen", "gesture1");
        // A 200-pixel move on each axis queues no message.
        assertNull(swipe(100, 100, 300, 300));
    }

    @Test
    public void testActionIsAcceptedAndSwipesStayWithTheListener() throws Exception {
        exec("startListen", "gesture1");
        assertNull(exec("test", "gesture2"));
        assertEquals("18 S11 gesture1 sleft", swipe(100, 100, 400, 100));
    }

    @Test
    public void otherActionsGetInvalidActionAndSwipesStayWithTheListener() throws Exception {
        exec("startListen", "gesture1");
        // The "F" marks a failure, and the "0" means the gesture3 callback is not kept.
        assertEquals("28 F07 gesture3 sInvalid action", exec("stopListen", "gesture3"));
        assertEquals("18 S11 gesture1 sleft", swipe(100, 100, 400, 100));
    }
}
