/*
 * Holds one listed app's name, package name and URL; the constructor stores all three as given,
 * with no null checks, and the getters only read them back.
 */
package com.pelnerex.top2016.adm;

public class AppItem  {

    String name ;
    String packageName ;
    String url ;

    public AppItem( String name, String packageName, String url ){
        this.name = name ;
        this.packageName = packageName ;
        this.url = url ;
    }

    public String getName(){
        return name ;
    }

    public String getPackageName(){
        return packageName ;
    }

    public String getUrl(){
        return url ;
    }
}
