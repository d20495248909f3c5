package com.galmenix.android.sdk.video.multi.viewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so it can be stored in the instance-state Bundle. Tracks ids currently in the room
 * and ids that have left, compared as strings.
 */
public class RoomMembers implements Serializable {

    private List<String> mInRoomList;

    private List<String> mLeavedList;

    public RoomMembers() {
        mInRoomList = new ArrayList<>();
        mLeavedList = new ArrayList<>();
    }

    public void clear() {
        mInRoomList.clear();
        mLeavedList.clear();
    }

    public boolean find(String id) {
        return mInRoomList.contains(id);
    }

    boolean isLeaved(String id) {
        return mLeavedList.contains(id);
    }

    void join(String id) {
        mInRoomList.add(id);
    }

    /**
     * Each join adds another entry, but remove drops only the first occurrence of the id.
     */
    void leave(String id) {
        mInRoomList.remove(id);
        mLeavedList.add(id);
    }
}
