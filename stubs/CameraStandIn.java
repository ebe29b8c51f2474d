/*
 * Camera stand-in: NOT part of the SDK. A plain stand-in for a licence-plate camera, a device that
 * can't be had here, speaking the wire protocol the SDK's own codecs define (PacketEncoder and
 * PacketDecoder on the message port, ImageClientDecoder on the image port, ServerDecoder for the
 * whitelist export). It keeps its state in memory and answers from it.
 *
 *   java stubs/CameraStandIn.java [messagePort] [imagePort]     (defaults 30000 and 40000, on 127.0.0.1)
 *
 * Each line typed on its standard input, "<plate> <jpeg file>", is a capture pushed to every
 * connected image client. Port 0 means any free port.
 */
package stubs;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraStandIn {

    static final int CONNECT = 0x00000001, HEART_BEAT = 0xFFFFFFFE, DISCONNECT = 0x00000002, QUERY_PORT = 0x000F0001,
            QUERY_SETTING = 0x2FFFFFFF, NET_SETUP = 0x00011000, R_NET_SETUP = 0x30011000, TIME_SETUP = 0x00010000,
            R_TIME_SETUP = 0x30010000, QUERY_VERSION = 0x2001F001, G_QUERY_VERSION = 0x3001F001,
            SEND_RS485 = 0x00015004, READ_RS485 = 0x3001503E, WRITE_ENCRYPTION = 0x00015012,
            WHITELIST_BY_MESS = 0x00015025, DELETE_ALL_WHITE_LIST = 0x00015027, QUERY_WHITELIST_BY_PLATE = 0x00015026,
            G_QUERY_WHITELIST_BY_PLATE = 0x30015026, LPR_EXPORT = 0x0001E010;

    private final ServerSocket messageServer;
    private final ServerSocket imageServer;
    private final List<Socket> imageClients = new CopyOnWriteArrayList<>();
    /** Ids of every packet the message port got, in order. */
    private final List<Integer> received = new CopyOnWriteArrayList<>();

    private volatile byte[] netSettings;
    private final byte[] timeSettings = new byte[12];
    private Duration clockOffset = Duration.ZERO;
    private volatile byte[] encryptionUnit;
    /** plate -> {start, end}; strings hold the bytes as sent (ISO-8859-1), so they go back unchanged */
    private final Map<String, String[]> whitelist = new LinkedHashMap<>();
    private volatile String pictureServer;
    private int frameNumber;

    public CameraStandIn(int messagePort, int imagePort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        messageServer = new ServerSocket(messagePort, 50, loopback);
        imageServer = new ServerSocket(imagePort, 50, loopback);
        daemon(() -> accept(messageServer, true));
        daemon(() -> accept(imageServer, false));
        System.out.println("camera stand-in: message port " + messagePort() + ", image port " + imagePort());
    }

    public static void main(String[] args) throws IOException {
        CameraStandIn camera = new CameraStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 30000,
                args.length > 1 ? Integer.parseInt(args[1]) : 40000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length < 2) {
                System.out.println("usage: <plate> <jpeg file>");
                continue;
            }
            try {
                camera.capture(parts[0], Files.readAllBytes(Paths.get(parts[1])));
            } catch (IOException e) {
                System.out.println("cannot read " + parts[1] + ": " + e);
            }
        }
    }

    public int messagePort() {
        return messageServer.getLocalPort();
    }

    public int imagePort() {
        return imageServer.getLocalPort();
    }

    /** The picture server address of the last port negotiation, "ip:port". */
    public String pictureServer() {
        return pictureServer;
    }

    /** Waits up to timeoutMillis for a packet with this id to reach the message port. */
    public boolean got(int msgId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!received.contains(msgId)) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    public void close() throws IOException {
        messageServer.close();
        imageServer.close();
        for (Socket s : imageClients) s.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void accept(ServerSocket server, boolean message) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                if (message) {
                    daemon(() -> serveMessages(s));
                } else {
                    imageClients.add(s);
                    daemon(() -> drain(s));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Image clients only send heartbeats: read and drop them until the client goes. */
    private void drain(Socket s) {
        try (InputStream in = s.getInputStream()) {
            byte[] buf = new byte[1024];
            while (in.read(buf) >= 0) ;
        } catch (IOException ignored) {
        }
        imageClients.remove(s);
    }

    private void serveMessages(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (true) {
                int type = in.readInt(), id = in.readInt(), appPrivate = in.readInt();
                in.readShort();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                System.out.printf("got  type %d id 0x%08X length %d%n", type, id, body.length);
                received.add(id);
                if (id == DISCONNECT) return;
                handle(id, appPrivate, body, out);
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(int id, int appPrivate, byte[] body, DataOutputStream out) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(body);
        switch (id) {
            case CONNECT:
                send(out, CONNECT, appPrivate, status(0));
                break;
            case QUERY_PORT:
                pictureServer = InetAddress.getByAddress(Arrays.copyOfRange(body, 4, 8)).getHostAddress() + ":" + (b.getShort(2) & 0xFFFF);
                System.out.println("picture server " + pictureServer);
                send(out, QUERY_PORT, appPrivate, status(0));
                break;
            case HEART_BEAT:
                send(out, HEART_BEAT, appPrivate, new byte[0]);
                break;
            case NET_SETUP:
                netSettings = body;
                send(out, NET_SETUP, appPrivate, status(0));
                break;
            case TIME_SETUP:
                send(out, TIME_SETUP, appPrivate, status(setClock(b)));
                break;
            case QUERY_SETTING:
                int setting = b.getInt(0);
                if (setting == NET_SETUP) {
                    // A camera whose network was never set answers with status 1 in place of the settings.
                    byte[] net = netSettings;
                    send(out, R_NET_SETUP, appPrivate, net != null ? net : status(1));
                } else if (setting == TIME_SETUP) {
                    send(out, R_TIME_SETUP, appPrivate, clock());
                } else {
                    System.out.printf("unknown setting 0x%08X%n", setting);
                }
                break;
            case QUERY_VERSION:
                send(out, G_QUERY_VERSION, appPrivate, version());
                break;
            case WRITE_ENCRYPTION:
                encryptionUnit = Arrays.copyOfRange(body, 4, 4 + Math.max(0, Math.min(b.getInt(0), 256)));
                send(out, WRITE_ENCRYPTION, appPrivate, status(0));
                break;
            case SEND_RS485:
                send(out, SEND_RS485, appPrivate, status(0));
                // The bus echoes what was sent, and the camera pushes it back as read data.
                send(out, READ_RS485, 0, body);
                break;
            case WHITELIST_BY_MESS:
                send(out, WHITELIST_BY_MESS, appPrivate, status(whitelistAction(body)));
                break;
            case DELETE_ALL_WHITE_LIST:
                synchronized (this) {
                    whitelist.clear();
                }
                send(out, DELETE_ALL_WHITE_LIST, appPrivate, status(0));
                break;
            case QUERY_WHITELIST_BY_PLATE:
                send(out, G_QUERY_WHITELIST_BY_PLATE, appPrivate, queryWhitelist(text(body, 4, 16)));
                break;
            case LPR_EXPORT:
                send(out, LPR_EXPORT, appPrivate, body);
                if (body[0] == 1) {
                    String address = text(body, 4, 32);
                    int port = b.getShort(2) & 0xFFFF;
                    daemon(() -> export(address, port));
                }
                break;
            default:
                System.out.printf("no answer to id 0x%08X%n", id);
        }
    }

    /** Type 0 adds or replaces the plates, type 1 removes them; any other type is refused with status 1. */
    private synchronized int whitelistAction(byte[] body) {
        int type = body[0], count = Math.min(body[1] & 0xFF, 10);
        if (type != 0 && type != 1) return 1;
        for (int i = 0; i < count; i++) {
            String plate = text(body, 4 + i * 48, 16);
            if (type == 0) {
                whitelist.put(plate, new String[]{text(body, 20 + i * 48, 16), text(body, 36 + i * 48, 16)});
            } else {
                whitelist.remove(plate);
            }
        }
        return 0;
    }

    private synchronized byte[] queryWhitelist(String plate) {
        byte[] reply = new byte[52];
        String[] times = whitelist.get(plate);
        if (times != null) {
            reply[0] = 1;
            put(reply, 4, 16, plate);
            put(reply, 20, 16, times[0]);
            put(reply, 36, 16, times[1]);
        }
        return reply;
    }

    /** Writes the whitelist as plate@start$end entries joined by '&' to the receive server, then closes. */
    private void export(String address, int port) {
        StringBuilder list = new StringBuilder();
        synchronized (this) {
            for (Map.Entry<String, String[]> e : whitelist.entrySet()) {
                if (list.length() > 0) list.append('&');
                list.append(e.getKey()).append('@').append(e.getValue()[0]).append('$').append(e.getValue()[1]);
            }
        }
        try (Socket s = new Socket(address, port)) {
            s.getOutputStream().write(list.toString().getBytes(StandardCharsets.ISO_8859_1));
            System.out.println("exported " + whitelist.size() + " plates to " + address + ":" + port);
        } catch (IOException e) {
            System.out.println("export to " + address + ":" + port + " failed: " + e);
        }
    }

    /** Sets the clock from a time setup body; a time that does not exist is refused with status 1. */
    private synchronized int setClock(ByteBuffer b) {
        try {
            LocalDateTime set = LocalDateTime.of(b.getShort(0), b.get(2), b.get(3), b.get(4), b.get(5), b.get(6));
            clockOffset = Duration.between(LocalDateTime.now(), set);
            b.position(7);
            b.get(timeSettings, 7, 3);
            return 0;
        } catch (DateTimeException e) {
            return 1;
        }
    }

    /** The clock now, in the 12-byte layout of a time setup: the time set moved on since, or the machine's time. */
    private synchronized byte[] clock() {
        LocalDateTime now = LocalDateTime.now().plus(clockOffset);
        byte[] t = timeSettings.clone();
        ByteBuffer.wrap(t).putShort((short) now.getYear()).put((byte) now.getMonthValue()).put((byte) now.getDayOfMonth())
                .put((byte) now.getHour()).put((byte) now.getMinute()).put((byte) now.getSecond());
        return t;
    }

    private static byte[] version() {
        byte[] v = new byte[516];
        put(v, 0, 64, "4.9.0-standin");        // kernel
        put(v, 64, 64, "fs-1.0");             // file system
        put(v, 128, 64, "app-1.0.0");         // application
        put(v, 192, 16, "web-1.0");
        put(v, 208, 16, "proto-1.0");
        put(v, 256, 64, "hw-1.0");
        put(v, 320, 64, "camera-stand-in");   // device type
        put(v, 384, 64, "STANDIN-0001");      // serial number
        put(v, 452, 64, "dsp-1.0");
        return v;
    }

    /** Pushes one capture frame to every connected image client; returns how many it reached. */
    public int capture(String plate, byte[] jpeg) {
        int[] size = jpegSize(jpeg);
        long now = System.currentTimeMillis();
        Charset gb = Charset.forName("GB2312");
        ByteBuffer f = ByteBuffer.allocate(4 + 252 + jpeg.length);
        f.putInt(0xCBCBCBCB);
        synchronized (this) {
            f.putInt(1).putInt(232).putShort((short) size[0]).putShort((short) size[1]).putInt(++frameNumber).putInt(jpeg.length);
        }
        // capture block, 176 bytes
        f.put(Arrays.copyOf("STANDIN-0001".getBytes(StandardCharsets.US_ASCII), 16)).put((byte) 1).put((byte) 0).put((byte) 0).put((byte) 0);
        f.putInt((int) (now / 1000)).putInt((int) (now % 1000)).put(new byte[4]).putInt(0).putInt(0).putInt(0);
        f.put((byte) 0).put((byte) 0).putShort((short) 1).put(new byte[32]).put((byte) 0xBB);
        f.put(Arrays.copyOf(plate.getBytes(gb), 28)).put(new byte[67]);
        // vehicle block, 40 bytes
        f.put(new byte[4]).put(Arrays.copyOf(plate.getBytes(gb), 16)).put(new byte[8]).putInt(0).putInt(0).put(new byte[4]);
        // trailing 16 bytes, then the JPEG
        f.put(new byte[16]).put(jpeg);
        int sent = 0;
        for (Socket s : imageClients) {
            try {
                synchronized (s) {
                    OutputStream o = s.getOutputStream();
                    o.write(f.array());
                    o.flush();
                }
                sent++;
            } catch (IOException e) {
                imageClients.remove(s);
            }
        }
        System.out.printf("capture %s, %d bytes, to %d client(s)%n", plate, jpeg.length, sent);
        return sent;
    }

    /** Width and height from the JPEG's start-of-frame segment; 0 x 0 if it has none. */
    static int[] jpegSize(byte[] j) {
        for (int i = 2; i + 8 < j.length && (j[i] & 0xFF) == 0xFF; ) {
            int marker = j[i + 1] & 0xFF;
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return new int[]{(j[i + 7] & 0xFF) << 8 | (j[i + 8] & 0xFF), (j[i + 5] & 0xFF) << 8 | (j[i + 6] & 0xFF)};
            }
            i += 2 + ((j[i + 2] & 0xFF) << 8 | (j[i + 3] & 0xFF));
        }
        return new int[]{0, 0};
    }

    private static byte[] status(int code) {
        return ByteBuffer.allocate(4).putInt(code).array();
    }

    /** Replies and pushes alike are type 3. */
    private static void send(DataOutputStream out, int id, int appPrivate, byte[] body) throws IOException {
        synchronized (out) {
            out.writeInt(3);
            out.writeInt(id);
            out.writeInt(appPrivate);
            out.writeShort(0);
            out.writeShort(body.length);
            out.write(body);
            out.flush();
        }
        System.out.printf("sent type 3 id 0x%08X length %d%n", id, body.length);
    }

    private static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) end++;
        return new String(b, off, end - off, StandardCharsets.ISO_8859_1);
    }

    private static void put(byte[] b, int off, int len, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, b, off, Math.min(len, bytes.length));
    }
}
