/*
 * Keeps two lists of string ids, one for members now in the room and one for those who have left,
 * and moves an id between them on join and leave. It is Serializable so the view model can keep it
 * in the saved state bundle across recreation.
 */
package com.galmenix.android.sdk.video.multi.viewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * Each id is held once in each list; joining again clears its left mark.
     */
    void join(String id) {
        mLeavedList.remove(id);
        if (!find(id)) mInRoomList.add(id);
    }

    /**
     * Mirror of join: the id leaves the in-room list and is recorded as left only once.
     */
    void leave(String id) {
        mInRoomList.remove(id);
        if (!isLeaved(id)) mLeavedList.add(id);
    }
}
