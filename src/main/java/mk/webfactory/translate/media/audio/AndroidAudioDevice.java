package mk.webfactory.translate.media.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

import mk.webfactory.translate.network.listener.NetworkBufferedStreamListener;
import mk.webfactory.translate.network.request.NetworkBufferedStreamer;
import mk.webfactory.translate.network.util.ByteUtil;

/**
 * Streams a WAV file from a URL and plays the PCM data through an AudioTrack as chunks arrive.
 */
public class AndroidAudioDevice implements NetworkBufferedStreamListener {

    private static final int BITS_PER_SAMPLE_8 = 8;
    private static final int BITS_PER_SAMPLE_16 = 16;
    private static final int MONO_CHANNEL = 1;
    private static final int STEREO_CHANNEL = 2;
    private AudioDeviceListener mAudioStateListener;
    private String mUrl;
    private NetworkBufferedStreamer mBufferedStreamer;
    private AudioTrack mAudioTrack;

    public AndroidAudioDevice(String url, AudioDeviceListener audioStateListener) {
        mUrl = url;
        mAudioStateListener = audioStateListener;
        mBufferedStreamer = new NetworkBufferedStreamer(mUrl, this);
    }

    /**
     * Write samples to the audio track
     *
     * @param samples The samples to be buffered
     * @param size    The number of samples bytes to be buffered/written
     */
    private void writeSamples(byte[] samples, int size) {
        mAudioTrack.write(samples, 0, size);
    }

    /**
     * Create and init AudioTrack with the appropriate properties
     *
     * @param wavProperties wav stream properties
     */
    private void initAudioTrack(AudioWavProperties wavProperties) {
        int androidAudioTrackEncoding = getEncodingAndroidFormat(wavProperties.getBitsPerSample());
        int androidAudioTrackChannelConfig = getChannelConfig(wavProperties.getNumberOfChannels());
        // The header's sample rate is passed as the rate argument; the minimum buffer size is used
        // as the track buffer.
        int bufferSize = AudioTrack.getMinBufferSize(wavProperties.getSampleRate(), androidAudioTrackChannelConfig, androidAudioTrackEncoding);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, wavProperties.getSampleRate(), androidAudioTrackChannelConfig, androidAudioTrackEncoding, bufferSize, AudioTrack.MODE_STREAM);
        // play is started before any data is written; streaming mode plays samples as they are
        // written.
        mAudioTrack.play();
    }

    /**
     * Determine the sample encoding used to open and initialize the AudioTrack
     *
     * @param bitsPerSample The bits per sample received in the wav header
     * @return The android format encoding, 8/16bit PCM
     */
    private int getEncodingAndroidFormat(int bitsPerSample) {
        // Bit depths other than 8 or 16 fall back to the platform default encoding.
        int encoding = AudioFormat.ENCODING_DEFAULT;
        switch (bitsPerSample) {
            case BITS_PER_SAMPLE_8:
                encoding = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case BITS_PER_SAMPLE_16:
                encoding = AudioFormat.ENCODING_PCM_16BIT;
                break;
        }
        return encoding;
    }

    /**
     * Determine the channel configuration used to open and initialize the AudioTrack
     *
     * @param wavChannels The channels received in the wav header
     * @return One of the AudioFormat.CHANNEL_CONFIGURATION_* values, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT on default
     */
    private int getChannelConfig(int wavChannels) {
        int format = AudioFormat.CHANNEL_CONFIGURATION_DEFAULT;
        switch (wavChannels) {
            case MONO_CHANNEL:
                format = AudioFormat.CHANNEL_CONFIGURATION_MONO;
                break;
            case STEREO_CHANNEL:
                format = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
                break;
        }
        return format;
    }

    /**
     * Read the wav header from the beginning of the stream
     * <p/>
     * After parsing this stream can immediately be passed to the AudioTrack
     *
     * @param audioStream An open buffered input stream
     * @return Return the parsed Wav specific properties:
     * Sample rate
     * Number of channels
     * Bits per sample
     * @throws java.io.IOException
     */
    private AudioWavProperties parseWavStreamHeader(BufferedInputStream audioStream) throws IOException {
        // Assumes the canonical 44-byte WAV header; readFully waits for all 44 bytes and throws
        // EOFException if the stream ends first.
        byte[] header = new byte[44];
        new DataInputStream(audioStream).readFully(header);
        // Fields at these offsets are little-endian: sample rate at 24, bits per sample at 34,
        // channel count at 22.
        int sampleRate = ByteUtil.getInt(header, 24, ByteOrder.LITTLE_ENDIAN);
        int bitsPerSample = ByteUtil.getShort(header, 34, ByteOrder.LITTLE_ENDIAN);
        int numberOfChannels = ByteUtil.getShort(header, 22, ByteOrder.LITTLE_ENDIAN);

        AudioWavProperties wavProperties = new AudioWavProperties();
        wavProperties.setSampleRate(sampleRate);
        wavProperties.setBitsPerSample(bitsPerSample);
        wavProperties.setNumberOfChannels(numberOfChannels);
        return wavProperties;
    }

    //************************* Public Methods **************************************

    public void start() {
        mBufferedStreamer.openConnection();
    }

    public void stop() {
        // Does nothing if called before the header was parsed, while mAudioTrack is still null.
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.stop();
        }
    }

    @Override
    public void failedToOpenStream(String failReason) {
        mAudioStateListener.streamingAudioFailed(failReason);
    }

    @Override
    public void bufferedStreamOpened(BufferedInputStream inputStream) throws IOException {
        // The header is read first so that the bytes left in the stream are raw sample data; a
        // read error goes back to the streamer, which reports it through failedToOpenStream.
        AudioWavProperties wavProperties = parseWavStreamHeader(inputStream);
        initAudioTrack(wavProperties);
    }

    @Override
    public void publishByteStream(byte[] dataByteBuffer, int bufferLength) {
        // Chunks arrive only after bufferedStreamOpened made the track; after a failed init they
        // are dropped.
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            writeSamples(dataByteBuffer, bufferLength);
        }
    }

    @Override
    public void finishStreaming() {
        stop();
        mAudioStateListener.streamingFinished();
    }
}
