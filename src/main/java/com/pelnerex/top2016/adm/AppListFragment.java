/*
 * Shows the app list fetched from the server and opens a store page when an entry is tapped.
 * onAttach builds the adapter and an AppListLoader. onCreateView wires the RecyclerView, then
 * either reuses apps kept from an earlier load or asks the loader. The loader's callback,
 * onAppsLoaded, stores the list and pushes it into the adapter. The click handler indexes the same
 * apps field, so its positions must match the adapter's data.
 */
package com.pelnerex.top2016.adm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AdManager;

import java.util.List;

public class AppListFragment extends Fragment implements AppListLoader.OnAppsLoadedListener {
    AppListLoader loader;
    AdapterAdm adapter;
    /**
     * Null until onAppsLoaded runs; afterwards it lets a rebuilt view show the list without a new
     * request.
     */
    List<AppItem> apps ;
    private Intent intent;
    public static AppListFragment newInstance() {
        return new AppListFragment();
    }
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new AdapterAdm(this);
        loader = new AppListLoader(context);
    }
    @Override public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adm, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.adm_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openPlayStore(true, apps.get(position).getPackageName());
            }
        });
        if (apps != null && apps.size() > 0) {
            adapter.setNewData(apps);
        } else {
            loader.loadApps(this);
        }
        return view;
    }

    /**
     * Reuses one ACTION_VIEW intent. With specificApp true it builds a details URL for
     * packageName; with false it builds a search by AdManager's developer name and ignores
     * packageName.
     */
    void openPlayStore( boolean specificApp, String packageName) {
        if (intent == null) intent = new Intent(Intent.ACTION_VIEW);
        if (specificApp) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }else {
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + AdManager.developerName));
        }
        // Starts the intent only when some activity can handle the URL, so a device with no
        // handler does nothing instead of throwing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    @Override public void onDetach() {  super.onDetach(); }


    @Override
    public void onAppsLoaded(List<AppItem> apps) {
        this.apps = apps;
        adapter.setNewData(apps);
    }
}
