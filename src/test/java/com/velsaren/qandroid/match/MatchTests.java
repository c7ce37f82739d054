package com.velsaren.qandroid.match;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.AsyncHttpClient;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.Response;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.io.http.url.UrlMapperConfig;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.testing.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** What the matches part's tests share: the app pointed at the server stand-in, signing in, reading screens. */
final class MatchTests {
    private MatchTests() {
    }

    /** The app's hosts point at the stand-in, which forgets everything; nobody is signed in. */
    static void start() {
        // The hosts are set before UrlMapperConfig.initUrl, so the urls it maps use these hosts.
        Config.setApiHost("api.scoreapp.example");
        Config.setAuthApiHost("login.scoreapp.example");
        Config.setPayApiHost("pay.scoreapp.example");
        UrlMapperConfig.initUrl();
        // These are static fields that outlive a test within one run, so the device code,
        // favourites and token are reset here each time.
        AppConstant.deviceCode = "device-1";
        AppConstant.listFavoriteDatas.clear();
        Config.setAccessToken(null);
        Config.loginOut();
        // ImageLoader is a process-wide singleton that keeps its first configuration, so it is
        // initialised only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Server state is forgotten last, so users and favourites from another test cannot leak
        // in.
        StandIn.reset();
    }

    /** Signs a new user in as the login screen does: the token, then the user's profile (get_user), are kept. */
    static void signIn(String phone) {
        // Each new user's name ends with the phone's last four digits, so 13800000101 gives
        // 球迷0101. All of these users share one password.
        StandIn.addUser(phone, "secret88", "球迷" + phone.substring(phone.length() - 4));
        signIn(phone, "secret88");
    }

    /** Signs in a user the stand-in has, as the login screen does. */
    static void signIn(String phone, String password) {
        final Response[] answer = new Response[1];
        // Phone and password go into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        new AsyncHttpClient((action, response) -> answer[0] = response)
                .excutePost(HttpAction.LOGIN, "{\"user_acct\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        // the first HTTPS call of a run may take longer to reach the stand-in than settle waits
        for (int i = 0; i < 20 && answer[0] == null; i++) {
            // After 20 rounds with no answer, answer[0] is still null and getBody below throws
            // NullPointerException.
            StandIn.settle();
        }
        JSON login = new JSON(answer[0].getBody());
        Config.setAccessToken(login.get("access_token"));
        final String[] profile = new String[1];
        OkHttpClientManager.postAsyn(UrlMapperConfig.getUrl(HttpAction.GET_USER), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String body) {
                profile[0] = body;
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // An error is kept as its text so that the wait below ends at once.
                profile[0] = e.toString();
            }
        }, String.class, "{\"get_user\":{\"access_token\":\"" + login.get("access_token") + "\"}}");
        for (int i = 0; i < 20 && profile[0] == null; i++) {
            StandIn.settle();
        }
        // The profile is read from the get_user key of the answer.
        Config.setUserInfo(RuntimeEnvironment.getApplication(), new JSON(profile[0]).getJsonObj("get_user"));
    }

    /** The texts a view shows, its children's included, once a frame has laid out what changed. */
    static List<String> texts(View view) {
        // Runs 50 ms of posted main-looper work, such as layouts and text updates, before reading.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static String text(View view) {
        return String.join("|", texts(view));
    }

    /** A list's rows as its adapter makes them, each with its texts, whatever part of the list is scrolled into view. */
    static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(row(list, i)));
        }
        return String.join("\n", rows);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so rows outside the visible part
        // can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden texts never
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
