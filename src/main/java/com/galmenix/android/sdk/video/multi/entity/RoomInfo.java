package com.galmenix.android.sdk.video.multi.entity;

import java.io.Serializable;

/**
 * Room state a multi-party call may keep in its saved instance state under "hh.multi.room.info".
 */
public class RoomInfo implements Serializable {
}
