/*
 * Mutable holder for one list of ConfigRealBean entries; the getter returns the stored list
 * itself, which is null until set.
 */
package com.tg.live.entity;

import java.util.List;

public class ConfigListBean {

    private List<ConfigRealBean> list;

    public List<ConfigRealBean> getList() {
        return list;
    }

    public void setList(List<ConfigRealBean> list) {
        this.list = list;
    }

}
