package cn.com.cyrivia.sdk.face;

import cn.com.cyrivia.sdk.face.messageclient.TcpClient;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientContext;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;

import io.netty.channel.Channel;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.CameraStandIn;

/**
 * Test helper: a TcpClient joined to a camera stand-in on loopback, recording what its
 * ConnectionListener is told.
 */
public class CameraConnection implements ConnectionListener {
    public final CompletableFuture<Channel> success = new CompletableFuture<>();
    public final CompletableFuture<Throwable> failed = new CompletableFuture<>();
    public final CompletableFuture<TcpClientContext> ready = new CompletableFuture<>();
    public final CountDownLatch closed = new CountDownLatch(1);
    public final List<Packet> rx = new CopyOnWriteArrayList<>();
    public final List<Packet> tx = new CopyOnWriteArrayList<>();

    public static CameraConnection connect(int port) throws InterruptedException {
        CameraConnection c = new CameraConnection();
        new TcpClient(TcpClientConfig.builder().host("127.0.0.1").port(port).build()).connect(c, "test-");
        return c;
    }

    /** Connects to the camera and waits for ready. */
    public static TcpClientContext ready(CameraStandIn camera) throws Exception {
        return connect(camera.messagePort()).ready.get(20, TimeUnit.SECONDS);
    }

    /** Sends a request and waits for its parsed reply. */
    public static JsonResponse call(TcpClientContext context, Packet request) {
        return (JsonResponse) context.send(request).get(10, TimeUnit.SECONDS);
    }

    public static void logOut(TcpClientContext context) {
        context.sendWithoutResponse(PacketConstant.MSG_DISCONNECT);
    }

    @Override
    public void success(Channel channel) {
        success.complete(channel);
    }

    @Override
    public void failed(Throwable cause) {
        failed.complete(cause);
    }

    @Override
    public void ready(TcpClientContext context) {
        ready.complete(context);
    }

    @Override
    public void close() {
        closed.countDown();
    }

    @Override
    public void rx(Channel channel, Packet packet) {
        rx.add(packet);
    }

    @Override
    public void tx(Channel channel, Packet packet) {
        tx.add(packet);
    }
}
