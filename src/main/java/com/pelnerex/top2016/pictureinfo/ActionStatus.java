/*
 * Integer codes that PictureActions passes to StatusListener.onStatusChanged; the five values are
 * distinct, so listeners compare them with ==.
 */
package com.pelnerex.top2016.pictureinfo;

public class ActionStatus {
    public static int statusOk=0;
    public static int statusWaiting=10;
    public static int statusSaved=1;
    public static int statusShared=2;
    public static int statusError=3;
    public  interface StatusListener{
        void onStatusChanged(int statusId);
    }
}
