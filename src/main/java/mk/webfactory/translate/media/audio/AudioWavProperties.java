/*
 * Filled by the audio device's header parser and read to create the AudioTrack. Values are not
 * range-checked here; the device maps bit depths other than 8 or 16 and channel counts other than
 * 1 or 2 to the AudioFormat defaults.
 */
package mk.webfactory.translate.media.audio;

/**
 * Holds the WAV header fields that the AudioTrack is made with.
 */
public class AudioWavProperties {

    private int sampleRate;
    private int numberOfChannels;
    private int bitsPerSample;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public void setNumberOfChannels(int numberOfChannels) {
        this.numberOfChannels = numberOfChannels;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }
}
