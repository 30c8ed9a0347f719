/*
 * Keeps a last-in, first-out stack of gifts in a process-wide singleton: push appends to the end
 * of a list and pop removes from the end.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.entity.GiftBean;

import java.util.LinkedList;
import java.util.List;

public class GiftStack {

    private Context context;
    private static volatile GiftStack instance;
    private List<GiftBean> stack = new LinkedList<>();

    private GiftStack(Context context){
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept, and later arguments are ignored.
     */
    public static GiftStack getInstance(Context context){
        if (instance == null){
            synchronized (GiftStack.class){
                if (instance == null)
                    instance = new GiftStack(context);
            }
        }
        return instance;
    }

    /**
     * A null gift is not stored but is still returned.
     */
    public GiftBean push(GiftBean gift) {
        if (gift != null) {
            stack.add(gift);
        }
        return gift;
    }

    /**
     * Returns null on an empty stack instead of throwing.
     */
    public GiftBean pop() {
        if (stack.size() > 0) {
            return stack.remove(stack.size() - 1);
        }
        return null;
    }

    public void clear() {
        stack.clear();
    }

}
