/*
 * Shows the asset pictures in a three-column grid and reports a tapped picture to the hosting
 * activity. onAttach creates the PictureLoader and takes the host as listener, so it must run
 * before onCreateView. That method either reuses the list the fragment already holds or asks the
 * loader for one, and the loader answers through onPicturesLoaded. Item clicks index into the
 * fragment's own pictures field, so that field must hold the same list as the adapter.
 */
package com.pelnerex.top2016.picture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnerex.top2016.R;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PicturesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PicturesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PicturesFragment extends Fragment
        implements PictureLoader.OnPicturesLoadedListener {

    private OnFragmentInteractionListener listener;
    RecyclerView recyclerView;
    AdapterPictures adapter;
    PictureLoader picturesLoader;
    List<Picture> pictures;
    Picture selectedPicture;

    public static PicturesFragment newInstance() {
        return new PicturesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.pictures_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AdapterPictures(this);
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(false);
        // If the view is rebuilt while the fragment keeps its fields, the held list is shown again
        // without a new load.
        if (pictures != null && pictures.size() > 0) {
            adapter.setNewData(pictures);
        } else {
            picturesLoader.loadPictures(this);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the fragment's list, which onPicturesLoaded sets to the same
                // list it hands to the adapter.
                selectedPicture = pictures.get(position);
                listener.onPictureSelected(selectedPicture);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        picturesLoader = new PictureLoader(context);
        // A host that does not implement the interface fails with a RuntimeException at attach
        // time, before any picture can be tapped.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPicturesLoaded(List<Picture> pictures) {
        // This is called directly inside loadPictures when the loader has a cached list, or later
        // on the main thread when its task finishes. In both cases the adapter already exists,
        // because onCreateView creates it before calling the loader.
        this.pictures = pictures;
        adapter.setNewData(pictures);
    }

    public interface OnFragmentInteractionListener {
        void onPictureSelected(Picture picture);
    }
}
