/*
 * Fetches the app list once over HTTP and caches it in apps for later calls. loadApps returns the
 * cache at once when it is non-empty. Otherwise it posts a fixed form query through OkHttp
 * asynchronously and parses the JSON array reply into AppItem objects. It then posts the result to
 * the main looper, so network results reach the listener on the UI thread.
 */
package com.pelnerex.top2016.adm;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnerex.top2016.home.AdManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app list from the server and keeps it for later calls.
 */
public class AppListLoader {
    /**
     * Starts empty and is replaced by a fresh list on each successful parse; an empty list is what
     * the listener receives after a network failure with no earlier load.
     */
    List<AppItem> apps = new ArrayList<>();
    Context context;

    public AppListLoader(Context context) {
        this.context = context;
    }

    public void loadApps( final OnAppsLoadedListener listener) {
        // A cached non-empty list is handed back on the caller's thread, with no request made.
        if (apps.size() > 0) {
            listener.onAppsLoaded(apps);
        } else {
            OkHttpClient client = new OkHttpClient();
            // Fixed query: appLabel A, page 1, rows 30, so only the first page of 30 rows is
            // requested.
            FormBody formBody = new FormBody.Builder()
                    .add("appLabel", "A")
                    .add("page", "1")
                    .add("rows", "30")
                    .build();
            Request request = new Request.Builder()
                    .url(AdManager.appServerUrl + "appAction!getByappLabelPage.action")

                    .post(formBody)
                    .build();


            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure still calls the listener, on the main thread, with the
                    // current apps list, which is empty when nothing was loaded before.
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAppsLoaded(apps);
                                }
                            });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    try {
                        // The body must be a top-level JSON array. Any other shape throws
                        // JSONException here; it is printed and the listener is not called.
                        JSONArray array = new JSONArray(responseData);
                        try {
                            // A new list, so the one the adapter shows is not changed on this thread.
                            apps = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // The key is read as spelled, pacageName. Each icon URL is the
                                // server base URL plus upload/ plus appPath; for example, appPath
                                // a.png gives the base followed by upload/a.png.
                                apps.add(new AppItem(object.getString("appName"),
                                        object.getString("pacageName"),
                                        AdManager.appServerUrl + "upload/" + object.getString("appPath")));

                            }

                            new Handler(Looper.getMainLooper())
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onAppsLoaded(apps);
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    call.cancel();

                }
            });
        }
    }



    public interface OnAppsLoadedListener {
        void onAppsLoaded ( List<AppItem> apps ) ;
    }

}
