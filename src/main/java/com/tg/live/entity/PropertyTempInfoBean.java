/*
 * Holds a list of prop entries, each pairing a prop id with a count.
 */
package com.tg.live.entity;

import java.util.List;

public class PropertyTempInfoBean {
    /**
     * PropItem and PropNum start with a capital letter, but their accessors are getPropItem and
     * getPropNum; the list stays null until it is set.
     */
    private List<PropItemBean> PropItem;

    public List<PropItemBean> getPropItem() {
        return PropItem;
    }

    public void setPropItem(List<PropItemBean> PropItem) {
        this.PropItem = PropItem;
    }

    public static class PropItemBean {
        private int propId;
        private int PropNum;

        public int getPropId() {
            return propId;
        }

        public void setPropId(int propId) {
            this.propId = propId;
        }

        public int getPropNum() {
            return PropNum;
        }

        public void setPropNum(int PropNum) {
            this.PropNum = PropNum;
        }
    }
}
