/*
 * Concatenates audio files, in the order given, into one new MPEG-4 file in the app's files
 * directory and returns it. Samples from each input's first audio track go into a single muxer
 * track built from the first file's format. Each file's timestamps are rebased to zero and shifted
 * by a running offset, so the files play back to back.
 */
package com.alvalio.domain;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Clock;

import kotlin.text.StringsKt;

public final class AacFileMerger {
    public static final File mergeAACFiles(Context context, File... inputFiles) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inputFiles, "inputFiles");
        // The name is the current UTC epoch second, so two merges within the same second target
        // the same file.
        String name = String.valueOf(Clock.systemUTC().instant().getEpochSecond());
        File file = new File(context.getFilesDir(), name + ".aac");
        if (!file.exists()) {
            file.createNewFile();
        }
        String filePath = file.getPath();
        MediaMuxer muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Each sample is read whole into this 1 MiB buffer, which is reused for every file.
        ByteBuffer buffer = ByteBuffer.allocate(1048576);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int length = inputFiles.length;
        // Presentation time at which the current input file starts in the merged output
        long ts = 0L;
        int i = 0;
        Integer muxerTrackIndex = null;

        while (i < length) {
            File inputFile = inputFiles[i];
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(inputFile.getPath());
            int selectTrackIndex = selectTrack(extractor);
            extractor.selectTrack(selectTrackIndex);
            MediaFormat format = extractor.getTrackFormat(selectTrackIndex);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            // The track is added and the muxer started only once, for the first file; MediaMuxer
            // needs start after addTrack and before any writeSampleData.
            if (muxerTrackIndex == null) {
                muxerTrackIndex = muxer.addTrack(format);
                muxer.start();
            }

            Long previousPtsUs = null;
            while (true) {
                int bytesRead = extractor.readSampleData(buffer, 0);
                if (bytesRead < 0) {
                    break;
                }

                long presentationTimeUs = extractor.getSampleTime();
                if (previousPtsUs == null) {
                    previousPtsUs = Long.valueOf(presentationTimeUs);
                }

                bufferInfo.offset = 0;
                bufferInfo.size = bytesRead;
                // Example: with ts 500000, this file's first sample at 1000 and the current one at
                // 24219, the written time is 24219 + 500000 - 1000 = 523219 µs.
                bufferInfo.presentationTimeUs = presentationTimeUs + ts - previousPtsUs;
                muxer.writeSampleData(muxerTrackIndex, buffer, bufferInfo);
                extractor.advance();
            }

            // ts moves one AAC frame (1024 samples) past the last written timestamp, so the next
            // file starts after it. A file that yields no samples leaves bufferInfo, and so ts,
            // unchanged.
            ts = bufferInfo.presentationTimeUs + 1024L * 1000000L / format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // The frame step added to ts is 1024 * 1000000 / sample rate, e.g. 23219 µs at 44100
            // Hz after integer division; the extractor is released before the next file opens its
            // own.
            extractor.release();
            i++;
        }

        // stop finalizes the container before release frees the muxer, so the returned file is
        // complete only after both.
        muxer.stop();
        muxer.release();

        return file;
    }

    /**
     * Returns the index of the first track whose MIME type starts with "audio/", compared
     * case-sensitively; tracks without a MIME string are skipped, and -1 comes back when none
     * match.
     */
    private static final int selectTrack(MediaExtractor mediaExtractor) {
        int count = mediaExtractor.getTrackCount();

        for (int i = 0; i < count; ++i) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            String mimeType = format.getString("mime");
            boolean isAudioType;
            if (mimeType != null) {
                isAudioType = StringsKt.startsWith(mimeType, "audio/", false);
            } else {
                isAudioType = false;
            }

            if (isAudioType) {
                return i;
            }
        }

        return -1;
    }
}
