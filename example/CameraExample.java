import cn.com.cyrivia.sdk.face.imageclient.ImageClient;
import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;
import cn.com.cyrivia.sdk.face.imageclient.impl.ImageClientActionListener;
import cn.com.cyrivia.sdk.face.messageclient.TcpClient;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientContext;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeGetInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeGetOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraVersionMessageInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraVersionMessageOutBody;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;

import io.netty.channel.Channel;

import java.util.concurrent.TimeUnit;

/**
 * Connects to a camera, prints its version and time, then prints the plate and JPEG size of each
 * capture it pushes.
 *
 *   java -cp "target/classes:$(cat target/classpath.txt)" example/CameraExample.java [camera host]
 */
public class CameraExample {

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        Global.IS_DEBUG = false;

        new TcpClient(TcpClientConfig.builder().host(host).port(Global.CAR_CAMERA_CONNECT_PORT).build()).connect(new ConnectionListener() {
            public void success(Channel channel) {
                System.out.println("connected to " + channel.remoteAddress());
            }

            public void failed(Throwable cause) {
                System.out.println("no camera at " + host + ": " + cause);
            }

            public void ready(TcpClientContext context) {
                JsonResponse version = (JsonResponse) context.send(PacketConstant.create(new CameraVersionMessageInBody(), context.sequence())).get(10, TimeUnit.SECONDS);
                CameraVersionMessageOutBody v = (CameraVersionMessageOutBody) version.getData();
                System.out.println("version: app " + v.getSzAppVersion().trim() + ", serial " + v.getSzSerialNum().trim());

                JsonResponse time = (JsonResponse) context.send(PacketConstant.create(CameraTimeGetInBody.builder().build(), context.sequence())).get(10, TimeUnit.SECONDS);
                CameraTimeGetOutBody t = (CameraTimeGetOutBody) time.getData();
                System.out.printf("time: %04d-%02d-%02d %02d:%02d:%02d%n", t.getUsYear(), t.getUcMonth(), t.getUcDay(), t.getUcHour(), t.getUcMinute(), t.getUcSecond());
            }

            public void close() {
                System.out.println("connection closed");
            }

            public void rx(Channel channel, Packet packet) {
            }

            public void tx(Channel channel, Packet packet) {
            }
        }, "example-");

        new ImageClient("example-", host, new ImageClientActionListener() {
            public void imageClinetConnectResult(Channel channel, String tag, int status) {
                System.out.println("image client status " + status);
            }

            public void imageClinetReceiveData(Channel channel, String tag, CameraCaptureImagePushMessage capture) {
                System.out.println("capture: plate " + capture.getCarMessage().getSzLprResult() + ", JPEG " + capture.getImageBytes().length + " bytes");
            }
        });
    }
}
