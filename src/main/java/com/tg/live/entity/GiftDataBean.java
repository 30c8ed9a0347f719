/*
 * Holds a parsed gift catalog: Gson fills the per-tab gift lists, a flat gift list and the tab
 * definitions from keys tab, dt and type. getGiftTabMap pairs each non-empty tab list with the
 * first tab whose id equals the tabId of the list's first gift. It keeps list order and drops
 * lists that match no tab. getAllLuck joins every non-null tab list into one list.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftDataBean {
    @SerializedName("tab")
    private List<List<GiftBean>> mGiftTabList;
    @SerializedName("dt")
    private List<GiftBean> mGiftBeanList;
    @SerializedName("type")
    private List<GiftTabBean> mGiftTabs;

    public List<GiftBean> getGiftList() {
        return mGiftBeanList;
    }

    public List<GiftTabBean> getGiftTabs() {
        return mGiftTabs;
    }

    public LinkedHashMap<GiftTabBean, List<GiftBean>> getGiftTabMap() {
        LinkedHashMap<GiftTabBean, List<GiftBean>> map = new LinkedHashMap<>();
        for (List<GiftBean> giftBeanList : mGiftTabList) {
            if (giftBeanList == null || giftBeanList.size() == 0) {
                continue;
            }
            // Only the first gift decides which tab the whole list goes under.
            GiftBean gift = giftBeanList.get(0);
            for (GiftTabBean tab : mGiftTabs) {
                if(gift.getTabId() == tab.getId()) {
                    map.put(tab, giftBeanList);
                    break;
                }
            }
        }
        return map;
    } 

    public List<GiftBean> getAllLuck() {
        List<GiftBean> result = new LinkedList<>();
        for (List<GiftBean> tabGifts : mGiftTabList) {
            if (tabGifts != null) {
                result.addAll(tabGifts);
            }
        }
        return result;
    }

}
