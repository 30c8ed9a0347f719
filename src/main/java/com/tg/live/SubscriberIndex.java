/*
 * Maps each subscriber class of the app to a fixed description of its EventBus handler methods, so
 * EventBus can find handlers from this table instead of scanning those classes by reflection. A
 * static initializer fills one shared map once, when the class is initialized, and
 * getSubscriberInfo only reads it afterward. Every listed handler is a method named onEvent,
 * overloaded by its single event-type parameter, and each entry also fixes that handler's thread
 * mode and, in one case, stickiness. When EventBus registers an object it asks this index about
 * the object's class; a null answer sends EventBus back to reflection for that class.
 */
package com.tg.live;

import com.tg.live.entity.AudioSwitchBean;
import com.tg.live.entity.PhoneActionBean;
import com.tg.live.entity.event.AccountDestroyEvent;
import com.tg.live.entity.event.ActionBusEvent;
import com.tg.live.entity.event.AnchorBeautyTypeEvent;
import com.tg.live.entity.event.BindPhoneEvent;
import com.tg.live.entity.event.ChangeAnchorEvent;
import com.tg.live.entity.event.ChangeRoomEvent;
import com.tg.live.entity.event.ChangeStateEvent;
import com.tg.live.entity.event.ChangeTransIPEvent;
import com.tg.live.entity.event.CloseRoomEvent;
import com.tg.live.entity.event.CodeBusEvent;
import com.tg.live.entity.event.DismissWindowEvent;
import com.tg.live.entity.event.EditNickEvent;
import com.tg.live.entity.event.EditSignEvent;
import com.tg.live.entity.event.ElectronicEvent;
import com.tg.live.entity.event.EventActivationEvent;
import com.tg.live.entity.event.ExitRoomEvent;
import com.tg.live.entity.event.FansListEvent;
import com.tg.live.entity.event.FinishEvent;
import com.tg.live.entity.event.FragmentEvent;
import com.tg.live.entity.event.GiftEvent;
import com.tg.live.entity.event.GuestEvent;
import com.tg.live.entity.event.HeadPointEvent;
import com.tg.live.entity.event.HeadStatusEvent;
import com.tg.live.entity.event.IPEvent;
import com.tg.live.entity.event.LiveActionEvent;
import com.tg.live.entity.event.LoginEvent;
import com.tg.live.entity.event.LogoutEvent;
import com.tg.live.entity.event.MobileAnchorEvent;
import com.tg.live.entity.event.NickStatusEvent;
import com.tg.live.entity.event.NoPermissionEvent;
import com.tg.live.entity.event.PasswordEvent;
import com.tg.live.entity.event.PayEvent;
import com.tg.live.entity.event.QuickRechargeEvent;
import com.tg.live.entity.event.RedPacketCashEvent;
import com.tg.live.entity.event.RefreshAnchorInfoEvent;
import com.tg.live.entity.event.RoomEvent;
import com.tg.live.entity.event.RoomMessageEvent;
import com.tg.live.entity.event.SearchEvent;
import com.tg.live.entity.event.ShareSuccessEvent;
import com.tg.live.entity.event.ShowCardEvent;
import com.tg.live.entity.event.TabEvent;
import com.tg.live.entity.event.ToMobileRoomEvent;
import com.tg.live.entity.event.UpdateMeUIEvent;
import com.tg.live.entity.event.UpdateProfileEvent;
import com.tg.live.entity.event.UserLoginEvent;
import com.tg.live.entity.event.WatermarkEvent;
import com.tg.live.entity.socket.OneByOnePassMessageBean;
import com.tg.live.entity.socket.RoomEnterFailBean;
import com.tg.live.entity.socket.RoomEnterSuccessBean;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.im.activity.SystemMsgActivity;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.LaunchActivity;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.MainHomeActivity;
import com.tg.live.ui.activity.MineFansActivity;
import com.tg.live.ui.activity.MineFollowActivity;
import com.tg.live.ui.activity.MobileDetailActivity;
import com.tg.live.ui.activity.NextPassActivity;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.ui.activity.ResetForgetActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.WebViewActivity;
import com.tg.live.ui.df.WinMultipleDF;
import com.tg.live.ui.df.WinningAssistantDF;
import com.tg.live.ui.fragment.MainDialogFra;
import com.tg.live.ui.fragment.MainHomeFra;
import com.tg.live.ui.fragment.MainMeFra;
import com.tg.live.ui.fragment.RedPacketRainDialog;
import com.tg.live.ui.fragment.RtmpLiveFra;
import com.tg.live.ui.fragment.RtmpVideoFra;
import com.tg.live.ui.fragment.SearchAnchorDefaultFra;
import com.tg.live.ui.fragment.SearchRoomDefaultFra;
import com.tg.live.ui.fragment.TopLayerFra;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Has an effect only when an instance is handed to EventBus, for example through
 * EventBus.builder().addIndex(...); the class itself never registers subscribers or posts events.
 */
public class SubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a subclass of a listed class finds nothing under its
     * own key. Written only inside the static block below and only read afterward.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // Each entry is built from the subscriber class, the shouldCheckSuperclass flag (true in
        // every entry here) and its handler list. A SubscriberMethodInfo given only a name and
        // event type defaults to ThreadMode.POSTING, priority 0 and not sticky. EventBus resolves
        // each one with getDeclaredMethod, so MineFollowActivity must itself declare
        // onEvent(FansListEvent); renaming that method or moving it into a superclass makes
        // registration fail with an EventBusException.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineFollowActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FansListEvent.class, ThreadMode.MAIN),
        }));

        // ResetForgetActivity and NextPassActivity both take CodeBusEvent, so one post reaches
        // whichever of the two is registered at that moment, each time on the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ResetForgetActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", CodeBusEvent.class, ThreadMode.MAIN),
        }));

        // SearchEvent is also listed for SearchRoomDefaultFra and SearchActivity, so a single post
        // reaches every registered one of the three.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchAnchorDefaultFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SearchEvent.class, ThreadMode.MAIN),
        }));

        // GuestEvent is declared for six subscribers in this index, all with ThreadMode.MAIN. A
        // new class that handles it gets no entry by itself and is scanned by reflection until one
        // is added here.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SettingActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LogoutEvent.class, ThreadMode.MAIN),
        }));

        // Neither handler names a thread mode, so both run as POSTING: synchronously on whatever
        // thread called post, before post returns, and they cannot assume they are on the main
        // thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainDialogFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", CloseRoomEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MobileAnchorEvent.class),
        }));

        // Same FansListEvent handler shape as MineFollowActivity; both screens receive each post
        // while they are registered.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineFansActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FansListEvent.class, ThreadMode.MAIN),
        }));

        // The event type is SystemNotice itself, so a posted SystemNotice object is delivered here
        // directly rather than inside a wrapper event.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SystemMsgActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SystemNotice.class, ThreadMode.MAIN),
        }));

        // These five onEvent overloads are told apart only by parameter type. An indexed class is
        // not scanned, so adding, removing or retyping a handler in any class listed here must be
        // mirrored in its entry: an added handler is otherwise never called, and a removed or
        // retyped one breaks the getDeclaredMethod lookup.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(EditProfileActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EditSignEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EditNickEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", BindPhoneEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HeadStatusEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NickStatusEvent.class, ThreadMode.MAIN),
        }));

        // Second CodeBusEvent subscriber, with the same signature as ResetForgetActivity's
        // handler.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(NextPassActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", CodeBusEvent.class, ThreadMode.MAIN),
        }));

        // No other entry lists PayEvent, so among indexed classes this page's handler is its only
        // receiver.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(WebViewActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PayEvent.class, ThreadMode.MAIN),
        }));

        // AnchorBeautyTypeEvent has only this indexed subscriber, delivered on the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(RtmpLiveFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AnchorBeautyTypeEvent.class, ThreadMode.MAIN),
        }));

        // LaunchActivity, LoginActivity and RegisterResultActivity all take LoginEvent with
        // ThreadMode.MAIN. A post from the main thread calls the handler directly; a post from
        // another thread queues the call on the main looper, so post returns before the handler
        // runs.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LaunchActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // While this index is in use, the thread modes listed here are the ones EventBus applies,
        // not modes read from annotations at runtime. LoginEvent and EventActivationEvent (posted
        // on the socket's thread; its handler starts the next screen) are delivered on the main
        // thread. UserLoginEvent names no mode, so it runs on whatever thread posted it.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LoginActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UserLoginEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", EventActivationEvent.class, ThreadMode.MAIN),
        }));

        // DismissWindowEvent goes to WinningAssistantDF, TopLayerFra and WinMultipleDF; one post
        // is handed to each of them that is registered when it is sent.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(WinningAssistantDF.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", DismissWindowEvent.class, ThreadMode.MAIN),
        }));

        // LiveActionEvent is the only one of this class's eleven handlers with no mode, so it runs
        // on the posting thread while the other ten are moved to the main thread. LiveShowActivity
        // also takes LiveActionEvent the same way.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(TopLayerFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", DismissWindowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ToMobileRoomEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ShowCardEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RefreshAnchorInfoEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", QuickRechargeEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChangeAnchorEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ActionBusEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ShareSuccessEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LiveActionEvent.class),
        }));

        // CardJumpEvent comes from the im package but is matched like the others, by the declared
        // parameter type of onEvent; all six handlers here run on the main thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainHomeActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FinishEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", FragmentEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ElectronicEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", CardJumpEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AccountDestroyEvent.class, ThreadMode.MAIN),
        }));

        // RoomMessageDeliverBean is also taken by LiveShowActivity and MessageFragment, so one
        // delivered room message reaches all three when they are registered, each on the main
        // thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(RtmpVideoFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomMessageDeliverBean.class, ThreadMode.MAIN),
        }));

        // Six of these sixteen handlers (RoomEvent, IPEvent, PasswordEvent, LiveActionEvent,
        // ChangeStateEvent, ChangeTransIPEvent) carry no mode and run on the posting thread; the
        // other ten are moved to the main thread. If one of those six has to run on the main
        // thread, its mode here and in its annotation must change together.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LiveShowActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ExitRoomEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", IPEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomMessageEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChangeRoomEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PasswordEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", WatermarkEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LiveActionEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChangeStateEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", ChangeTransIPEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", NoPermissionEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomEnterSuccessBean.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomEnterFailBean.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomMessageDeliverBean.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", AudioSwitchBean.class, ThreadMode.MAIN),
        }));

        // Third SearchEvent subscriber, alongside SearchAnchorDefaultFra and SearchActivity.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchRoomDefaultFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SearchEvent.class, ThreadMode.MAIN),
        }));

        // TabEvent names no mode, so this handler runs synchronously on whichever thread posts the
        // event.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainHomeFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", TabEvent.class),
        }));

        // The OneByOnePassMessageBean entry passes priority 0 and sticky true: when MainMeFra
        // registers, EventBus at once delivers the latest OneByOnePassMessageBean sent with
        // postSticky, if one is held, on the main thread, and later posts of that type arrive as
        // usual. The other four handlers are plain main-thread ones.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainMeFra.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UpdateMeUIEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", UpdateProfileEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", OneByOnePassMessageBean.class, ThreadMode.MAIN, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", HeadPointEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", MessageRedHotEvent.class, ThreadMode.MAIN),
        }));

        // Only RedPacketRainDialog is indexed for RedPacketCashEvent, delivered on the main
        // thread.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(RedPacketRainDialog.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RedPacketCashEvent.class, ThreadMode.MAIN),
        }));

        // Third DismissWindowEvent subscriber, with the same main-thread handler as
        // WinningAssistantDF.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(WinMultipleDF.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", DismissWindowEvent.class, ThreadMode.MAIN),
        }));

        // Takes RecentlyEvent and RoomMessageDeliverBean, both on the main thread; the second is
        // shared with RtmpVideoFra and LiveShowActivity.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MessageFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RecentlyEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", RoomMessageDeliverBean.class, ThreadMode.MAIN),
        }));

        // SearchActivity takes SearchEvent together with the two search fragments, and GuestEvent
        // together with the other five GuestEvent subscribers.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", SearchEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", GuestEvent.class, ThreadMode.MAIN),
        }));

        // PhoneActionBean is posted as an event object in its own right; only this activity is
        // indexed for it.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MobileDetailActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", PhoneActionBean.class, ThreadMode.MAIN),
        }));

        // Third LoginEvent subscriber, after LaunchActivity and LoginActivity.
        putSubscriberInfo(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(RegisterResultActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put keeps only the last entry for a class, so listing a class twice would drop its
     * earlier handlers without error; each subscriber class above appears once.
     */
    private static void putSubscriberInfo(org.greenrobot.eventbus.meta.SubscriberInfo subscriberInfo) {
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this while registering, first for the subscriber's own class and then for
     * each superclass as it walks up the hierarchy.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. For example, registering a subclass of MainHomeFra finds nothing for
        // the subclass, so EventBus scans that class by reflection and then finds MainHomeFra's
        // entry on the next level up.
        org.greenrobot.eventbus.meta.SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus that this index holds nothing for the class.
            return null;
        }
    }
}
