/*
 * A plain holder for one video folder's fields; BucketAdapter reads only its name and count.
 */
package com.mirovex.popupvideoplayer;

/**
 * One video folder.
 */
public class Bucket {

    private long id;
    private String name;
    private String dateTaken;
    private String data;
    /**
     * Shown by BucketAdapter as the number before " videos".
     */
    private int count;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
