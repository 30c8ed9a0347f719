/*
 * Holds the current user's task list and turns socket task messages into list changes. setTasks
 * installs the list; onTaskPush adds or removes tasks, onTaskUpdate sets a state and moves the
 * task to the front, and onTaskRewarded marks a task as rewarded. After each change
 * taskStateLiveData receives whether any task has state 1, and the three message handlers also
 * post TaskChangeNotifyEvent. setTasks must run before those handlers, which use the list
 * directly.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.RemoveTaskBean;
import com.tg.live.entity.mytask.RewardBean;
import com.tg.live.entity.mytask.TaskBean;
import com.tg.live.util.ByteUtils;
import com.tiange.codec.MessageCodec;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TaskManager {

    private static TaskManager instance;

    /**
     * The list passed to setTasks is kept and changed in place, so it must be mutable, and the
     * caller sees the changes.
     */
    private List<TaskBean> tasks;
    /**
     * Holds whether any task is in state 1.
     */
    private MutableLiveData<Boolean> taskStateLiveData = new MutableLiveData<>();

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null)
                    instance = new TaskManager();
            }
        }
        return instance;
    }

    public void setTasks(List<TaskBean> t) {
        tasks = t;
        notifyStateChanged();
    }

    /**
     * Body layout: an int flag at offset 0, a codec id at offset 4 and the encoded list from
     * offset 8. Flag 1 removes tasks and flag 0 adds them; any other flag changes nothing but
     * still notifies.
     */
    public void onTaskPush(byte[] body) {
        int flag = ByteUtils.readInt(body, 0);
        if (flag == 1) { // 移除任务
            int codeId = ByteUtils.readInt(body, 4);
            // 跳过前 8 字节
            byte[] array = new byte[body.length - 8];
            // The payload is everything after the 8-byte header, so a 20-byte body gives a 12-byte
            // array.
            ByteUtils.copyRange(body, 8, array, 0, body.length - 8);
            // 解析任务ID
            List<RemoveTaskBean> removeTaskBeans = MessageCodec.decodeList(codeId, array, RemoveTaskBean.class);
            // 从任务列表中移除
            for (int i = 0; i < removeTaskBeans.size(); i++) {
                // After a removal, j-- rechecks the element that shifted into index j, so every
                // task with that id is removed.
                for (int j = 0; j < tasks.size(); j++)
                    if (removeTaskBeans.get(i).getnTaskId() == tasks.get(j).getTaskId())
                        tasks.remove(j--);
            }
        } else if (flag == 0) { // 新任务推送
            // New tasks are appended after the existing ones.
            List<TaskBean> list = parseTasks(body);
            tasks.addAll(list);
        }

        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyStateChanged();
    }

    /**
     * Uses the same header as the removal branch: codec id at offset 4, list data from offset 8.
     */
    private List<TaskBean> parseTasks(byte[] body) {
        int codeId = ByteUtils.readInt(body, 4);
        byte[] array = new byte[body.length - 8];
        ByteUtils.copyRange(body, 8, array, 0, body.length - 8);
        return MessageCodec.decodeList(codeId, array, TaskBean.class);
    }

    /**
     * Reads ints at offsets 0, 4 and 12; bytes 8 to 11 are not used. Only ret 1 changes the list:
     * a matched task at index 3 gets the new state and moves to index 0. Any other ret only
     * notifies.
     */
    public void onTaskUpdate(byte[] body) {
        int ret = ByteUtils.readInt(body, 0);
        int taskId = ByteUtils.readInt(body, 4);
        int newState = ByteUtils.readInt(body, 12);
        if (ret == 1) {
            // 移动任务到列表首位
            for (int i = 0; i < tasks.size(); i++) {
                TaskBean task = tasks.get(i);
                if (task.getTaskId() == taskId) {
                    task.setState(newState);
                    tasks.remove(i);
                    tasks.add(0, task);
                    break;
                }
            }

        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyStateChanged();
    }

    /**
     * The matched task gets state 2. For small types other than 8 it is appended before remove(i),
     * so it ends up last, while a type-8 task is dropped from the list. An unknown task id leaves
     * the list as it is.
     */
    public void onTaskRewarded(RewardBean rewardBean) {
        // Looked up separately so its smallType decides whether the task is kept at the end of the
        // list.
        TaskBean rewardedTask = findTask(rewardBean.getTaskID());
        int i = 0;
        for (; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == rewardBean.getTaskID()) {
                tasks.get(i).setState(2);
                tasks.get(i).setRewardedCoin(rewardBean.getCoin());
                tasks.get(i).setCurrentStep(rewardBean.getCurrentStep());
                // 除类型 8 外，已领取的任务移到列表末尾
                if (rewardedTask != null && rewardedTask.getSmallType() != 8)
                    tasks.add(tasks.get(i));
                break;
            }
        }
        // i still points at the original slot after the append. For example, [A,B,C] with B
        // rewarded becomes [A,B,C,B], and remove(1) leaves [A,C,B]. With no match, i equals size
        // and nothing is removed.
        if (i < tasks.size()) tasks.remove(i);
        notifyStateChanged();
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    /**
     * postValue allows calls from any thread; observers receive the value on the main thread.
     */
    public void notifyStateChanged() {
        taskStateLiveData.postValue(hasFinishedTask());
    }

    /**
     * Returns the first task with that id, or null when none matches.
     */
    public TaskBean findTask(int taskId) {
        for (TaskBean e : tasks) {
            if (e.getTaskId() == taskId)
                return e;
        }
        return null;
    }

    /**
     * State 1 counts as a finished task; a list that has not been set reports false.
     */
    private boolean hasFinishedTask() {
        if (tasks == null) {
            return false;
        }
        for (TaskBean e : tasks) {
            if (e.getState() == 1)
                return true;
        }
        return false;
    }

}
