/*
 * Holds one music entry: its url, display name, favorite flag and database id, the shape
 * DataHelper reads rows into.
 */
package com.valneto.JannatV2.utils;

public class DataObject {

    private String url, name;
    private boolean favorite;
    private int ID;

    /**
     * ID stays 0 here, and 0 matches no autoincrement row, so favorite updates made by this id
     * change nothing.
     */
    public DataObject(String url, String name, boolean favorite) {
        this.url = url;
        this.name = name;
        this.favorite = favorite;
    }

    public DataObject(int ID, String url, String name, boolean favorite) {
        this.ID = ID;
        this.url = url;
        this.name = name;
        this.favorite = favorite;
    }


    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getID() {
        return ID;
    }

}
