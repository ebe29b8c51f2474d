package cn.com.cyrivia.sdk.face.imageclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;
import cn.com.cyrivia.sdk.face.imageclient.codec.ImageClientDecoder;
import cn.com.cyrivia.sdk.face.imageclient.codec.ImageClientEncoder;
import cn.com.cyrivia.sdk.face.imageclient.impl.ImageClientActionListener;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.embedded.EmbeddedChannel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import stubs.CameraStandIn;

class ImageClientTest implements ImageClientActionListener {

    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<CameraCaptureImagePushMessage> frames = new LinkedBlockingQueue<>();

    @Override
    public void imageClinetConnectResult(Channel channel, String tag, int status) {
        results.add(status);
    }

    @Override
    public void imageClinetReceiveData(Channel channel, String tag, CameraCaptureImagePushMessage pushMessage) {
        frames.add(pushMessage);
    }

    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void assertFrame(CameraCaptureImagePushMessage frame, String plate, byte[] jpeg) {
        assertEquals(plate, frame.getCarMessage().getSzLprResult());
        assertEquals(plate, frame.getCaptureMessage().getSzLprResult());
        assertArrayEquals(jpeg, frame.getImageBytes());
    }

    @Test
    void capturesArePushedToTheImageClient() throws Exception {
        CameraStandIn camera = new CameraStandIn(0, 0);
        try {
            Global.CAR_CAMERA_PICPUSH_PORT = camera.imagePort();
            new ImageClient("img-", "127.0.0.1", this);
            assertEquals(0, results.poll(10, TimeUnit.SECONDS));

            byte[] jpeg = jpeg(64, 48);
            while (camera.capture("京A12345", jpeg) == 0) {
                Thread.sleep(20);
            }
            CameraCaptureImagePushMessage frame = frames.poll(10, TimeUnit.SECONDS);
            assertFrame(frame, "京A12345", jpeg);
            assertEquals(64, frame.getUsWidth());
            assertEquals(48, frame.getUsHeight());
            assertEquals(jpeg.length, frame.getUiEncFrameSize());
        } finally {
            camera.close();
        }
        assertEquals(2, results.poll(10, TimeUnit.SECONDS));

        try (ServerSocket s = new ServerSocket(0)) {
            Global.CAR_CAMERA_PICPUSH_PORT = s.getLocalPort();
        }
        ImageClientTest noCamera = new ImageClientTest();
        new ImageClient("img-", "127.0.0.1", noCamera);
        assertEquals(1, noCamera.results.poll(10, TimeUnit.SECONDS));
        Global.CAR_CAMERA_PICPUSH_PORT = 40000;
    }

    @Test
    void decoderTakesFramesInPiecesAfterStrayBytesAndBackToBack() throws Exception {
        byte[] first = jpeg(32, 16), second = jpeg(16, 32);
        byte[] wire = new byte[2 * 256 + first.length + second.length];
        CameraStandIn camera = new CameraStandIn(0, 0);
        try (Socket socket = new Socket("127.0.0.1", camera.imagePort())) {
            while (camera.capture("A11111", first) == 0) {
                Thread.sleep(20);
            }
            camera.capture("B22222", second);
            new DataInputStream(socket.getInputStream()).readFully(wire);
        } finally {
            camera.close();
        }
        int firstLength = 256 + first.length;

        EmbeddedChannel inPieces = new EmbeddedChannel(new ImageClientDecoder("img-"));
        inPieces.writeInbound(Unpooled.wrappedBuffer(wire, 0, 100));
        inPieces.writeInbound(Unpooled.wrappedBuffer(wire, 100, 200));
        assertNull(inPieces.readInbound());
        inPieces.writeInbound(Unpooled.wrappedBuffer(wire, 300, firstLength - 300));
        assertFrame(inPieces.readInbound(), "A11111", first);

        EmbeddedChannel afterStray = new EmbeddedChannel(new ImageClientDecoder("img-"));
        afterStray.writeInbound(Unpooled.wrappedBuffer(Unpooled.wrappedBuffer(new byte[]{1, 2, (byte) 0xCB, 3, 4}),
                Unpooled.wrappedBuffer(wire, 0, firstLength)));
        assertFrame(afterStray.readInbound(), "A11111", first);

        EmbeddedChannel backToBack = new EmbeddedChannel(new ImageClientDecoder("img-"));
        backToBack.writeInbound(Unpooled.wrappedBuffer(wire));
        assertFrame(backToBack.readInbound(), "A11111", first);
        assertFrame(backToBack.readInbound(), "B22222", second);

        // A corrupted header whose image size is far too large is passed over, not waited for.
        byte[] corrupted = Arrays.copyOf(wire, 256);
        corrupted[20] = 0x7F;
        EmbeddedChannel afterCorrupted = new EmbeddedChannel(new ImageClientDecoder("img-"));
        afterCorrupted.writeInbound(Unpooled.wrappedBuffer(corrupted, wire));
        assertFrame(afterCorrupted.readInbound(), "A11111", first);
    }

    @Test
    void payloadTooLongForTheLengthFieldFailsTheWrite() {
        EmbeddedChannel encoder = new EmbeddedChannel(new ImageClientEncoder("img-"));
        ChannelFuture write = encoder.writeOneOutbound(Packet.builder().data(new byte[70000]).build());
        encoder.flushOutbound();
        assertFalse(write.isSuccess());
        assertNull(encoder.readOutbound());
    }
}
