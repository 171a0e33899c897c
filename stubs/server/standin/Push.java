/* Part of the stand-in server (see StandInServer): the push server, TCP push.example:8222. A packet (big-endian) is a
 * 2-byte command, 2-byte parameter-text length, 4-byte frames length, the parameter text ("key:value" lines), then
 * frames (8-byte id, 4-byte length, payload). Each client packet (the first one names "user:<qid>@msdk") gets one
 * packet back whose frames are the messages queued for that user: the first at once, a heartbeat once a message is
 * queued or after the heartbeat period. */
package server.standin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Push {
    static final long PERIOD = 60_000;
    private static final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    static ServerSocket start(InetAddress lo, int port) throws IOException {
        ServerSocket ss = new ServerSocket(port, 50, lo);
        daemon(() -> {
            try {
                while (true) { Socket s = ss.accept(); clients.add(s); daemon(() -> serve(s)); }
            } catch (IOException closed) { }
        });
        return ss;
    }

    static void stop(ServerSocket ss) {
        for (Socket c : clients) try { c.close(); } catch (IOException ignored) { }
        try { ss.close(); } catch (IOException ignored) { }
        clients.clear();
    }

    static void daemon(Runnable r) { Thread t = new Thread(r, "standin-push"); t.setDaemon(true); t.start(); }

    static Queue<String> queue(String qid) { return Store.pushes.computeIfAbsent(qid, k -> new ArrayDeque<>()); }

    static void push(String qid, String text) {
        Queue<String> q = queue(qid);
        synchronized (q) { q.add(text); q.notifyAll(); }
    }

    private static void serve(Socket s) {
        String qid = "";
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                short cmd = in.readShort();
                byte[] params = new byte[in.readUnsignedShort()];
                int framesLength = in.readInt();
                in.readFully(params);
                in.skipNBytes(framesLength);
                for (String line : new String(params, StandardCharsets.UTF_8).split("\n"))
                    if (line.startsWith("user:")) qid = line.substring(5).replaceFirst("@.*", "");
                Queue<String> q = queue(qid);
                List<String> msgs;
                synchronized (q) {
                    if (params.length == 0 && q.isEmpty()) q.wait(PERIOD);
                    msgs = new ArrayList<>(q);
                    q.clear();
                }
                ByteArrayOutputStream frames = new ByteArrayOutputStream();
                DataOutputStream f = new DataOutputStream(frames);
                for (String m : msgs) {
                    byte[] b = m.getBytes(StandardCharsets.UTF_8);
                    f.writeLong(Store.seq.incrementAndGet());
                    f.writeInt(b.length);
                    f.write(b);
                }
                out.writeShort(cmd);
                out.writeShort(0);
                out.writeInt(frames.size());
                frames.writeTo(out);
                out.flush();
            }
        } catch (IOException | InterruptedException left) {
        } finally {
            clients.remove(s);
        }
    }
}
