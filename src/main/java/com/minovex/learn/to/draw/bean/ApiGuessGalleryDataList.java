/*
 * Read-only page data: the page's drawings and a paging record.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * One page of the sketch gallery; paging carries the total count of drawings of the name.
 */
public class ApiGuessGalleryDataList {
    private ArrayList<GuessGalleryBean> imageList = new ArrayList<>();
    /**
     * Has no default, so it is null until set; imageList, by contrast, starts as an empty list.
     */
    private Paging paging;

    public ArrayList<GuessGalleryBean> getImageList() {
        return imageList;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
