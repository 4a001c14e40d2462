package com.pelnerex.top2016.adm;

import a.ab;
import a.e;
import a.f;
import a.q;
import a.w;
import a.z;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
    List<AppItem> apps = new ArrayList<>();
    Context context;

    public AppListLoader(Context context) {
        this.context = context;
    }

    public void loadApps( final OnAppsLoadedListener listener) {
        if (apps.size() > 0) {
            listener.onAppsLoaded(apps);
        } else {
            w client = new w();
            q formBody = new q.a_2()
                    .a("appLabel", "A")
                    .a("page", "1")
                    .a("rows", "30")
                    .a();
            z request = new z.a_2()
                    .a("http:///203.0.113.10:8080/what/appAction!getByappLabelPage.action")

                    .a(formBody)
                    .a();


            client.a(request).a(new f() {
                @Override
                public void a(e call, IOException e) {
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAppsLoaded(apps);
                                }
                            });

                }

                @Override
                public void a(e call, ab response) {
                    String responseData = response.e().d();
                    try {
                        JSONArray array = new JSONArray(responseData);
                        try {
                            apps.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                apps.add(new AppItem(object.getString("appName"),
                                        object.getString("pacageName"),
                                        "http://203.0.113.10:8080/what/upload/" + object.getString("appPath")));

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

                    call.a();

                }
            });
        }
    }



    public interface OnAppsLoadedListener {
        void onAppsLoaded ( List<AppItem> apps ) ;
    }

}
