/*
 * Abstract base adding no view fields; it forwards the component, root and local field count to
 * BasicBinding.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LiveBaseBinding extends BasicBinding {

    protected LiveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
