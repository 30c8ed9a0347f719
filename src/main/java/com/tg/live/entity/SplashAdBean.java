/*
 * Carries the three ad strings across an Intent. writeToParcel writes picUrl, title and
 * billingAddress in that order, and the Parcel constructor reads them back in the same order. A
 * new field must be added to both places at the same position.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Splash ad of v3_7_2/getloginbilling.aspx; handed to MainHomeActivity as a Parcelable extra.
 * A new bean (request failed) has no picture and shows nothing.
 */
public class SplashAdBean implements Parcelable {

    private String picUrl;
    private String title;
    private String billingAddress;

    public SplashAdBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch shifts every later string
     * into the wrong field.
     */
    protected SplashAdBean(Parcel in) {
        picUrl = in.readString();
        title = in.readString();
        billingAddress = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean, or an array of it, from a Parcel.
     */
    public static final Creator<SplashAdBean> CREATOR = new Creator<SplashAdBean>() {
        @Override
        public SplashAdBean createFromParcel(Parcel in) {
            return new SplashAdBean(in);
        }

        @Override
        public SplashAdBean[] newArray(int size) {
            return new SplashAdBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(billingAddress);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBillingAddress() {
        return billingAddress;
    }
}
