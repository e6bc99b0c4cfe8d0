/*
 * Registers itself for the system volume-change broadcast. On each broadcast it reads the current
 * music stream volume and passes it to the listener. Calls to registerReceiver and
 * unregisterReceiver must come in pairs, register first, because Android throws when asked to
 * unregister a receiver that is not registered.
 */
package calculator.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the music volume (the reward video's sound) and reports each change to its listener.
 */
public class VolumeController extends BroadcastReceiver {
    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeListener listener;

    public VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeListener(VolumeListener listener) {
        this.listener = listener;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void registerReceiver() {
        // No handler is given, so onReceive runs on the main thread.
        context.registerReceiver(this, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped. The volume is read fresh
        // from AudioManager rather than taken from the intent.
        if (listener != null) {
            listener.onVolumeChanged(getCurrentVolume());
        }
    }
}
