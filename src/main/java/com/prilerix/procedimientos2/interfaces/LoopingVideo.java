/*
 * Makes any MediaPlayer it is registered on loop once prepared.
 */
package com.prilerix.procedimientos2.interfaces;

import android.media.MediaPlayer;

public class LoopingVideo implements MediaPlayer.OnPreparedListener{

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
