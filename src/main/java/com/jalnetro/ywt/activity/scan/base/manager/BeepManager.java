/*
 * Provides scan feedback through three prepared MediaPlayers, one each for the success, error and
 * coupon sounds, plus a short vibration. reInit drops the current players and prepares all three
 * again from raw resources. Each play method does nothing when its player is null or already
 * playing. close releases every player and nulls it, so after close the play methods stay silent
 * until the next reInit. onError either finishes the activity or closes all players, depending on
 * the error code.
 */
package com.jalnetro.ywt.activity.scan.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.base.utils.LogUtils;

import java.io.Closeable;
import java.io.IOException;

public class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    /**
     * Vibration length in milliseconds passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    private MediaPlayer successMediaPlayer;
    private MediaPlayer errorMediaPlayer;
    private MediaPlayer couponMediaPlayer;
    /**
     * An Activity is needed rather than a plain Context because the code calls
     * setVolumeControlStream and finish on it.
     */
    private Activity mContext;

    /**
     * Rewinds a player when it completes, so the next start() replays the same prepared sound from
     * the beginning without preparing it again.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mp -> mp.seekTo(0);

    public BeepManager(Activity context) {
        this.mContext = context;
    }

    /**
     * Nulling the three fields first makes initBeepSound build every player again, because it only
     * builds the ones that are null.
     */
    public void reInit() {
        successMediaPlayer = null;
        errorMediaPlayer = null;
        couponMediaPlayer = null;
        initBeepSound();
    }
    /**
     * 初始化提示声音
     */
    private void initBeepSound() {
        if (successMediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front, the same stream the players use.
            mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            successMediaPlayer = new MediaPlayer();
            successMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            successMediaPlayer.setOnCompletionListener(beepListener);
            successMediaPlayer.setOnErrorListener(this);
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(R.raw.scan_success);
            AudioManager mMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int streamMax = mMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = mMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The per-player volume is the current music volume as a fraction of its maximum; for
            // example, a stream at 10 of 15 gives 0.667 for both channels. This scaling applies on
            // top of the stream volume.
            final float volume = (float) streamVolume / streamMax;

            try {
                successMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // The descriptor can be closed once setDataSource returns; the player no longer
                // needs it.
                file.close();
                successMediaPlayer.setVolume(volume, volume);
                successMediaPlayer.prepare();
            } catch (IOException e) {
                // Null marks this sound as unavailable, so playSuccessBeepSound returns silently.
                // The next reInit tries to load it again.
                successMediaPlayer = null;
            }
        }
        if (errorMediaPlayer == null) {
            mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            errorMediaPlayer = new MediaPlayer();
            errorMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            errorMediaPlayer.setOnCompletionListener(beepListener);
            errorMediaPlayer.setOnErrorListener(this);
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(R.raw.scan_error);
            AudioManager mMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int streamMax = mMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = mMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            final float volume = (float) streamVolume / streamMax;
            try {
                errorMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                errorMediaPlayer.setVolume(volume, volume);
                errorMediaPlayer.prepare();
            } catch (IOException e) {
                // Null here makes playErrorBeepSound skip playback until the next reInit.
                errorMediaPlayer = null;
            }
        }
        if (couponMediaPlayer == null) {
            mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            couponMediaPlayer = new MediaPlayer();
            couponMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            couponMediaPlayer.setOnCompletionListener(beepListener);
            couponMediaPlayer.setOnErrorListener(this);
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(R.raw.scan_coupon);
            AudioManager mMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int streamMax = mMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = mMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            final float volume = (float) streamVolume / streamMax;
            try {
                couponMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                couponMediaPlayer.setVolume(volume, volume);
                couponMediaPlayer.prepare();
            } catch (IOException e) {
                // Null here makes playCouponBeepSound skip playback until the next reInit.
                couponMediaPlayer = null;
            }
        }
    }

    /**
     * 扫码成功提示声音
     */
    public void playSuccessBeepSound() {
        if(successMediaPlayer == null) return;
        // A request that arrives while the sound is still playing is dropped rather than
        // restarting it, so rapid repeated scans give one beep.
        if (successMediaPlayer.isPlaying()) return;
        successMediaPlayer.start();
    }

    /**
     * 扫码失败提示声音
     */
    public void playErrorBeepSound() {
        // The log entry is written on every call, even when no sound plays because the player is
        // null or busy.
        LogUtils.e("playErrorBeepSound");
        if(errorMediaPlayer == null) return;
        if (errorMediaPlayer.isPlaying()) return;
        errorMediaPlayer.start();
    }

    /**
     * 接口返回抵扣卷提示声音
     */
    public void playCouponBeepSound() {
        if(couponMediaPlayer == null) return;
        if (couponMediaPlayer.isPlaying()) return;
        couponMediaPlayer.start();
    }

    /**
     * 震动
     */
    public void doVibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null, for example on a device without that service, in which
        // case no vibration happens.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 播放出错时的处理
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // When the media server dies, the screen is finished. For any other error all three
        // players are released. Returning true marks the error as handled, so MediaPlayer does not
        // also call the completion listener.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // 媒体服务已终止，关闭页面
            mContext.finish();
        } else {
            // 其他错误，释放所有播放器
            close();
        }
        return true;
    }

    @Override
    public synchronized void close() {
        if (successMediaPlayer != null) {
            successMediaPlayer.release();
            successMediaPlayer = null;
        }
        if (errorMediaPlayer != null) {
            errorMediaPlayer.release();
            errorMediaPlayer = null;
        }
        if (couponMediaPlayer != null) {
            couponMediaPlayer.release();
            couponMediaPlayer = null;
        }
    }
}
