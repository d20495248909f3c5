/*
 * Plays the default ringtone in a loop while a call connects. A single instance exists at a time,
 * and every method is synchronized. play first stops whatever is playing, then prepares a new
 * MediaPlayer asynchronously and starts it once it is ready. stop releases the player. release
 * also drops the instance, so the next getInstance builds a new one.
 */
package com.galmenix.android.sdk.ring;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import common.log.Logger;

/**
 * The tone played while a call connects, looped until stopped.
 */
public class Ring {
    public enum RingerTypeEnum {
        CONNECTING(RingtoneManager.TYPE_RINGTONE);

        final int ringtoneType;

        RingerTypeEnum(int ringtoneType) {
            this.ringtoneType = ringtoneType;
        }
    }

    private static Ring instance;
    private final Context context;
    private MediaPlayer player;
    private RingerTypeEnum playing;

    private Ring(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity that
        // passed itself in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Ring getInstance(Context context) {
        if (instance == null) instance = new Ring(context);
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Calling play again with the type already playing returns at once, so the tone does not
        // restart from the beginning.
        if (type == playing) return;
        // The earlier player is stopped and released before a new one is made, so two tones never
        // overlap.
        stop();
        playing = type;
        try {
            Uri uri = RingtoneManager.getDefaultUri(type.ringtoneType);
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).build());
            player.setDataSource(context, uri);
            player.setLooping(true);
            // Starting in the prepared callback lets prepareAsync return without blocking the
            // caller while the sound loads.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.log("ring play error:" + e.getMessage());
        }
    }

    public synchronized void stop() {
        playing = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                Logger.log("ring stop error:" + e.getMessage());
            }
            // release runs even when stop threw, so the player's native resources are always
            // freed.
            player.release();
            player = null;
        }
    }

    /** Stops the tone and lets the next getInstance start afresh. */
    public synchronized void release() {
        stop();
        // getInstance locks on Ring.class because it is static synchronized, so clearing the
        // instance takes the same lock.
        synchronized (Ring.class) {
            if (instance == this) instance = null;
        }
    }
}
