package mk.webfactory.translate.media.audio;

/**
 * Holds the WAV header fields; sampleSize holds the sample rate read from the header.
 */
public class AudioWavProperties {

    private int sampleSize;
    private int numberOfChannels;
    private int bitRate;

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public void setNumberOfChannels(int numberOfChannels) {
        this.numberOfChannels = numberOfChannels;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
