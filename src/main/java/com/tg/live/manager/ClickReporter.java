/*
 * report chooses the event form by the bean's runtime class. Both forms use the application
 * context held in AppState.
 */
package com.tg.live.manager;

import com.tg.live.config.AppState;
import com.tg.live.entity.ClickParamBean;
import com.tg.live.entity.ClickParamBeanType;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * 点击统计：把一次点击作为友盟自定义事件上报（事件 id，带值的点击附上 type）。
 */
public class ClickReporter {

    private static final ClickReporter INSTANCE = new ClickReporter();

    private ClickReporter() {
    }

    public static ClickReporter getInstance() {
        return INSTANCE;
    }

    public void report(ClickParamBean bean) {
        // A ClickParamBeanType adds a one-entry attribute map {"type": value}. Any other bean
        // sends only its event id.
        if (bean instanceof ClickParamBeanType) {
            MobclickAgent.onEvent(AppState.application, bean.getEventId(),
                    Collections.singletonMap("type", ((ClickParamBeanType) bean).getType()));
        } else {
            MobclickAgent.onEvent(AppState.application, bean.getEventId());
        }
    }
}
