/*
 * Plays a room's live video. In a mobile room one stream plays in the main view. In a PC room up
 * to three anchors play at once, in a main, a second and a third group. Each group holds three
 * players: a full view, plus a left/right pair used when an anchor is merged with a partner. The
 * room comes from the MobileRoomBean passed in the arguments. secondAnchorId, thirdAnchorId and
 * the slot-id pairs record which anchor holds which group, and assignSlot, releaseSlot and
 * stopPlayers keep them in step with the players. Socket messages arrive over EventBus and onEvent
 * dispatches them. onViewCreated must run before any play call, since it builds the player arrays.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.misheng.live.R;
import com.tg.live.databinding.PlayRtmpVideoBinding;
import com.tg.live.entity.MobileRoomBean;
import com.tg.live.entity.NewVideoInfoBean;
import com.tg.live.entity.RoomUserBean;
import com.tg.live.entity.event.MobileAnchorEvent;
import com.tg.live.entity.event.RefreshAnchorInfoEvent;
import com.tg.live.entity.socket.RoomMessageDeliverBean;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.util.DimenUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.VideoPlayerManager;
import com.tg.live.ui.activity.LiveShowActivity;
import com.tg.live.ui.view.PhotoView;
import com.tiange.rtmpplay.player.PlaySource;
import com.tiange.rtmpplay.media.IjkVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpVideoFra extends Fragment {
  /**
   * Number of players per group. Every group loop uses it, so it must match the three views each
   * array is built from in onViewCreated.
   */
  private final int PLAYER_COUNT = 3;
  /**
   * Anchor id shown in the second group, 0 meaning none. Every choice between groups compares
   * against this and thirdAnchorId, so a stale value sends stops and binds to the wrong group.
   */
  private int secondAnchorId = 0;
  private int thirdAnchorId = 0;
  /**
   * Last state stored by updatePlayState, starting at -1.
   */
  private int playState = -1;
  /**
   * Slot pairs: index 0 holds the anchor shown in the group and index 1 its merged partner, 0
   * meaning empty.
   */
  private int[] secondSlotIds = new int[2];
  private int[] thirdSlotIds = new int[2];
  private int[] mainSlotIds = new int[2];
  /**
   * Receives the player groups and slot-id arrays in onViewCreated. It is later queried by anchor
   * id for mute and foreground changes.
   */
  private VideoPlayerManager playerPool = new VideoPlayerManager();
  private PlayRtmpVideoBinding binding;
  private MobileRoomBean roomBean;
  private int index;
  private PlayStateListener stateListener;
  private PlaySource[] mainPlayers;
  private PlaySource[] secondPlayers;
  private PlaySource[] thirdPlayers;
  private IjkVideoView[] mainVideoViews;
  private IjkVideoView[] secondVideoViews;
  private IjkVideoView[] thirdVideoViews;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unregistered in onDestroy, so room messages reach onEvent for the fragment's whole life.
    EventBus.getDefault().register(this);

    // updateRoomView reads roomBean unconditionally, so the fragment must be created with an
    // "anchor" argument. Without "idx", index stays 0 and no anchor is played on start.
    Bundle bundle = getArguments();
    if (bundle != null) {
      index = bundle.getInt("idx");
      roomBean = (MobileRoomBean) bundle.get("anchor");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.play_rtmp_video, container, false);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Index 0 of each group wraps the full-size view. Indexes 1 and 2 wrap the left and right
    // views, which bindAnchorToPlayers uses for a merged pair.
    mainPlayers =
        new PlaySource[]{new PlaySource(getActivity(), binding.mainVideo),
            new PlaySource(getActivity(), binding.mainVideoLeft), new PlaySource(getActivity(), binding.mainVideoRight)};

    secondPlayers =
        new PlaySource[]{new PlaySource(getActivity(), binding.secondVideo),
            new PlaySource(getActivity(), binding.secondVideoLeft), new PlaySource(getActivity(), binding.secondVideoRight)};

    thirdPlayers =
        new PlaySource[]{new PlaySource(getActivity(), binding.thirdVideo),
            new PlaySource(getActivity(), binding.thirdVideoLeft), new PlaySource(getActivity(), binding.thirdVideoRight)};

    // Kept in the same order as the player arrays, so assignSlot's index i toggles the view of
    // player i.
    mainVideoViews = new IjkVideoView[]{binding.mainVideo, binding.mainVideoLeft, binding.mainVideoRight};
    secondVideoViews = new IjkVideoView[]{binding.secondVideo, binding.secondVideoLeft, binding.secondVideoRight};
    thirdVideoViews = new IjkVideoView[]{binding.thirdVideo, binding.thirdVideoLeft, binding.thirdVideoRight};

    playerPool.addPlayerGroups(mainPlayers, secondPlayers, thirdPlayers);
    playerPool.addIdGroups(mainSlotIds, secondSlotIds, thirdSlotIds);
    // Runs last because it may call playAnchor, which needs the players built above.
    updateRoomView();
  }

  public void updateRoomView() {
    int width = DimenUtil.getScreenWidth(getContext());
    // A mobile room stretches the container to screen width and full height, unless enterType is
    // 1, which leaves the layout as it is.
    if (roomBean.getRoomLiveInfo().isMobileRoom()) {
      if (roomBean.getRoomLiveInfo().getEnterType() != 1) {
        binding.anchorPhoto.setImage(roomBean.getRoomLiveInfo().getIcon());
        binding.loadingText.setText(getString(R.string.msg_loading));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_PARENT);
        binding.videoContainer.setLayoutParams(layoutParams);
        setActivityMode(true);
      }
    } else {
      binding.loadingText.setVisibility(View.GONE);
      binding.liveBackground.setImageResource(R.drawable.bg_room_live);

      // A PC room uses a 4:3 box below a 120dp top margin; a 1080 px wide screen gives 1080 * 3 /
      // 4 = 810 px of height.
      int height = DimenUtil.getScreenWidth(getContext()) * 3 / 4;
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      layoutParams.setMargins(0, DimenUtil.dp2px(120.0F), 0, 0);
      binding.videoContainer.setLayoutParams(layoutParams);
      bindClickListeners();
    }

    // A nonzero "idx" argument starts that anchor at once.
    if (index != 0) {
      playAnchor(index);
    }

    if (roomBean.getRoomLiveInfo().isQuickShowVideo()
        && roomBean.getRoomLiveInfo().isMobileRoom()) {
      refreshAll();
    }
  }

  public void refreshPcAnchorEntry() {
    // The entry is shown only when mobile anchors exist; its text is the count followed by a fixed
    // label.
    int size = roomBean.getMobileAnchorList().size();
    binding.mobileAnchorEntry.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    binding.mobileAnchorCount.setText(size + "人在播");

    EventBus.getDefault().post(new MobileAnchorEvent(MobileAnchorEvent.Type.Prepare));
    // Each call installs a fresh listener, replacing the previous one.
    binding.mobileAnchorEntry.setOnClickListener(v -> postOpenEvent(v));
  }

  private static void postOpenEvent(View v) {
    EventBus.getDefault().post(new MobileAnchorEvent(MobileAnchorEvent.Type.OPEN));
  }

  private void bindClickListeners() {
    binding.thirdAnchorView.setOnClickListener(v -> onNextSwapClick(v));
    binding.secondAnchorView.setOnClickListener(v -> onPrevSwapClick(v));
  }

  private void onNextSwapClick(View v) {
    swapAnchor(thirdAnchorId);
  }

  private void onPrevSwapClick(View v) {
    swapAnchor(secondAnchorId);
  }

  /**
   * An id of 0 means the side group is empty, so the click does nothing. The clicked anchor and
   * the current main anchor are both released before roomBean.swapAnchor changes the watch id.
   * After a successful swap the side group takes the old main id. For example, with second 7 and
   * main 3, a click on second leaves main playing 7 and secondAnchorId 3. refreshPcAnchors then
   * refills the side groups.
   */
  private void swapAnchor(int idx) {
    if (idx > 0) {
      int cur = roomBean.getWatchAnchorId();
      releaseSlot(idx);
      releaseSlot(cur);
      boolean result = roomBean.swapAnchor(idx);
      setActivityMode(true);
      if (result) {
        RoomUserBean userBean = roomBean.getRoomUserWithId(roomBean.getWatchAnchorId());
        if (userBean == null) return;

        if (idx == secondAnchorId) {
          secondAnchorId = cur;
        } else if (idx == thirdAnchorId) {
          thirdAnchorId = cur;
        }

        bindAnchorToPlayers(userBean, mainPlayers);
        refreshPcAnchors();
        syncMuteState();

        EventBus.getDefault().post(new RefreshAnchorInfoEvent());
      }
    }
  }

  /**
   * Applies each anchor's stored flag from the pool's map as its mute state. updateMute stores
   * true when an anchor's audio is 0, so those anchors end up muted.
   */
  private void syncMuteState() {
    for (Integer anchorId : playerPool.getVisibilityMap().keySet()) {
      IjkVideoView videoView = playerPool.getVideoView(anchorId);
      videoView.setMute(VideoPlayerManager.isVisible(anchorId));
    }
  }

  /**
   * Used by the mobile-room path of playAnchor. It stops every group, then leaves only the full
   * main view and the anchor photo showing.
   */
  private void showMainPlayer() {
    binding.videoContainer.setBackground(null);
    if (getActivity() == null) return;

    stopAllPlayers();

    if (binding.mainVideo.getVisibility() != View.VISIBLE) binding.mainVideo.setVisibility(View.VISIBLE);
    if (binding.anchorPhoto.getVisibility() != View.VISIBLE) binding.anchorPhoto.setVisibility(View.VISIBLE);
    binding.liveBackground.setVisibility(View.GONE);
    binding.mainVideoLeft.setVisibility(View.GONE);
    binding.mainVideoRight.setVisibility(View.GONE);
    binding.pcAnchorCover.setVisibility(View.GONE);
  }

  /**
   * Stops only the group that anchorId occupies, the main group when it is in neither side group.
   * It also drops main player 0's state listener, so PC-room playback does not drive
   * updatePlayState.
   */
  private void resetPlayerSlot(int anchorId) {
    if (getActivity() == null) return;

    if (anchorId == secondAnchorId) {
      stopPlayers(secondPlayers, secondSlotIds);
    } else if (anchorId == thirdAnchorId) {
      stopPlayers(thirdPlayers, thirdSlotIds);
    } else {
      stopMainPlayers();
    }

    binding.anchorPhoto.setVisibility(View.GONE);
    binding.liveBackground.setVisibility(View.VISIBLE);
    mainPlayers[0].setStateListener(null);
  }

  @Override
  public void onDestroy() {
    // Unregistering before release keeps new room messages from reaching onEvent while players
    // shut down.
    EventBus.getDefault().unregister(this);
    releaseAll();
    super.onDestroy();
  }

  public void stopPlayback() {
    stopAllPlayers();
    if (binding.loadingText != null) binding.loadingText.setVisibility(View.GONE);
  }

  /**
   * isMain is true whenever the main group takes over, and false while a voice-linked anchor is
   * being shown.
   */
  private void setActivityMode(boolean isMain) {
    if (getActivity() instanceof LiveShowActivity) {
      LiveShowActivity showActivity = (LiveShowActivity) getActivity();
      showActivity.setMainDialogVisible(isMain);
    }
  }

  public void releaseVoiceAnchor() {
    // Acts only when the second view is visible and an id is set. Clearing the room's voice id
    // keeps playAnchor from relinking that anchor later.
    if (binding.secondAnchorView.getVisibility() == View.VISIBLE && secondAnchorId != 0) {
      releaseSlot(secondAnchorId);
      secondAnchorId = 0;
      roomBean.setVoiceAnchorId(0);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RoomMessageDeliverBean bean) {
    // Runs on the main thread, as the annotation requests, so the view changes below are made from
    // it.
    switch (bean.getCode()) {
      // voice link of an anchor
      case 1162:
        handleAnchorVoice((int) bean.getArg1(), (int) bean.getArg2());
        break;
      // reload all players
      case 1136:
        refreshAll();
        break;
      // new stream address of a merged anchor
      case 1142:
        NewVideoInfoBean info = (NewVideoInfoBean) bean.getData();
        // Acts only when the sender is a merged partner. Its address is replaced and, if it holds
        // any slot, it is released and shown again as the watch anchor with the new stream.
        if (roomBean.getMergeAnchor(info.getnFromidx()) != null) {
          RoomUserBean childAnchor = roomBean.getPcAnchorWithId(info.getnFromidx());
          childAnchor.setRtmpAddress(String.valueOf(info.getSzMajorFlv()));
          if (isAnchorInSlot(childAnchor.getIdx())) {
            releaseSlot(childAnchor.getIdx());
            showWatchAnchor(childAnchor.getIdx());
          }
        }
        break;
      // new stream address of a main anchor
      case 1143:
        RoomUserBean userBean = roomBean.getMainAnchor((int) bean.getArg1());
        if (userBean != null) {
          userBean.setRtmpAddress((String) bean.getArg2());
        }
        // Rebinds whichever group shows this anchor, so the new address takes effect.
        onMainAnchorRemoved((int) bean.getArg1());
        break;
      // audio state of an anchor
      case 1253:
        updateMute(((int) bean.getArg1()), ((int) bean.getArg2()));
        break;
      // video state of an anchor
      case 1252:
        updateForeground((int) bean.getArg1(), ((int) bean.getArg2()));
        break;
    }
  }

  private void updateForeground(int anchorId, int visible) {
    IjkVideoView videoView = playerPool.getVideoView(anchorId);
    // A value of 0 covers the view with a black drawable; any other value restores the transparent
    // one.
    if (visible == 0) videoView.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_black));
    else videoView.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
  }

  private void updateMute(int anchorId, int audible) {
    // An audible value of 0 mutes the player and stores the flag that syncMuteState reads later.
    playerPool.getPlayer(anchorId).setMute(audible == 0);
    VideoPlayerManager.setVisibility(anchorId, audible == 0);
  }

  private void hideEmptyHint() {
    // With an empty trans-IP list the loading text is left as it is.
    if (roomBean.getTransIpList().size() == 0) return;
    binding.loadingText.setVisibility(View.GONE);
  }

  private void showWatchAnchor(int idx) {
    // An id of 0 or less means there is nothing to watch: every group stops and a placeholder
    // background shows.
    if (idx <= 0) {
      stopAllPlayers();
      binding.videoContainer.setBackgroundResource(R.drawable.three_anchor_bg);
      return;
    }
    RoomUserBean userBean = roomBean.getRoomUserWithId(idx);
    if (userBean == null) return;

    // Stops the group the anchor held before, for example a side group when that anchor is
    // promoted to main.
    resetPlayerSlot(idx);

    bindAnchorToPlayers(userBean, mainPlayers);
    roomBean.setWatchAnchorId(userBean.getIdx());

    refreshPcAnchors();
    syncMuteState();
  }

  private void refreshPcAnchors() {
    List<RoomUserBean> list = roomBean.getPcAnchorList();
    // With fewer than two PC anchors there is nothing to fill the side groups.
    if (list == null || list.size() < 2) return;
    // List position 1 goes to the second group and position 2 to the third. The watch anchor and
    // entries without an address are skipped, and later positions are never shown. With list [5,
    // 8, 9] and watch 8, 5 is at position 0 and is not shown, position 1 is skipped, and 9 goes to
    // the third group.
    for (int i = 0; i < list.size(); i++) {
      RoomUserBean userBean = list.get(i);
      if (userBean.getIdx() == roomBean.getWatchAnchorId())continue;
      if (i == 1 && !TextUtils.isEmpty(userBean.getRtmpAddress())) {
        secondAnchorId = userBean.getIdx();
        bindAnchorToPlayers(userBean, secondPlayers);
      }

      if (i == 2 && !TextUtils.isEmpty(userBean.getRtmpAddress())) {
        thirdAnchorId = userBean.getIdx();
        bindAnchorToPlayers(userBean, thirdPlayers);
      }
    }
  }

  private void bindAnchorToPlayers(RoomUserBean anchor, PlaySource[] players) {
    // A merge partner counts only when it exists and its id is nonzero. assignSlot runs before the
    // address checks, so slot ids and view visibility change even when nothing plays.
    RoomUserBean mergeAnchor = roomBean.getMergeAnchor(anchor.getIdx());
    boolean isMerge = mergeAnchor != null && mergeAnchor.getIdx() != 0;
    assignSlot(anchor.getIdx(), isMerge ? mergeAnchor.getIdx() : 0);

    String address = anchor.getRtmpAddress();

    if (TextUtils.isEmpty(address)) return;

    // A merged pair plays the anchor on player 1 and the partner on player 2. If the partner's
    // address is missing, neither plays.
    if (isMerge) {
      String mergeAddress = mergeAnchor.getRtmpAddress();
      if (TextUtils.isEmpty(mergeAddress)) return;
      if (address != null) {
        // The foreground is reset to transparent to clear any black cover left by
        // updateForeground.
        players[1].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
        players[1].play(address);
      }
      if (mergeAddress != null) {
        players[2].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
        players[2].play(mergeAddress);
      }
    } else {
      players[0].getVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
      players[0].play(anchor.getRtmpAddress());
    }
  }

  private void handleAnchorVoice(int idx, int state) {
    setActivityMode(true);
    // Any current second-group anchor is released first, so at most one voice link shows.
    if (secondAnchorId > 0) {
      releaseSlot(secondAnchorId);
      secondAnchorId = 0;
    }
    // secondAnchorId is set before showWatchAnchor, so assignSlot records the ids in the second
    // slot pair and toggles the second group's views. States other than 1 only release.
    if (state == 1 && !isAnchorInSlot(idx)) {
      secondAnchorId = idx;
      setActivityMode(false);
      showWatchAnchor(idx);
    }
  }

  private void releaseSlot(int idx) {
    // Clears every pair holding idx. Finding idx in a side pair also records it as that side's
    // anchor id, so the stop branch below hits the group it occupied. An idx of 0 matches any pair
    // with an empty half.
    if (secondSlotIds[0] == idx || secondSlotIds[1] == idx) {
      secondSlotIds[0] = secondSlotIds[1] = 0;
      secondAnchorId = idx;
    }
    if (thirdSlotIds[0] == idx || thirdSlotIds[1] == idx) {
      thirdSlotIds[0] = thirdSlotIds[1] = 0;
      thirdAnchorId = idx;
    }
    if (mainSlotIds[0] == idx || mainSlotIds[1] == idx) {
      mainSlotIds[0] = mainSlotIds[1] = 0;
    }

    if (idx == secondAnchorId) {
      stopPlayers(secondPlayers, secondSlotIds);
    } else if (idx == thirdAnchorId) {
      stopPlayers(thirdPlayers, thirdSlotIds);
    } else {
      stopMainPlayers();
    }
  }

  private void refreshAll() {
    // Posted first, before any playback changes.
    EventBus.getDefault().post(new RefreshAnchorInfoEvent());

    if (roomBean.getRoomLiveInfo().isMobileRoom()) {
      playAnchor(roomBean.getWatchAnchorId());
    } else {
      hideEmptyHint();
      showWatchAnchor(roomBean.getWatchAnchorId());
      refreshPcAnchorEntry();
      // Only a watch anchor missing from the PC list asks the host activity to refresh its video.
      if (roomBean.isInPcList(roomBean.getWatchAnchorId())) return;
      if (getActivity() instanceof LiveShowActivity) {
        ((LiveShowActivity) getActivity()).refreshAnchorVideo(roomBean.getWatchAnchorId());
      }
    }
  }

  private void showAllPlayers() {
    binding.liveBackground.setVisibility(View.VISIBLE);
    binding.mainVideoLeft.setVisibility(View.VISIBLE);
    binding.mainVideoRight.setVisibility(View.VISIBLE);
    binding.pcAnchorCover.setVisibility(View.VISIBLE);
  }

  public void checkAndPlay(int anchorId) {
    // Does nothing while main player 0 is both playing and started.
    if (mainPlayers[0].isPlaying() && mainPlayers[0].isStarted()) {
      return;
    }
    RoomUserBean anchor = roomBean.getAnchorWithId(anchorId);
    if (anchor != null) {
      String address = anchor.getRtmpAddress();
      String playAddress = mainPlayers[0].getPlayUrl();
      // Replays only when nothing is loaded or the loaded URL differs from the anchor's.
      // getPlayUrl must return non-null here.
      if (playAddress.isEmpty() || !playAddress.equals(address)) {
        playAnchor(anchorId);
      }
    }
  }

  private void playAnchorDelayed(int anchorId) {
    playAnchor(anchorId);
  }

  public void scheduleAnchorPlay(int anchorId) {
    // Runs on the main thread through the view's handler, 3000 ms later.
    binding.mainVideo.postDelayed(() -> playAnchorDelayed(anchorId) , 3000L);
  }

  public void playAnchor(int anchorId) {
    // Without live info nothing plays.
    if (roomBean.getRoomLiveInfo() == null) return;

    if (roomBean.getRoomLiveInfo().isMobileRoom()) {
      showMainPlayer();
      hideEmptyHint();
      PlaySource[] p = mainPlayers;
      if (p[0] == null) {
        if (isAdded()) ToastUtil.showToast(getString(R.string.video_fail));
        return;
      }

      // Attached only in mobile rooms, so updatePlayState drives the photo and loading text here.
      p[0].setStateListener(state -> updatePlayState(state));

      RoomUserBean anchor = roomBean.getAnchorWithId(anchorId);
      if (anchor != null) {
        String address = anchor.getRtmpAddress();
        if (address != null) {
          // The address is published to the handler's live data before playback starts.
          RoomMessageHandler.getInstance().getLiveData().setValue(address);
          p[0].play(address);
        }

        String icon = roomBean.getRoomLiveInfo().getIcon();
        String name = anchor.getPhoto();
        // The photo is replaced only when the room icon is non-null and differs from the anchor's
        // photo.
        if (icon != null && !icon.equals(name)) binding.anchorPhoto.setImage(name);
        binding.loadingText.setText(getString(R.string.msg_loading));
      } else {
        // An anchor not found by id falls back to the room's own stream address.
        if (roomBean.getRoomLiveInfo().getRtmpaddress() != null) {
          RoomMessageHandler.getInstance().getLiveData().setValue(roomBean.getRoomLiveInfo().getRtmpaddress());
          p[0].play(roomBean.getRoomLiveInfo().getRtmpaddress());
        }
      }
    } else {
      showAllPlayers();
      hideEmptyHint();

      // A requested anchor that sits in a side group is released and cleared there, so
      // showWatchAnchor moves it to main instead of showing it twice.
      if (secondAnchorId == anchorId) {
        releaseSlot(secondAnchorId);
        setActivityMode(true);
        secondAnchorId = 0;
      }
      if (thirdAnchorId == anchorId) {
        releaseSlot(thirdAnchorId);
        setActivityMode(true);
        thirdAnchorId = 0;
      }

      showWatchAnchor(anchorId);

      // With both side groups empty, a stored voice anchor other than the requested one is linked
      // again.
      if (secondAnchorId == 0 && thirdAnchorId == 0) {
        if (roomBean.getVoiceAnchorId() > 0
            && roomBean.getVoiceAnchorId() != anchorId) {
          handleAnchorVoice(roomBean.getVoiceAnchorId(), 1);
        }
      }
    }
  }

  public void showLoadingText(String text) {
    if (roomBean.getRoomLiveInfo().isMobileRoom()) {
      binding.loadingText.setText(text);
      binding.loadingText.setVisibility(View.VISIBLE);
    }
  }

  public void onVisibilityChanged(boolean v) {
  }

  public void addPcAnchor(RoomUserBean anchor) {
    // An empty or null list is rebuilt from the handler's room info instead of being appended to.
    if (roomBean.getPcAnchorList() != null && !roomBean.getPcAnchorList().isEmpty()) {
      roomBean.addNewPcAnchor(anchor);
    } else {
      roomBean.resetPcList(RoomMessageHandler.getRoomInfo());
    }
    // With no watch anchor, the new anchor becomes the one watched; otherwise only the side groups
    // refresh.
    if (roomBean.getWatchAnchorId() == 0) {
      showWatchAnchor(anchor.getIdx());
    } else {
      refreshPcAnchors();
    }
    EventBus.getDefault().post(new RefreshAnchorInfoEvent());
  }

  public void removePcAnchor(int idx) {
    // Stops only the group the anchor occupied. Removing the watched anchor also shows a toast and
    // clears the watch id.
    if (idx == roomBean.getWatchAnchorId()) {
      ToastUtil.showResToast(R.string.pc_anchor_off);
      stopMainPlayers();
      roomBean.setWatchAnchorId(0);
    } else if (idx == secondAnchorId) {
      stopPlayers(secondPlayers, secondSlotIds);
      secondAnchorId = 0;
    } else if (idx == thirdAnchorId) {
      stopPlayers(thirdPlayers, thirdSlotIds);
      thirdAnchorId = 0;
    }
    roomBean.delPcAnchor(idx);
    EventBus.getDefault().post(new MobileAnchorEvent(MobileAnchorEvent.Type.Prepare));
  }

  public void onMainAnchorRemoved(int anchorId) {
    RoomUserBean anchor = roomBean.getMainAnchor(anchorId);
    if (anchor == null) return;

    // The anchor is dropped from the slave compere records before its slot is rebound.
    roomBean.removeSlaveCompere(anchor.getIdx());

    if (isAnchorInSlot(anchor.getIdx())) {
      int idx = anchor.getIdx();
      // releaseSlot may set a side anchor id to idx, so the checks below rebind the anchor into
      // the group it held.
      releaseSlot(idx);
      if (idx == secondAnchorId) {
        bindAnchorToPlayers(anchor, secondPlayers);
      } else if (idx == thirdAnchorId) {
        bindAnchorToPlayers(anchor, thirdPlayers);
      } else {
        bindAnchorToPlayers(anchor, mainPlayers);
      }
    }
  }

  public void muteAnchor(int anchorId) {
    setAnchorMute(anchorId, true);
  }

  public void unmuteAnchor(int anchorId) {
    setAnchorMute(anchorId, false);
  }

  /**
   * Mutes or unmutes all three players of the group; an anchor not in a side group falls to the
   * main group.
   */
  private void setAnchorMute(int anchorId, boolean mute) {
    if (anchorId == secondAnchorId) {
      for (int i = 0; i < PLAYER_COUNT; i++) {
        secondPlayers[i].setMute(mute);
      }
    } else if (anchorId == thirdAnchorId) {
      for (int i = 0; i < PLAYER_COUNT; i++) {
        thirdPlayers[i].setMute(mute);
      }
    } else {
      for (int i = 0; i < PLAYER_COUNT; i++) {
        mainPlayers[i].setMute(mute);
      }
    }
  }

  private boolean isAnchorInSlot(int idx) {
    // An idx of 0 returns true whenever any pair has an empty half.
    return secondSlotIds[0] == idx || secondSlotIds[1] == idx
        || mainSlotIds[0] == idx || mainSlotIds[1] == idx
        || thirdSlotIds[0] == idx || thirdSlotIds[1] == idx;
  }

  private synchronized void updatePlayState(int state) {
    PhotoView photoView = binding.anchorPhoto;
    TextView indicator = binding.loadingText;
    switch (state) {
      // States -1, 4 and 1 keep the photo visible; only state 1 also shows the loading text.
      case -1:
      case 4:
      case 1:
        if (photoView.getVisibility() != View.VISIBLE) photoView.setVisibility(View.VISIBLE);
        if (indicator.getVisibility() != View.VISIBLE && state == 1) {
          indicator.setVisibility(View.VISIBLE);
        }
        break;
      // State 2 hides both and notifies the listener. If the stored state is 4 it returns before
      // storing, so playState stays 4 through later 2s.
      case 2:
        photoView.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        if (stateListener != null) stateListener.onPlaybackStopped(true);
        if (playState == 4) return;
        break;
    }
    playState = state;
  }

  /**
   * Called from updatePlayState on state 2, always with true.
   */
  public interface PlayStateListener {
    void onPlaybackStopped(boolean b);
  }

  public void assignSlot(int mainAnchorId, int slaveId) {
    boolean visibility = true;
    // The group is picked by comparing mainAnchorId with the side ids, main otherwise. With a
    // partner the pair becomes [anchor, partner]; alone it is [anchor, 0].
    if (slaveId != 0) {
      if (mainAnchorId == secondAnchorId) {
        secondSlotIds[0] = mainAnchorId;
        secondSlotIds[1] = slaveId;
      } else if (mainAnchorId == thirdAnchorId) {
        thirdSlotIds[0] = mainAnchorId;
        thirdSlotIds[1] = slaveId;
      } else {
        mainSlotIds[0] = mainAnchorId;
        mainSlotIds[1] = slaveId;
      }
    } else {
      if (mainAnchorId == secondAnchorId) {
        secondSlotIds[0] = mainAnchorId;
        secondSlotIds[1] = 0;
        visibility = false;
      } else if (mainAnchorId == thirdAnchorId) {
        thirdSlotIds[0] = mainAnchorId;
        thirdSlotIds[1] = 0;
        visibility = false;
      } else {
        mainSlotIds[0] = mainAnchorId;
        mainSlotIds[1] = 0;
        visibility = false;
      }
    }

    // A pair shows views 1 and 2 and hides view 0; a single anchor shows only view 0. For example,
    // assignSlot(12, 30) with thirdAnchorId 12 sets thirdSlotIds to {12, 30} and the third views
    // to GONE, VISIBLE, VISIBLE.
    for (int i = 0; i < PLAYER_COUNT; i++) {
      if (mainAnchorId == secondAnchorId) {
        if (visibility) {
          secondVideoViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        } else {
          secondVideoViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
      } else if (mainAnchorId == thirdAnchorId) {
        if (visibility) {
          thirdVideoViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        } else {
          thirdVideoViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
      } else {
        if (visibility) {
          mainVideoViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        } else {
          mainVideoViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
      }
    }
  }

  private void stopAllPlayers() {
    stopMainPlayers();
    stopSecondaryPlayers();
  }

  private void stopMainPlayers() {
    stopPlayers(mainPlayers, mainSlotIds);
  }

  private void stopSecondaryPlayers() {
    stopPlayers(secondPlayers, secondSlotIds);
    stopPlayers(thirdPlayers, thirdSlotIds);
  }

  /**
   * Only started players are stopped and released. Player 0 clears slot id 0 and players 1 and 2
   * clear slot id 1; ids of players that never started are left as they are.
   */
  private void stopPlayers(PlaySource[] mediaPlayers, int[] slotIds) {
      for (int i = 0; i < PLAYER_COUNT; i++) {
          if (mediaPlayers[i] != null && mediaPlayers[i].isStarted()) {
              mediaPlayers[i].stop();
              mediaPlayers[i].release();
              slotIds[i > 0 ? 1 : 0] = 0;
          }
      }
  }

  private void releaseAll() {
      stopAllPlayers();
  }

  /**
   * Holds one listener; a new call replaces the previous one.
   */
  public void setPlayStateListener(PlayStateListener stateListener) {
      this.stateListener = stateListener;
  }
}
