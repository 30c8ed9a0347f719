/*
 * Carries one fragment string, given to the only constructor and replaceable through setFragment.
 */
package com.tg.live.entity.event;

public class FragmentEvent {
    private String fragment;

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }

    public FragmentEvent(String fragment) {
        this.fragment = fragment;
    }
}
