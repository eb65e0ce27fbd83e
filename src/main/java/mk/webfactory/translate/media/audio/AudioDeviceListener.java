/*
 * Callbacks for the end of audio streaming: failure with its reason, or a normal finish.
 */
package mk.webfactory.translate.media.audio;

public interface AudioDeviceListener {

    void streamingAudioFailed(String failReason);
    void streamingFinished();

}
