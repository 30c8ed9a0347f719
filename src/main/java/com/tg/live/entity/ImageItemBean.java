/*
 * Carries one image's name, path, MIME type, size, width, height and add time, and treats two
 * images as equal when the paths match ignoring case and the add times are identical.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class ImageItemBean implements Serializable {

    public String name;
    public String path;
    public String mimeType;
    public long size;
    public int width;
    public int height;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        try {
            ImageItemBean other = (ImageItemBean) o;
            return this.path.equalsIgnoreCase(other.path)
                    && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
