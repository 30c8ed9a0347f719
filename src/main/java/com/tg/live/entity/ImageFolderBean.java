/*
 * Describes one image folder by name and path, with a cover image and its list of images, and
 * treats two folders as equal when both path and name match, ignoring case.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolderBean implements Serializable {

    public String name;
    public String path;
    public ImageItemBean cover;//作为该文件夹，显示的照片
    public ArrayList<ImageItemBean> images;//该文件夹下的照片集合

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolderBean other = (ImageFolderBean) o;
            return this.path.equalsIgnoreCase(other.path)
                    && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, and then falls back to Object identity comparison,
        // which is false for an object of another type.
        return super.equals(o);
    }

}
