/*
 * Shows one picture and offers wallpaper, save, share and rate through a floating action menu,
 * passing each choice to a PictureActions built in onAttach. onAttach must run first: it checks
 * that the host implements OnFragmentInteractionListener, measures the display and builds the
 * request options used by both the image load here and the wallpaper load. setPicture has to be
 * called before onCreateView and before any menu click, since loadImage and the click handlers
 * read picture. Results come back through onStatusChanged as toasts, and onGranted repeats the
 * last save or share choice.
 */
package com.pelnerex.top2016.pictureinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.g.e;
import com.pelnerex.top2016.R;
import com.pelnerex.top2016.model.GlideFragments;
import com.pelnerex.top2016.permission.PermissionHelper;
import com.pelnerex.top2016.picture.Picture;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

public class PictureInfoFragment extends Fragment implements ActionStatus.StatusListener,PermissionHelper.PermissionCallback,RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    PictureActions pictureActions;

    Point screenSize;
    e requestOptions;
    Picture picture;
    private OnFragmentInteractionListener listener;
    /**
     * Menu position of the last click, kept so onGranted can repeat a save or share.
     */
    int selectedIndex;

    private RapidFloatingActionButton rfabButton;
    private RapidFloatingActionHelper rfabHelper;
    private RapidFloatingActionLayout rfalLayout;


    /**
     * The arguments Bundle stays empty and the picture lives only in a field set by setPicture, so
     * a fragment the system recreates has no picture until setPicture is called again.
     */
    public static PictureInfoFragment newInstance() {
        PictureInfoFragment fragment = new PictureInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictureinfo, container, false);
        setupActionButton(view);
        loadImage(view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        screenSize = new Point();
        // getRealSize reports the full display size, including system bars, so images are
        // requested at the screen's full pixel size.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        // The options take the display width and height and PREFER_ARGB_8888, and the same object
        // goes to loadImage and to PictureActions.
        requestOptions = new e()
                .a(screenSize.x, screenSize.y)
                .a(com.a.a.c.b_2.PREFER_ARGB_8888)
                .e();
        // The fragment is its own status listener, so PictureActions results return to
        // onStatusChanged.
        pictureActions=new PictureActions(getActivity(),requestOptions,this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void loadImage(View view){
        ImageView iv=(ImageView)view.findViewById(R.id.fragment_pictureinfo_iv);
        // With no picture set, only an error toast is shown and the image view stays empty.
        if (picture!=null){
            GlideFragments.with(this)
                    .a(picture.getUri())
                    .a(requestOptions)
                    .a(iv);
        }else {
            Toast.makeText(getContext(),"error",Toast.LENGTH_SHORT).show();

        }
    }

    void setupActionButton(View view){
        rfalLayout = (RapidFloatingActionLayout) view.findViewById(R.id.pictureinfo_rfal);
        rfabButton = (RapidFloatingActionButton) view.findViewById(R.id.pictureinfo_rfab);

        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        // Item order fixes the positions the click handlers test, 0 wallpaper, 1 save, 2 share, 3
        // rate, and each wrapper repeats its position.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                        .setLabel(getString(R.string.home_tab_image))
                        .setResId(R.drawable.ic_wallpaper)
                        .setIconNormalColor(0xffd84315)
                        .setIconPressedColor(0xffbf360c)
                        .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                        .setLabel(getString(R.string.photo_save))
                        .setResId(R.drawable.ic_save)
                        .setIconNormalColor(0xff4e342e)
                        .setIconPressedColor(0xff3e2723)
                        .setLabelSizeSp(14)
                        .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                        .setLabel(getString(R.string.photo_share))
                        .setResId(R.drawable.ic_share)
                        .setIconNormalColor(0xff056f00)
                        .setIconPressedColor(0xff0d5302)
                        .setLabelColor(0xff056f00)
                        .setWrapper(2)
        );



        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.nav_review))
                .setResId(R.drawable.ic_rate)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(3)
        );

        rfaContent
                .setItems(items)
                .setIconShadowColor(0xff888888)
                ;
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfalLayout,
                rfabButton,
                rfaContent
        ).build();
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        listener = null;
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Stored before dispatch so onGranted can repeat a save or share; the later branches test
        // selectedIndex, which equals position at this point.
        selectedIndex=position;
       if (position==0){
           // picture must already be set, since getUri() is called on it here.
           pictureActions.setWallpaper(picture.getUri());
       }else if (position==3){
           pictureActions.rateApp();
       }else  if (selectedIndex==1){
           pictureActions.saveImage(picture);
       }else  if (selectedIndex==2){
           pictureActions.share(picture);
       }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        // Same dispatch as a label click on the same item.
        selectedIndex=position;

        if (position==0){
            pictureActions.setWallpaper(picture.getUri());
        }else if (position==3){
            pictureActions.rateApp();
        }else  if (selectedIndex==1){
            pictureActions.saveImage(picture);
        }else  if (selectedIndex==2){
            pictureActions.share(picture);
        }

    }

    @Override
    public void onStatusChanged(int status) {
        // Toasts are shown only when isAdded() is true.
        if(isAdded()) {
            if (status == ActionStatus.statusOk) {
                // statusOk comes only from the wallpaper task, so its toast reuses the wallpaper
                // item's label.
                Toast.makeText(getContext(), getString(R.string.home_tab_image) + " ok", Toast.LENGTH_SHORT).show();

            } else if (status == ActionStatus.statusWaiting) {
                Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT).show();

            } else if (status == ActionStatus.statusSaved) {
                // Rebuilds the path from the external Pictures directory and the file name, which
                // is where copyToStorage writes once that directory resolves.
                String fullPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + picture.getFileName();
                Toast.makeText(getContext(), getString(R.string.photo_save_path) +fullPath, Toast.LENGTH_LONG).show();

            }else if (status == ActionStatus.statusError){
                Toast.makeText(getContext(),"error",Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGranted(String[] permissions, int requestCode) {
        // Only save and share are repeated; for other positions a grant does nothing.
        if (selectedIndex ==1){
            pictureActions.saveImage(picture);
        }else if (selectedIndex ==2){
            pictureActions.share(picture);
        }
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public interface OnFragmentInteractionListener {
    }
}
