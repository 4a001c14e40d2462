/*
 * Shows the action screen for one audio item and turns each card tap into a request code: the
 * RingtoneManager types for ringtone, notification and alarm, 22 for a contact, 1111 for save and
 * 3333 for share. requestAction always asks for storage permission first, then contacts or
 * settings permission where the action needs it, before handing the item to RingtoneSetter. A
 * contact request goes through the system contact picker and resumes in onActivityResult with the
 * chosen contact's URI. RingtoneSetter reports back through onResult, which shows a toast. The
 * item must be supplied through setAudio, and the permission and setter helpers exist only after
 * onActivityCreated.
 */
package com.pelnerex.top2016.b;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.audio.RingtoneItem;
import com.pelnerex.top2016.permission.PermissionHelper;
import com.pelnerex.top2016.home.AdManager;

/**
 * Implements SetResultListener so RingtoneSetter, including its background copy, can report
 * outcomes back to this fragment.
 */
public class AudioInfoFragment extends Fragment implements RingtoneSetter.SetResultListener {
    private AudioInfoListener listener;
    private Toolbar toolbar;
    /**
     * Created in onActivityCreated; requestAction, onActivityResult and onRequestPermissionsResult
     * all call through it.
     */
    PermissionHelper permissions;
    RingtoneSetter ringtoneSetter;
    /**
     * Stays null until setAudio is called; requestAction then reports code 4444 instead of acting.
     */
    RingtoneItem audio;
    CardView ringtoneCard,notificationCard,contactsCard,alarmCard,saveCard,developerCard;
    ImageView shareView;
    AdManager adBanner;


    public AudioInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no audio item; callers pass the item through setAudio.
     */
    public static AudioInfoFragment newInstance() {
        return new AudioInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adioinfo, container, false);
        RelativeLayout adLayout = (RelativeLayout)view.findViewById( R.id.audio_adbanner);
        // Keeps the same AdManager when the view is recreated, so only the banner load repeats.
        if(adBanner==null){
            adBanner=new AdManager(getContext());
        }
        adBanner.loadBannerAd(getContext(),adLayout);


        toolbar = (Toolbar) view.findViewById(R.id.audio_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar =((AppCompatActivity)getActivity()).getSupportActionBar();
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like the back button.
                getActivity().onBackPressed();
            }
        });

        ringtoneCard=(CardView)view.findViewById( R.id.audio_rt);
        notificationCard=(CardView)view.findViewById( R.id.audio_nt);
        contactsCard=(CardView)view.findViewById( R.id.audio_ct);
        alarmCard=(CardView)view.findViewById( R.id.audio_at);
        developerCard=(CardView)view.findViewById(R.id.audio_dp);
        saveCard=(CardView)view.findViewById( R.id.audio_save);
        shareView=(ImageView)view.findViewById( R.id.audio_share);

        ringtoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAction(RingtoneManager.TYPE_RINGTONE,audio);
            }
        });
        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAction(RingtoneManager.TYPE_NOTIFICATION,audio);
            }
        });
        contactsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 22 is not a RingtoneManager type; requestAction and onResult both treat it as
                // the contact flow.
                requestAction(22,audio);
            }
        });
        alarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAction(RingtoneManager.TYPE_ALARM,audio);
            }
        });
        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1111 makes RingtoneSetter media-scan the file, and onResult then shows where it
                // was saved.
                requestAction(1111,audio);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3333 opens a share chooser in RingtoneSetter, which never calls onResult for it,
                // so no toast follows.
                requestAction(3333,audio);
            }
        });

        developerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the developer page link, so the package name argument goes unused.
                openStoreLink(false,null);
            }
        });

        return view;
    }

    private Intent storeIntent;
    /**
     * One Intent is reused and its data replaced on each call; if no activity can handle the link,
     * nothing happens.
     */
    void openStoreLink(boolean isApp, String packageName){
        if(storeIntent ==null){
            storeIntent =new Intent(Intent.ACTION_VIEW);
        }
        if(isApp)
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
        else
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+AdManager.developerName));
        if (storeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AudioInfoListener or attaching fails with a
        // RuntimeException.
        if (context instanceof AudioInfoListener) {
            listener = (AudioInfoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AudioInfoListener");
        }
    }

    /**
     * Marks the contact picker's result so onActivityResult can tell it apart from other returns.
     */
    int pickRequestCode=8989;
    /**
     * Storage permission is always requested first. Then 22 also needs contacts permission and
     * opens the picker, 1111 and 3333 go straight to the setter, and every other code also needs
     * settings permission. For example, tapping the alarm card passes TYPE_ALARM through storage
     * and then settings before applyAudio runs.
     */
    void requestAction(final int action, final RingtoneItem audio){
        if(audio!=null) {
            permissions.requestPermission(action, PermissionHelper.storagePermission,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(String[] names, int requestCode) {
                            if(action==22){
                                permissions.requestPermission(action, PermissionHelper.contactsPermission,
                                        new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted(String[] names, int requestCode) {
                                                Intent intent = new Intent(Intent.ACTION_PICK,
                                                        ContactsContract.Contacts.CONTENT_URI);
                                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                    startActivityForResult(intent, pickRequestCode);
                                                }
                                            }
                                        }
                                );
                            }else if(action==1111 || action==3333){
                                ringtoneSetter.applyAudio(audio, action,null);
                            }else{
                                permissions.requestPermission(action, PermissionHelper.settingsPermission,
                                        new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted(String[] names, int requestCode) {
                                                // Passes the requestCode the helper reports back,
                                                // not action, as the request type.
                                                ringtoneSetter.applyAudio(audio, requestCode,null);
                                            }
                                        }
                                );
                            }
                        }
                    }
            );
        }else{
            // A missing item is reported as 4444, which onResult shows as an "error" toast.
            onResult(4444);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both helpers need a live activity, so they are built here and not in onCreateView.
        permissions=new PermissionHelper(this);
        ringtoneSetter=new RingtoneSetter(getActivity(),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity result reaches the helper first, before the picker code is
        // checked.
        permissions.onSettingsReturned(requestCode);
        if (requestCode == pickRequestCode && data != null) {
            Uri contactData = data.getData();
            Cursor cursor = null;
            // Only the display name is projected, and it is never read; the query only confirms
            // that the contact exists.
            String[]projection={ContactsContract.Contacts.DISPLAY_NAME};
            // A failed query leaves cursor null, so nothing is applied and no toast appears.
            try{
                cursor= getActivity().getContentResolver().query(contactData,projection,null, null, null);
            }catch(Exception e){
            }
            if(cursor!=null && cursor.getCount()>0) {
                cursor.moveToFirst();
                // The contact URI lets RingtoneSetter write this contact's custom ringtone.
                ringtoneSetter.applyAudio(audio,22,contactData);
                cursor.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so the pending PermissionCallback can run.
        this.permissions.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface AudioInfoListener {

    }

    @Override
    public void onResult(int request) {
        // Results can arrive after the background copy finishes, when the fragment may be
        // detached, so nothing is shown then.
        if(isAdded()) {
            if (request == RingtoneManager.TYPE_RINGTONE) {
                Toast toast = Toast.makeText(getContext(), getString(R.string.home_tab_ring) + " OK", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (request == RingtoneManager.TYPE_NOTIFICATION) {
                Toast toast = Toast.makeText(getContext(), getString(R.string.audio_rt_notification) + " OK", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else if (request == 22) {
                Toast toast = Toast.makeText(getContext(), getString(R.string.audio_rt_contacts) + " OK", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else if (request == RingtoneManager.TYPE_ALARM) {
                Toast toast = Toast.makeText(getContext(), getString(R.string.audio_rt_alarm) + " OK", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }else if (request == 1111) {

                // Builds the same path that RingtoneSetter.prepareAssetFile writes to, e.g. the
                // external storage root, then the package name, then "song.mp3" for an item named
                // song.mp3.
                String path=Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/"+getContext().getPackageName()+"/"+audio.getName();
                Toast toast = Toast.makeText(getContext(), getString(R.string.photo_save_path)+path, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }else{
                Toast toast = Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }


    /**
     * Must be called before a card is tapped; the actions use whatever item is stored at tap time.
     */
    public void setAudio(RingtoneItem audio) {
        this.audio=audio;
    }

}
