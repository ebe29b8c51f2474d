/*
 * Checks PacketDecoder against bytes made by PacketEncoder on Netty EmbeddedChannels. encoded()
 * gives the wire form of one fixed packet, and the decoding tests feed it in with junk in front or
 * split over two writes. assertDecoded then checks that each field came back unchanged. The last
 * test checks that the encoder fails a write whose data is too long. Tests share only the config
 * and listener fields, which JUnit builds anew for each test.
 */
package cn.com.cyrivia.sdk.face.messageclient.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.com.cyrivia.sdk.face.CameraConnection;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PacketDecoderTest {

    private final TcpClientConfig config = new TcpClientConfig();
    private final CameraConnection listener = new CameraConnection();

    /**
     * Each call uses a new encoder channel, so each returned buffer is a separate encoding of the
     * packet; the tests treat the first outbound buffer as the whole packet.
     */
    private ByteBuf encoded() {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder(config, listener, "test-"));
        encoder.writeOutbound(Packet.builder().uiMsgType(MsgType.RESPONSE).uiMsgId(MsgId.MSG_C_NET_SETUP)
                .uiAppPrivate(7).data(new byte[]{0, 0, 0, 5, 9, 9}).build());
        return encoder.readOutbound();
    }

    /**
     * Expects exactly the values encoded() put in, so a decoder that misreads or drops any field
     * fails here.
     */
    private static void assertDecoded(Packet p) {
        assertEquals(MsgType.RESPONSE, p.getUiMsgType());
        assertEquals(MsgId.MSG_C_NET_SETUP, p.getUiMsgId());
        assertEquals(7, p.getUiAppPrivate());
        assertArrayEquals(new byte[]{0, 0, 0, 5, 9, 9}, p.getData());
    }

    @Test
    void findsHeaderAfterStrayBytes() {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketDecoder(config, listener, "test-"));
        // The three junk bytes come ahead of the header in one composite buffer, so the decoder
        // has to skip past them before it can frame the packet.
        channel.writeInbound(Unpooled.wrappedBuffer(Unpooled.wrappedBuffer(new byte[]{0x7F, 0x55, 0x10}), encoded()));
        assertDecoded(channel.readInbound());
    }

    @Test
    void waitsForTheRestOfASplitPacket() {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketDecoder(config, listener, "test-"));
        ByteBuf whole = encoded();
        // readRetainedSlice passes on the first 19 bytes and moves whole past them, and its retain
        // keeps whole usable after the decoder releases the slice; whole then holds only the
        // remaining bytes.
        channel.writeInbound(whole.readRetainedSlice(19));
        assertNull(channel.readInbound());
        channel.writeInbound(whole);
        assertDecoded(channel.readInbound());

        // Stray bytes, then a header cut off after 8 bytes: the partial header is kept for the rest.
        ByteBuf again = encoded();
        byte[] stray = new byte[10];
        Arrays.fill(stray, (byte) 0x7F);
        // This runs on the same channel that decoded the first packet, so it also needs the
        // decoder to have cleared its state after that packet.
        channel.writeInbound(Unpooled.wrappedBuffer(Unpooled.wrappedBuffer(stray), again.readRetainedSlice(8)));
        assertNull(channel.readInbound());
        channel.writeInbound(again);
        assertDecoded(channel.readInbound());
    }

    @Test
    void dataTooLongForTheLengthFieldFailsTheWrite() {
        EmbeddedChannel encoder = new EmbeddedChannel(new PacketEncoder(config, listener, "test-"));
        // 70000 is above 65535, the largest unsigned 16-bit value; writeOneOutbound writes without
        // a flush, and flushOutbound then pushes out anything that was encoded.
        ChannelFuture write = encoder.writeOneOutbound(Packet.builder().uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_NET_SETUP).data(new byte[70000]).build());
        encoder.flushOutbound();
        assertFalse(write.isSuccess());
        // Besides the failed future, no partial packet may be left in the outbound queue.
        assertNull(encoder.readOutbound());
    }
}
