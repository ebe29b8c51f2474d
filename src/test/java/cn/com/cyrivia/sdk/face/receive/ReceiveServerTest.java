/*
 * Tests the whitelist export end to end, and the parser for exported whitelist bytes. The first
 * test connects to a CameraStandIn camera, adds two plates, and starts ReceiveServer on a free
 * port. It then asks the camera to export its whitelist there, gathers the TcpMessage pushes from
 * the listener queue up to the first code other than 200, and parses the joined bytes back with
 * DataActionUtil. The second test feeds the parser an empty body and a body with malformed
 * entries.
 */
package cn.com.cyrivia.sdk.face.receive;

import static cn.com.cyrivia.sdk.face.CameraConnection.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.com.cyrivia.sdk.face.CameraConnection;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientContext;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraGetWhiteListFileInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraGetWhiteListFileOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraWhiteListActionInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CarBrand_WhiteList;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;
import cn.com.cyrivia.sdk.face.receive.bean.TcpMessage;
import cn.com.cyrivia.sdk.face.receive.util.DataActionUtil;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import stubs.CameraStandIn;

class ReceiveServerTest {

    @Test
    void whitelistIsExportedToTheReceiveServer() throws Exception {
        // Port 0 for both lets the camera bind any free message and image ports.
        CameraStandIn camera = new CameraStandIn(0, 0);
        ReceiveServer server = ReceiveServer.getInstance();
        try {
            TcpClientContext context = CameraConnection.ready(camera);
            List<CarBrand_WhiteList> plates = Arrays.asList(
                    new CarBrand_WhiteList("京A12345", "20260101000000", "20271231235959"),
                    new CarBrand_WhiteList("B67890", "20260201000000", "20260301000000"));
            CameraWhiteListActionInBody add = CameraWhiteListActionInBody.builder().ucType((byte) 0).whiteLists(plates).build();
            // The add must be accepted with code 0; otherwise the export below would be checked
            // against plates the camera never stored.
            assertEquals(0, call(context, PacketConstant.create(add, context.sequence())).getResponseCode());

            int port;
            // Binds port 0 only to read a port number the system reports free, then closes it so
            // startServer can bind that port.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            LinkedBlockingQueue<TcpMessage> messages = new LinkedBlockingQueue<>();
            server.startServer(port);
            // The listener is in place before the export is requested, so no push is missed.
            server.setPushReceiveMessageListener(messages::add);

            // Mode 1 (remote server) is the body's default.
            CameraGetWhiteListFileInBody export = CameraGetWhiteListFileInBody.builder()
                    .aucLplPath("127.0.0.1").usServerPort((short) port).build();
            JsonResponse reply = call(context, PacketConstant.create(export, context.sequence()));
            CameraGetWhiteListFileOutBody out = (CameraGetWhiteListFileOutBody) reply.getData();
            assertEquals(0, reply.getResponseCode());
            assertEquals(1, out.getLprMode());
            // The port comes back as a signed short: port 50000 arrives as -15536, and & 0xFFFF
            // turns it back into 50000.
            assertEquals(port, out.getUsServerPort() & 0xFFFF);
            assertEquals("127.0.0.1", out.getAucLplPath());

            ByteArrayOutputStream list = new ByteArrayOutputStream();
            TcpMessage message;
            // Code 200 pushes carry chunks of the list, and any other code ends the loop. If
            // nothing comes within 10 seconds, poll gives null and getCode throws, so the test
            // fails instead of hanging.
            while ((message = messages.poll(10, TimeUnit.SECONDS)).getCode() == 200) {
                list.write(message.getBytes());
            }
            assertEquals(202, message.getCode());
            // The joined chunks must parse back to the same two plates in the same order.
            assertEquals(plates, DataActionUtil.getCarBrandWhiteListFromBytes(list.toByteArray()));
            CameraConnection.logOut(context);
        } finally {
            // Runs even when an assertion fails, so the shared server and the camera's sockets are
            // closed either way.
            server.closeServer();
            camera.close();
        }
    }

    @Test
    void whitelistBodyThatIsEmptyOrHoldsAMalformedEntry() {
        // An empty body gives null rather than an empty list.
        assertNull(DataActionUtil.getCarBrandWhiteListFromBytes(new byte[0]));
        // The entry without '@' and '$' is skipped; the entries on both sides of it are kept.
        List<CarBrand_WhiteList> list = DataActionUtil.getCarBrandWhiteListFromBytes(
                "A1@20260101$20261231&&BROKEN&C3@20260301$20260401".getBytes());
        assertNotNull(list);
        // The doubled '&' ahead of BROKEN yields no extra entry. The dates stay as the raw text
        // after '@' and '$', with no format check: eight digits here against fourteen in the
        // export test.
        assertEquals(Arrays.asList(new CarBrand_WhiteList("A1", "20260101", "20261231"),
                new CarBrand_WhiteList("C3", "20260301", "20260401")), list);
    }
}
