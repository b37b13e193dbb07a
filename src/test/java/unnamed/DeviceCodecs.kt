/*
 * Registers an H.264 and an AAC decoder in Robolectric's shadow codec lists, so playback under
 * test finds decoders for the clips it plays. register has to run before the player queries the
 * codec list. Each add pairs a ShadowMediaCodec decoder config, which turns input buffers into
 * output, with a MediaCodecInfo that advertises the MIME type, profiles and colour formats.
 */
package unnamed

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's part under Robolectric: an H.264 and an AAC decoder in the shadow codec list. The
 * video decoder hands its input on as output; the audio decoder gives 2048 bytes of silent 16-bit
 * PCM for each access unit (1024 mono frames), so the audio clock moves as the clip plays.
 */
object DeviceCodecs {
    fun register() {
        add("c2.android.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel51) { input, output ->
            output.put(input)
        }
        add("c2.android.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, CodecProfileLevel.AACObjectLC, 0) { input, output ->
            if (input.hasRemaining()) {
                // Moving the position to the limit consumes the whole access unit; the output is
                // always 2048 zero bytes, whatever the input's size.
                input.position(input.limit())
                output.put(ByteArray(2048))
            }
        }
    }

    private fun add(name: String, mime: String, profile: Int, level: Int, codec: ShadowMediaCodec.CodecConfig.Codec) {
        // Input and output buffers are 64 * 1024 = 65536 bytes each.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, codec))
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format)
            .setIsEncoder(false)
            .setProfileLevels(
                arrayOf(profile, CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileConstrainedBaseline)
                    .map { p -> CodecProfileLevel().also { it.profile = p; it.level = level } }.toTypedArray()
            )
            .setColorFormats(if (mime.startsWith("video/")) intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible) else intArrayOf())
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build())
    }
}
