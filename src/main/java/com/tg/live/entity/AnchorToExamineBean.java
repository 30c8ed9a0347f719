/*
 * Holds an anchor verification result: the anchor profile, an int state and an album list, each
 * returned as stored.
 */
package com.tg.live.entity;

import java.util.List;

/*主播认证结果通知bean*/
public class AnchorToExamineBean {

    private AnchorMainInfoBean AnchorInfo;
    private int state;
    private List<AnchorAlbumBean> anchorAlbum;

    public AnchorMainInfoBean getAnchorInfo() {
        return AnchorInfo;
    }

    public void setAnchorInfo(AnchorMainInfoBean AnchorInfo) {
        this.AnchorInfo = AnchorInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Unlike AnchorMainInfoBean.getImgList, this returns null when the list was never set.
     */
    public List<AnchorAlbumBean> getAnchorAlbum() {
        return anchorAlbum;
    }

    public void setAnchorAlbum(List<AnchorAlbumBean> anchorAlbum) {
        this.anchorAlbum = anchorAlbum;
    }
}
